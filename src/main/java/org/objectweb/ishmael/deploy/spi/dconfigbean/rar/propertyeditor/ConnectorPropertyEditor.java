/*
 * Builds an SWT form for editing a resource adapter's connector deployment settings taken from a
 * ConnectorDConfigBean, and keeps the edited values for callers to read back. The constructor
 * calls createContent, which first runs init to copy the bean's values into fields, a sorted map
 * and two lists, and then builds widgets seeded from those copies. Each widget's listener writes
 * the user's change back into the matching field, map entry or list, then calls the
 * DolphinPropertyListener with this editor. The public getters hand those edited copies back.
 * Security entries are loaded and returned unchanged, since no widget here shows them.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.rar.propertyeditor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.rar.ConnectorDConfigBean;
import org.objectweb.jonas_rar.deployment.xml.JonasActivationspec;
import org.objectweb.jonas_rar.deployment.xml.JonasConfigProperty;
import org.objectweb.jonas_rar.deployment.xml.SecurityEntry;

public class ConnectorPropertyEditor extends Composite {
    private ConnectorDConfigBean dcbean;
    protected DolphinPropertyListener listener;
    /**
     * Anonymous listener classes below pass this field to propertyChange, because inside them a
     * bare this would be the listener object, not the editor.
     */
    protected ConnectorPropertyEditor this_ = this;

    private String jndiName;
    private Text jndiNameText;
    private String rarLink;
    private Text rarLinkText;
    private String nativeLib;
    private Text nativeLibText;
    /**
     * Holds the checkbox state; init sets it true only when the bean's log-enabled string equals
     * "true" ignoring case, so null or any other text gives false.
     */
    boolean logEnabled;
    Button logEnabledButton;
    private String logTopic;
    private Text logTopicText;
    /**
     * Keyed by config property name and built as a TreeMap in init, so the table lists rows sorted
     * by name. Cell edits find their property by the row's first-column text, so each key must
     * match the name shown in its row.
     */
    Map configPropertyMap;

    private List activationSpecList;
    private List securityEntryList;

    
    /**
     * Sets a GridLayout here, but createContent replaces it with a FormLayout, which is the layout
     * actually used.
     */
    public ConnectorPropertyEditor(Composite parent,
                                   int style,
                                   ConnectorDConfigBean dcbean,
                                   DolphinPropertyListener listener) {
        super(parent, style);
        setBackground(parent.getBackground());
        this.dcbean = dcbean;
        this.listener = listener;
        setLayout(new GridLayout());
        // Has to run after dcbean and listener are assigned, because init reads the bean and the
        // widget listeners use the listener field.
        createContent(this);
    }

    /**
     * Copies the bean's connector values into editable fields and collections; widgets are seeded
     * from these copies, not from the bean.
     */
    private void init() {
        jndiName = dcbean.getConnectorJndiName();
        rarLink = dcbean.getConnectorRarlink();
        nativeLib = dcbean.getConnectorNativeLib();
        logEnabled = (dcbean.getConnectorLogEnabled() != null) && 
            dcbean.getConnectorLogEnabled().equalsIgnoreCase("true");
        logTopic = dcbean.getConnectorLogTopic();

        // Init config property
        configPropertyMap = new TreeMap();
        JonasConfigProperty[] properties = dcbean.getConfigProperty();
        for (int i = 0; i < properties.length; i++) {
            // A later property with the same name replaces an earlier one in the map, so only one
            // row per name is shown.
            configPropertyMap.put(properties[i].getJonasConfigPropertyName(), properties[i]);
        }
        
        activationSpecList = new ArrayList();
        JonasActivationspec[] activationspecs = dcbean.getConnectorActivationSpec();
        for (int i = 0; i < activationspecs.length; i++) {
            activationSpecList.add(activationspecs[i]);
        }

        securityEntryList = new ArrayList();
        SecurityEntry[] entries = dcbean.getSecurityMapping();
        for (int i = 0; i < entries.length; i++) {
            securityEntryList.add(entries[i]);
        }

    }
    
    /**
     * Lays out every control with FormAttachments chained top to bottom, each row anchored below
     * the control created before it, so moving a block means re-anchoring the block that follows
     * it.
     */
    private void createContent(Composite parent) {
        // Must come first: the text fields, checkbox and tables below are filled from the values
        // init loads.
        init();
        FormData data;
        FormLayout fl = new FormLayout();
        fl.marginWidth = 3;
        fl.marginHeight = 3;
        parent.setLayout(fl);
        
        // Jndi name
        data = new FormData();
        // Every label sits 20 pixels from the left edge; the text fields attach to the right side
        // of this label, so all fields line up in one column.
        data.left = new FormAttachment(0, 20);
        data.top = new FormAttachment(0, 5);
        Label jndiLabel =  FormUtil.createLabel(parent, "Jndi name : ", SWT.NONE, data);

        data = new FormData();
        data.top = new FormAttachment(0, 0);
        data.left = new FormAttachment(jndiLabel);
        // An offset of 400 from the label's right side makes each text field 400 pixels wide,
        // whatever the form's width.
        data.right = new FormAttachment(jndiLabel, 400);
        jndiNameText = FormUtil.createText(parent, this.jndiName, SWT.NONE, data);
        jndiNameText.addModifyListener(new ModifyListener() {
                public void modifyText(final ModifyEvent e) {
                    ConnectorPropertyEditor.this.jndiName = jndiNameText.getText();
                    listener.propertyChange(this_);
                }
            });
        
        // Rar Link
        data = new FormData();
        data.left = new FormAttachment(0, 20);
        // The label's top is 5 pixels lower than its field's top (offset 0 below the same
        // control), which roughly lines up the label text with the field text.
        data.top = new FormAttachment(jndiNameText, 5);
        FormUtil.createLabel(parent, "Rar link :", SWT.NONE, data);
        
        data = new FormData();
        data.top = new FormAttachment(jndiNameText, 0);
        data.left = new FormAttachment(jndiLabel);
        data.right = new FormAttachment(jndiLabel, 400);
        rarLinkText = FormUtil.createText(parent, rarLink, SWT.NONE, data);
        rarLinkText.addModifyListener(new ModifyListener() {
                public void modifyText(final ModifyEvent e) {
                    rarLink = rarLinkText.getText();
                    listener.propertyChange(this_);
                }
            });

        // Native library
        data = new FormData();
        data.left = new FormAttachment(0, 20);
        data.top = new FormAttachment(rarLinkText, 5);
        FormUtil.createLabel(parent, "Native lib :", SWT.NONE, data);
        
        data = new FormData();
        data.top = new FormAttachment(rarLinkText, 0);
        data.left = new FormAttachment(jndiLabel);
        data.right = new FormAttachment(jndiLabel, 400);
        nativeLibText = FormUtil.createText(parent, nativeLib, SWT.NONE, data);
        nativeLibText.addModifyListener(new ModifyListener() {
                public void modifyText(final ModifyEvent e) {
                    nativeLib = nativeLibText.getText();
                    listener.propertyChange(this_);
                }
            });

        // Log enabled
        data = new FormData();
        data.top = new FormAttachment(nativeLibText, 0);
        data.left = new FormAttachment(0, 20);
        // The checkbox starts in the state init computed from the bean.
        logEnabledButton = FormUtil.createCheckbox(parent, "Log enabled", 
                                            logEnabled, SWT.NONE, data);
        logEnabledButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    logEnabled = logEnabledButton.getSelection();
                    listener.propertyChange(this_);
                }
            });

        // Log topic
        data = new FormData();
        data.left = new FormAttachment(0, 20);
        data.top = new FormAttachment(logEnabledButton, 5);
        FormUtil.createLabel(parent, "Log topic :", SWT.NONE, data);
        
        data = new FormData();
        data.top = new FormAttachment(logEnabledButton, 0);
        data.left = new FormAttachment(jndiLabel);
        data.right = new FormAttachment(jndiLabel, 400);
        logTopicText = FormUtil.createText(parent, logTopic, SWT.NONE, data);
        logTopicText.addModifyListener(new ModifyListener() {
                public void modifyText(final ModifyEvent e) {
                    logTopic = logTopicText.getText();
                    listener.propertyChange(this_);
                }
        });
        
        // Config property
        data = new FormData();
        data.left = new FormAttachment(0, 20);
        data.top = new FormAttachment(logTopicText, 5);
        Label configPropertiesLabel = FormUtil.createLabel(parent, "Config Property", SWT.NONE, data);

        data = new FormData();
        data.top = new FormAttachment(configPropertiesLabel, 0);
        data.left = new FormAttachment(0, 50);
        // Table runs from 50 pixels in to 100 pixels short of the right edge, leaving room for the
        // Add and Remove buttons, and is 200 pixels tall because its bottom is anchored 200 below
        // the label.
        data.right = new FormAttachment(100,-100);
        data.bottom = new FormAttachment(configPropertiesLabel, 200);
        final TableViewer configPropertiesTable = 
            FormUtil.createTable(parent, new String[] {"Name", "Value"},
                                 new int[] {160, 160}, new String[] {"Text", "Text"},
                                 SWT.NONE, data);

        Iterator it = configPropertyMap.values().iterator();
        while (it.hasNext()) {
            JonasConfigProperty configProperty = (JonasConfigProperty) it.next();
            FormUtil.addTableItem(configPropertiesTable, 
                                  new Object[] {configProperty.getJonasConfigPropertyName(),
                                                configProperty.getJonasConfigPropertyValue()});
        }

        configPropertiesTable.setCellModifier(new FormUtil.TableCellModifier(configPropertiesTable) {
                // Finds the edited property by the row's current name. Renaming (column 0) removes
                // the old key and stores the same object under the new name, so later edits on
                // that row still find it; column 1 only changes the value.
                public void modify(TableItem item, int column, Object value) {
                    String name = item.getText(0);
                    JonasConfigProperty configProperty = (JonasConfigProperty) configPropertyMap.get(name);
                    switch (column) {
                    case 0: 
                        configPropertyMap.remove(name);
                        configProperty.setJonasConfigPropertyName((String) value);
                        configPropertyMap.put(value, configProperty);
                        break;
                    case 1: 
                        configProperty.setJonasConfigPropertyValue((String) value);
                    }
                listener.propertyChange(this_);
            }
        });
        
        data = new FormData();
        data.top = new FormAttachment(configPropertiesLabel, 30);
        data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
        data.right = new FormAttachment(100, -20);
        Button addConfigPropertyButton = FormUtil.createButton(parent, "Add", SWT.NONE, data);
        addConfigPropertyButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // Only one placeholder property can exist at a time: a second click does
                    // nothing until the row named "Name" is renamed or removed.
                    if (configPropertyMap.containsKey("Name")) {
                        return;
                    }
                    JonasConfigProperty configProperty = new JonasConfigProperty();
                    configProperty.setJonasConfigPropertyName("Name");
                    configProperty.setJonasConfigPropertyValue("Value");
                    configPropertyMap.put("Name", configProperty);
                    FormUtil.addTableItem(configPropertiesTable, new Object[] {"Name", "Value"});
                    listener.propertyChange(this_);
                }
            });

        data = new FormData();
        data.top = new FormAttachment(addConfigPropertyButton, 5);
        data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
        data.right = new FormAttachment(100, -20);
        Button removeConfigPropertyButton = FormUtil.createButton(parent, "Remove", SWT.NONE, data);
        removeConfigPropertyButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // getSelectionIndex gives -1 when no row is selected; then the map is left
                    // alone while the row removal and the listener call still run.
                    int index = configPropertiesTable.getTable().getSelectionIndex();
                    if (index != -1) {
                        // The key is read from the row before removeSelectedTableItem deletes that
                        // row, which is why this must come first.
                        configPropertyMap.remove(configPropertiesTable.getTable().getItem(index).getText(0));
                    }
                    FormUtil.removeSelectedTableItem(configPropertiesTable);
                    listener.propertyChange(this_);
                }
            });

      
        // Activation spec
        data = new FormData();
        data.left = new FormAttachment(0, 20);
        data.top = new FormAttachment(configPropertiesTable.getTable(), 5);
        Label activationSpecLabel = FormUtil.createLabel(parent, "ActivationSpec", SWT.NONE, data);

        data = new FormData();
        data.top = new FormAttachment(activationSpecLabel, 0);
        data.left = new FormAttachment(0, 50);
        data.right = new FormAttachment(100,-100);
        data.bottom = new FormAttachment(activationSpecLabel, 200);
        final TableViewer activationSpecTable = 
            FormUtil.createTable(parent, new String[] {"DefaultAS", "Description", "Jndi Name"},
                                 new int[] {72, 160, 160}, new String[] {"CheckBox", "Text", "Text"},
                                 SWT.NONE, data);

        it = activationSpecList.iterator();
        while (it.hasNext()) {
            JonasActivationspec activationspec = (JonasActivationspec) it.next();
            // Turns the spec's defaultAS string into a Boolean for the checkbox column: "TRUE" or
            // "true" gives true, any other text gives false.
            Boolean defaultAS = new Boolean(activationspec.getDefaultAS().equalsIgnoreCase("true"));
            // Only the first description is shown, in the Description column.
            String description = (String) activationspec.getDescriptionList().getFirst();
            String jndiName = activationspec.getJndiName();
            FormUtil.addTableItem(activationSpecTable,
                                  new Object[] {defaultAS, description , jndiName});
        }

        // Edits in this table do nothing, so changes typed into its cells never reach
        // activationSpecList.
        activationSpecTable.setCellModifier(new FormUtil.TableCellModifier(activationSpecTable) {
                public void modify(TableItem item, int column, Object value) {
                }
            });


        data = new FormData();
        data.top = new FormAttachment(activationSpecLabel, 30);
        data.left = new FormAttachment(activationSpecTable.getTable(), 5);
        data.right = new FormAttachment(100, -20);
        Button addActivationSpecButton = FormUtil.createButton(parent, "Add", SWT.NONE, data);
        addActivationSpecButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // A new spec and its row start unchecked, with placeholder text in both text
                    // columns; the spec goes in the list that getActivationSpec returns.
                    JonasActivationspec activationspec = new JonasActivationspec();
                    activationspec.setDefaultAS("false");
                    activationspec.addDescription("Description");
                    activationspec.setJndiName("JndiName");
                    activationSpecList.add(activationspec);
                    FormUtil.addTableItem(activationSpecTable, 
                                          new Object[] {Boolean.FALSE, "Description", "JndiName"});
                    listener.propertyChange(this_);
                }
            });

                
    }


    // -------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------

    public String getJndiName() {
        // Returns null when the field is empty, so a cleared text box is reported as an unset
        // value, not as "". The next three getters follow the same rule.
        return (jndiName.length() == 0) ? null : jndiName;
    }

    public boolean isLogEnabled() {
        // Reflects the last checkbox selection, or the value from init if it was never clicked.
        return logEnabled;
    }

    public String getLogTopic() {
        return (logTopic.length() == 0) ? null : logTopic;
    }

    public String getNativeLib() {
        return (nativeLib.length() == 0) ? null : nativeLib;
    }

    public String getRarLink() {
        return (rarLink.length() == 0) ? null : rarLink;
    }

    public JonasActivationspec[] getActivationSpec() {
        // Returns a new array built from the list, holding the bean's specs plus any added with
        // the Add button, in the order they were added.
        return (JonasActivationspec[])
            activationSpecList.toArray(new JonasActivationspec[activationSpecList.size()]);
    }

    public SecurityEntry[] getSecurityMapping() {
        // The entries come from the bean unchanged, in the order getSecurityMapping returned them.
        return (SecurityEntry[])
            securityEntryList.toArray(new SecurityEntry[securityEntryList.size()]);
    }

}
