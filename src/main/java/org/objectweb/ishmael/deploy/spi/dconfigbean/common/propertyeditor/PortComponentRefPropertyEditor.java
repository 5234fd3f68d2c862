/*
 * Edits a web-service port component reference: a WSDL port string plus two tables of name/value
 * pairs, the JOnAS stub properties and the JOnAS call properties. The constructor copies the
 * bean's current values into local state (wsdlPort and two TreeMaps) before building any widgets.
 * From then on the widgets change only this local state. Text and cell edits update the field or a
 * map and pass this editor to the listener. Callers read the edited values back through
 * getWsdlPort, getJonasStubPropertyList and getJonasCallPropertyList. The bean is only read here,
 * never written.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.PortComponentRefDConfigBean;
import org.ow2.jonas.deployment.common.xml.JonasCallProperty;
import org.ow2.jonas.deployment.common.xml.JonasStubProperty;

public class PortComponentRefPropertyEditor extends Composite {
    private PortComponentRefDConfigBean dcBean;
    private Text wsdlPortText;
    private TableViewer jonasCallPropertyTableViewer;
    private TableViewer jonasStubPropertyTableViewer;
    private String wsdlPort;
    /**
     * Maps property name to value. The TreeMap keeps names unique and sorted, which fixes the
     * order of both the initial table rows and the arrays the getters return.
     */
    private Map jonasCallPropertyMap = new TreeMap();
    private Map jonasStubPropertyMap = new TreeMap();
    private DolphinPropertyListener listener;
    /**
     * Self-reference that lets the anonymous listeners pass this editor, not themselves, to
     * propertyChange.
     */
    private PortComponentRefPropertyEditor portComponentRefPropertyEditor = this;

    public PortComponentRefPropertyEditor( Composite parent, int style, PortComponentRefDConfigBean dcBean, DolphinPropertyListener listener) {
        // A border is always added to whatever style the caller passes.
        super(parent, style | SWT.BORDER);
        this.dcBean = dcBean;
        this.listener = listener;
        this.wsdlPort = dcBean.getWsdlPort();
        // Each value is fetched by name from the bean. If a name appears twice, the map keeps only
        // the value put last.
        String[] callPropertyNames = dcBean.getAllJonasCallPropertyName();
        for (int i=0; i<callPropertyNames.length; i++) {
            String prop = callPropertyNames[i];
            String value = dcBean.getJonasCallPropertyValue(prop);
            jonasCallPropertyMap.put(prop, value);
        }
        String[] stubPropertyNames = dcBean.getAllJonasStubPropertyName();
        for (int i=0 ; i<stubPropertyNames.length; i++) {
            String prop = stubPropertyNames[i];
            String value = dcBean.getJonasStubPropertyValue(prop);
            jonasStubPropertyMap.put(prop, value);
        }
        this.setLayout(new GridLayout(1, true));
        this.setBackground(parent.getBackground());
        createContent(this);
    }

    /**
     * Uses a three-column grid. Row one is the WSDL label and a text field spanning two columns.
     * Rows two and three each hold a label, a property table and a column of Add/Remove buttons,
     * for stub and then call properties.
     */
    private void createContent(Composite parent) {
        // The section title is the bean's service endpoint interface.
        Section section = FormUtil.createSection(parent, dcBean.getServiceEndpointInterface(), null, SWT.NONE, null);
        Composite sectionClient = (Composite) section.getClient();
        sectionClient.setLayout(new GridLayout(3, false));
        sectionClient.setBackground(parent.getBackground());
        FormUtil.createLabel(sectionClient, "WSDL port : ", SWT.NONE, null);
        GridData data = new GridData(100, 14);
        data.horizontalSpan = 2;
        wsdlPortText = FormUtil.createText(sectionClient, wsdlPort, SWT.BORDER, data);
        wsdlPortText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                wsdlPort = wsdlPortText.getText();
                listener.propertyChange(portComponentRefPropertyEditor);
            }
        });
        data = new GridData();
        FormUtil.createLabel(sectionClient, "JOnAS stub property : ", SWT.NONE, data);
        data = new GridData();
        data.grabExcessVerticalSpace = true;
        data.minimumHeight = 160;
        jonasStubPropertyTableViewer = FormUtil.createTable(sectionClient, new String[]{"Name", "Value"}, new int[]{160, 160}, new String[]{"Text", "Text"}, SWT.NONE, data);
        // Rows are added in the map's sorted name order, so names a, c, b appear as a, b, c.
        Iterator it = jonasStubPropertyMap.entrySet().iterator();
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry)it.next();
            FormUtil.addTableItem(jonasStubPropertyTableViewer, new Object[]{entry.getKey(), entry.getValue()});
        }
        jonasStubPropertyTableViewer.setCellModifier(new FormUtil.TableCellModifier(jonasStubPropertyTableViewer) {
            // Column 0 renames a property and column 1 changes its value. Example: renaming a to b
            // while b is already in the map finds a non-null entry for b, so the map stays as it
            // was.
            public void modify(TableItem item, int column, Object value) {
                switch (column) {
                case 0:
                    String oldKey = item.getText(0);
                    String stubPropertyValue = item.getText(1);
                    // refuse a rename onto a name that is already used
                    String tmp  = (String)jonasStubPropertyMap.get(value);
                    if (tmp != null) {
                        value = oldKey;
                    } else {
                        // Removing the old name before putting the new one moves the value under
                        // the new name, so the table row and the map keep one entry each.
                        jonasStubPropertyMap.remove(oldKey);
                        jonasStubPropertyMap.put(value, stubPropertyValue);
                    }
                    break;
                case 1:
                    String stubPropertyKey = item.getText(0);
                    // Writes the value under the name shown in the row's first cell, which adds
                    // the entry if that name is not yet in the map.
                    jonasStubPropertyMap.put(stubPropertyKey, value);
                    break;
                default:
                    break;
                }
                // Fires after every cell edit, including a refused rename.
                listener.propertyChange(portComponentRefPropertyEditor);
            }
        });
        Composite compoButton = new Composite(sectionClient, SWT.NONE);
        compoButton.setBackground(sectionClient.getBackground());
        compoButton.setLayout(new GridLayout(1, true));
        Button addStubPropertyButton = FormUtil.createButton(compoButton, "Add", SWT.NONE, null);
        addStubPropertyButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The placeholder row reaches only the table. The map gains it once a cell is
                // edited. Editing its value to x puts (Name, x), and renaming it to k puts (k,
                // Value).
                FormUtil.addTableItem(jonasStubPropertyTableViewer, new Object[]{"Name", "Value"});
            }
        });
        Button removeStubPropertyButton = FormUtil.createButton(compoButton, "Remove", SWT.NONE, null);
        removeStubPropertyButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // -1 means no row is selected, so nothing is removed.
                int index = jonasStubPropertyTableViewer.getTable().getSelectionIndex();
                if (index != -1) {
                    // The name is read from the row before the row is deleted, because the map
                    // entry is found through that text. Unlike cell edits, adding or removing rows
                    // does not notify the listener.
                    jonasStubPropertyMap.remove(jonasStubPropertyTableViewer.getTable().getItem(index).getText(0));
                    FormUtil.removeSelectedTableItem(jonasStubPropertyTableViewer);
                }
            }
        });
        FormUtil.createLabel(sectionClient, "JOnAS call property : ", SWT.NONE, null);
        data = new GridData();
        data.grabExcessVerticalSpace = true;
        data.minimumHeight = 160;
        // The call-property table follows the same rules as the stub table above, backed by
        // jonasCallPropertyMap.
        jonasCallPropertyTableViewer = FormUtil.createTable(sectionClient, new String[]{"Name", "Value"}, new int[]{160, 160}, new String[]{"Text", "Text"}, SWT.NONE, data);
        it = jonasCallPropertyMap.entrySet().iterator();
        Map.Entry entry2;
        while (it.hasNext()) {
            entry2 = (Map.Entry)it.next();
            FormUtil.addTableItem(jonasCallPropertyTableViewer, new Object[]{entry2.getKey(), entry2.getValue()});
        }
        // Same rename and value rules as the stub table. A rename onto a name already in the map
        // leaves the map unchanged.
        jonasCallPropertyTableViewer.setCellModifier(new FormUtil.TableCellModifier(jonasCallPropertyTableViewer) {
            public void modify(TableItem item, int column, Object value) {
                switch (column) {
                case 0:
                    String oldKey = item.getText(0);
                    String callPropertyValue = item.getText(1);
                    // refuse a rename onto a name that is already used
                    String tmp  = (String)jonasCallPropertyMap.get(value);
                    if (tmp != null) {
                        value = oldKey;
                    } else {
                        jonasCallPropertyMap.remove(oldKey);
                        jonasCallPropertyMap.put(value, callPropertyValue);
                    }
                    break;
                case 1:
                    String callPropertyKey = item.getText(0);
                    jonasCallPropertyMap.put(callPropertyKey, value);
                    break;
                default:
                    break;
                }
                listener.propertyChange(portComponentRefPropertyEditor);
            }
        });
        Composite compoButtonCall = new Composite(sectionClient, SWT.NONE);
        compoButtonCall.setBackground(sectionClient.getBackground());
        compoButtonCall.setLayout(new GridLayout(1, true));
        Button addCallPropertyButton = FormUtil.createButton(compoButtonCall, "Add", SWT.NONE, null);
        addCallPropertyButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                FormUtil.addTableItem(jonasCallPropertyTableViewer, new Object[]{"Name", "Value"});
            }
        });
        Button removeCallPropertyButton = FormUtil.createButton(compoButtonCall, "Remove", SWT.NONE, null);
        removeCallPropertyButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                int index = jonasCallPropertyTableViewer.getTable().getSelectionIndex();
                if (index != -1) {
                    // As with stub rows, the map entry is removed by the row's name before the row
                    // itself.
                    jonasCallPropertyMap.remove(jonasCallPropertyTableViewer.getTable().getItem(index).getText(0));
                    FormUtil.removeSelectedTableItem(jonasCallPropertyTableViewer);
                }
            }
        });
    }

    /**
     * returns the wsdl port
     * @return null if wsdl port is empty
     */
    public String getWsdlPort(){
        // Both null and the empty string come back as null, so callers test only for null.
        if (wsdlPort != null && wsdlPort.length()!=0){
            return wsdlPort;
        }
        return null;
    }

    /**
     * Gets the call property as an array of JonasCallProperty.
     * If none, then returns an empty array.
     *
     * @return the array of JonasCallProperty
     */
    public JonasCallProperty[] getJonasCallPropertyList() {
        // Each call builds new objects from the map's current contents, in name order. An empty
        // map gives an empty array.
        JonasCallProperty[] result = new JonasCallProperty[jonasCallPropertyMap.size()];
        Iterator it = jonasCallPropertyMap.entrySet().iterator();
        Map.Entry entry;
        int i = 0;
        while (it.hasNext()) {
            entry = (Map.Entry)it.next();
            JonasCallProperty jonasCallProperty = new JonasCallProperty();
            jonasCallProperty.setParamName((String) entry.getKey());
            jonasCallProperty.setParamValue((String) entry.getValue());
            result[i++] = jonasCallProperty;
        }
        return result;
    }

    /**
     * Gets the stub property as an array of JonasStubProperty.
     * If none, then returns an empty array.
     *
     * @return the array of JonasStubProperty
     */
    public JonasStubProperty[] getJonasStubPropertyList() {
        // Same construction as the call-property list: one new JonasStubProperty per map entry, in
        // sorted name order.
        JonasStubProperty[] result = new JonasStubProperty[jonasStubPropertyMap.size()];
        Iterator it = jonasStubPropertyMap.entrySet().iterator();
        Map.Entry entry;
        int i = 0;
        while (it.hasNext()) {
            entry = (Map.Entry)it.next();
            JonasStubProperty jonasStubProperty = new JonasStubProperty();
            jonasStubProperty.setParamName((String) entry.getKey());
            jonasStubProperty.setParamValue((String) entry.getValue());
            result[i++] = jonasStubProperty;
        }
        return result;
    }
}
