/*
 * Edits the required deployment settings of a message-driven bean: its destination JNDI name and
 * its activation config name/value pairs. createContent adds a text field and a two-column table
 * below the common EJB widgets. The constructor then fills them from the config bean and attaches
 * listeners. Edits update the cached name and map and notify the property listener. The two
 * getters turn that cached state back into descriptor values.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.ActivationConfigPropertyDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.MessageDrivenDConfigBean;
import org.ow2.jonas.deployment.ejb.xml.ActivationConfigProperty;

public class MessageDrivenRequiredPropertyEditor extends CommonEjbRequiredPropertyEditor {
	
	/* destination jndi name management*/
	private String messageDrivenDestinationJndiName;
	/**
	 * Text widget holding the destination JNDI name; created in createContent.
	 */
	private Text messageDrivenDestinationJndiNameText;

	/* activation config properties management: name -> value */
	private Map activationConfigProperties;
	/**
	 * Table with one row per activation config property, showing name and value.
	 */
	private TableViewer activationConfigPropertiesTable;

	/**
	 * updateField must follow super because it reads the widgets that createContent builds.
	 * installListener comes last, so filling the text widget does not fire a change notification.
	 */
	public MessageDrivenRequiredPropertyEditor(Composite parent, int style, MessageDrivenDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style, dcbean, listener);
		updateField();
		installListener();
	}

	protected void createContent(Composite parent)
	{
		super.createContent(parent);

		// Width hint of 160 pixels, stretched horizontally; used only by the JNDI name text.
		GridData data = new GridData(160, SWT.DEFAULT);
		data.horizontalAlignment = GridData.FILL;

		Group group = FormUtil.createGroup(parent, "Message driven Destination", "", SWT.NONE, null);
		FormUtil.createLabel(group, "Jndi name", SWT.PUSH, null);
		messageDrivenDestinationJndiNameText = FormUtil.createText(group, messageDrivenDestinationJndiName, SWT.BORDER, data);

		group = FormUtil.createGroup(parent, "Activation config", "", SWT.NONE, null);
		// Two 160-pixel columns; only the second column has a text cell editor type, matching the
		// cell modifier that accepts only column 1.
		activationConfigPropertiesTable = FormUtil.createTable(group, new String[] {"Name", "Value"}, new int[] {160, 160}, new String[] {null, "Text"}, SWT.NONE, null);
	}

	private MessageDrivenDConfigBean getMessageDrivenDConfigBean(){
		return (MessageDrivenDConfigBean)getCommonEjbDConfigBean();
	}

	/**
	 * Runs from the constructor, once the widgets exist.
	 */
	private void updateField(){
		messageDrivenDestinationJndiName = getMessageDrivenDConfigBean().getMessageDrivenDestinationJndiName();
		// A null name from the bean becomes "", because the text widget needs a string. For
		// example, null becomes "" here, and the getter turns "" back into null.
		messageDrivenDestinationJndiName = (messageDrivenDestinationJndiName == null? "" : messageDrivenDestinationJndiName);
		messageDrivenDestinationJndiNameText.setText(messageDrivenDestinationJndiName);

		// The map and table rows are rebuilt from the child config beans found under this bean's
		// xpaths.
		activationConfigProperties = new HashMap();
		DConfigBean dcbean = getMessageDrivenDConfigBean();
		DDBean ddbean = dcbean.getDDBean();
		String[] xpaths = dcbean.getXpaths();
		for (int i = 0; i < xpaths.length; i++) {
			DDBean[] childDDBean = ddbean.getChildBean(xpaths[i]);
			for (int j = 0; j < childDDBean.length; j++) {
				try {
					DConfigBean childDCBean = dcbean.getDConfigBean(childDDBean[j]);
					if (childDCBean instanceof ActivationConfigPropertyDConfigBean) {
						ActivationConfigPropertyDConfigBean tmp = (ActivationConfigPropertyDConfigBean)childDCBean;
						// If two children share a name, the later value replaces the earlier one
						// in the map, but the table still gets a row for each.
						activationConfigProperties.put(tmp.getActivationConfigPropertyName(), tmp.getActivationConfigPropertyValue());
						FormUtil.addTableItem(activationConfigPropertiesTable, new Object[] {tmp.getActivationConfigPropertyName(), tmp.getActivationConfigPropertyValue()});
					}
				} catch (ConfigurationException e) {
					// A failing child is skipped and the rest are still read.
					e.printStackTrace();
				}
			}
		}
	}

	private void installListener() {
		messageDrivenDestinationJndiNameText.addModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					// Keeps the cached name in step with every keystroke so the getter needs no
					// widget access.
					messageDrivenDestinationJndiName = messageDrivenDestinationJndiNameText.getText();
					listener.propertyChange(this_);
				}
			});
		activationConfigPropertiesTable.setCellModifier(new FormUtil.TableCellModifier(activationConfigPropertiesTable) {
			public void modify(TableItem item, int column, Object value) {
				// Only the value column can be edited; it is stored under the row's name.
				if (column == 1) {
					// The row's name in column 0 is the map key, so an edit replaces the value for
					// that name.
					activationConfigProperties.put(item.getText(0), value);
					listener.propertyChange(this_);
				}
			}
		});
	}

	/**
	 * @return null if the destination JNDI name is empty
	 */
	public String getMessageDrivenDestinationJndiName() {
		// Maps the empty string back to null, so clearing the field removes the name.
		return ((messageDrivenDestinationJndiName.length() == 0)? null : messageDrivenDestinationJndiName);
	}

	/**
	 * @return new properties holding the names and edited values
	 */
	public ActivationConfigProperty[] getActivationConfigProperties() {
		// One element per distinct name. Order follows the HashMap's iteration order, not the
		// table's row order.
		ActivationConfigProperty[] result = new ActivationConfigProperty[activationConfigProperties.size()];
		Iterator it = activationConfigProperties.entrySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			result[i] = new ActivationConfigProperty();
			result[i].setActivationConfigPropertyName((String)entry.getKey());
			// Post-increment moves to the next slot only after the value is set on the current
			// element.
			result[i++].setActivationConfigPropertyValue((String)entry.getValue());
		}
		return result;
	}
}
