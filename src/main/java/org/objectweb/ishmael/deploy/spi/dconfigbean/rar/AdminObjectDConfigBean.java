package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JonasAdminobject;
import org.objectweb.jonas_rar.deployment.xml.JonasConfigProperty;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

/**
 * Deployment configuration bean for one adminobject element of a resource adapter descriptor. It
 * edits the JOnAS admin object whose id equals the adminobject-class text, and also serves as its
 * own SWT property editor.
 */
public class AdminObjectDConfigBean extends RarDConfigBeanImpl
	implements DolphinPropertyEditor
{
	/**
	 * Eclipse/SWT property editor for Admin Object DConfig Bean
	 */
	static class PropertyEditor extends Composite
	{
		/**
		 * Set to the editor itself in the constructor, so the section is built inside this
		 * composite and not in the caller's parent.
		 */
		private Composite parent;
		final AdminObjectDConfigBean bean;

		public PropertyEditor(AdminObjectDConfigBean bean, Composite parent,
							  String name)
		{
			super(parent, SWT.NONE);
			this.bean = bean;
			setBackground(parent.getBackground());
			// The section must be a child of this composite, because the FillLayout set next only
			// sizes this composite's own children.
			this.parent = this;
			setLayout(new FillLayout());
			createFormContent();
		}

		protected void createFormContent()
		{
			// This admin object's own interface gives the title.
			DDBean[] ddbean = bean.getDDBean().getChildBean("adminobject-interface");
			String title;
			if (ddbean.length > 0) {
				title = ddbean[0].getText();
			} else {
				title = "Admin Object Interface";
			}
			ddbean = bean.getDDBean().getChildBean("adminobject-class");
			String description;
			if (ddbean.length > 0) {
				description = ddbean[0].getText();
			} else {
				// A null description lets the section be created without a description line.
				description = null;
			}
			Section section = FormUtil.createSection(parent, title, description,
											 SWT.NONE, null);
			Composite composite = (Composite) section.getClient();
			composite.setLayout(new FormLayout());
			FormData data;

			data = new FormData();
			data.left = new FormAttachment(0, 20);
			data.top = new FormAttachment(0, 5);
			Label jndiLabel = FormUtil.createLabel(composite, "Jndi name : ", SWT.NULL, data);
			data = new FormData();
			data.top = new FormAttachment(0,0);
			data.left = new FormAttachment(jndiLabel);
			// Caps the field width relative to the label rather than stretching to the form edge.
			data.right = new FormAttachment(jndiLabel, 400);
			Text jndiText = FormUtil.createText(composite, bean.getJndiName(), SWT.NULL, data);
			jndiText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e)
				{
					Text source = (Text) e.getSource();
					// Each keystroke is written straight into the model, which is why applyChange
					// has nothing to do.
					bean.setJndiName(source.getText());
				}
			});

			data = new FormData();
			data.left = new FormAttachment(0, 20);
			data.top = new FormAttachment(jndiText, 5);
			Label descrLabel = FormUtil.createLabel(composite, "Description : ", SWT.NULL, data);
			data = new FormData();
			data.top = new FormAttachment(jndiText, 0);
			data.left = new FormAttachment(descrLabel);
			data.right = new FormAttachment(descrLabel, 400);
			String descr;
			// Only the first description is shown; an empty array gives an empty field.
			if (bean.getDescription().length == 0) {
				descr = "";
			} else {
				descr = bean.getDescription()[0];
			}
			Text descrText = FormUtil.createText(composite, descr, SWT.NULL, data);
			descrText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e)
				{
					Text source = (Text) e.getSource();
					bean.setDescription(source.getText());
				}
			});

			data = new FormData();
			data.left = new FormAttachment(0, 20);
			data.top = new FormAttachment(descrText, 5);
			Label configPropertiesLabel = FormUtil.createLabel(composite, "Config Property", SWT.NULL, data);
			data = new FormData();
			data.top = new FormAttachment(configPropertiesLabel, 0);
			data.left = new FormAttachment(0, 50);
			// Leaves 100 pixels on the right for the Add and Remove buttons attached beside the
			// table.
			data.right = new FormAttachment(100, -100);
			// Fixes the table height relative to the label instead of letting it grow with its
			// rows.
			data.bottom = new FormAttachment(configPropertiesLabel, 200);
			String[] columnNames =
			{"Name", "Value"};
			int[] columnWidths =
			{160, 160};
			// only the value column is edited as text
			String[] columnTypes = new String[2];
			columnTypes[1] = "Text";
			TableViewer configPropertiesTable = FormUtil.createTable(composite, columnNames, columnWidths, columnTypes, SWT.NONE, data);

			String[] names = bean.getAllConfigpropertyName();
			for (int i=0 ; i<names.length ; i++) {
				// The map only holds properties read from the descriptor at construction. Names
				// added later appear as plain strings, so a row's first cell is either a config
				// property bean or a name.
				Object prop = bean.jonasAdminObjectConfigPropertyMap.get(names[i]);
				if (prop == null) {
					prop = names[i];
				}
				String value = bean.getConfigPropertyValue(names[i]);
				FormUtil.addTableItem(configPropertiesTable, new Object []{prop, value});
			}
			configPropertiesTable.setCellModifier(new FormUtil.TableCellModifier(configPropertiesTable) {
				public void modify(TableItem item, int column, Object value)
				{
					switch (column) {
					case 0:
						// Renaming is done as remove plus add. The value is taken from the row,
						// and the renamed property moves to the end of the list.
						String oldKey = item.getText(0);
						String configPropertyValue = item.getText(1);
						String tmp = bean.getConfigPropertyValue((String)value);
						// A non-null value means the new name is already in use, including when it
						// equals the old name. The model is then left unchanged.
						if (tmp != null) {
							value = oldKey;
							break;
						}
						bean.removeConfigProperty(oldKey);
						bean.addConfigProperty((String)value, configPropertyValue);
						break;
					case 1:
						Object[] data = (Object[])item.getData();
						String configPropertyValue2 = (String)value;
						// Properties known at construction are updated through their own bean;
						// others through the name-based lookup.
						if (data[0] instanceof AdminObjectConfigPropertyDConfigBean) {
							AdminObjectConfigPropertyDConfigBean dcbean =
								(AdminObjectConfigPropertyDConfigBean)data[0];
							dcbean.setConfigPropertyValue(configPropertyValue2);
							break;
						}
						bean.setConfigProperty((String)data[0], configPropertyValue2);
						break;
					} // switch
				}
			});

			data = new FormData();
			data.top = new FormAttachment(configPropertiesLabel, 30);
			data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
			data.right = new FormAttachment(100, -20);
			Button addConfigPropertyButton = FormUtil.createButton(composite, "Add", SWT.NONE, data);
			addConfigPropertyButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					// While a property named "Name" exists, the button does nothing, so the rows
					// and the list stay in step.
					if (bean.getConfigPropertyValue("Name") != null) {
						return;
					}
					FormUtil.addTableItem(configPropertiesTable, new Object []{"Name", "Value"});
					bean.addConfigProperty("Name", "Value");
				}
			});
			data = new FormData();
			data.top = new FormAttachment(addConfigPropertyButton, 5);
			data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
			data.right = new FormAttachment(100, -20);
			Button removeConfigPropertyButton = FormUtil.createButton(composite, "Remove",
																	 SWT.NONE, data);
			removeConfigPropertyButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					int index = configPropertiesTable.getTable().getSelectionIndex();
					// -1 means no row is selected.
					if (index < 0) {
						return;
					}
					TableItem item = configPropertiesTable.getTable().getItem(index);

					String name = item.getText(0);
					// The model is updated before the row is dropped, while the row's name can
					// still be read. Only the first property with that name is removed.
					bean.removeConfigProperty(name);
					FormUtil.removeSelectedTableItem(configPropertiesTable);
				} // widgetSelected
			});
		} // createFormContent
	}
	//------------------------------------------------------------
	private static final String[] XPATHS =
	{"config-property"};

	private Map jonasAdminObjectConfigPropertyMap = new HashMap();
	private String adminObjectClass = null;
	private String identifierAttributeNamePath = "adminobject-class";

	public AdminObjectDConfigBean(DDBean ddBean, JonasConnector jConnector)
	{
		super(ddBean, jConnector);

		// compute id property
		DDBean[] child = ddBean.getChildBean(this.identifierAttributeNamePath);
		// The id is set only when exactly one adminobject-class child exists. Otherwise it stays
		// null, no JOnAS admin object matches, and every lookup below finds nothing.
		if (child.length==1) {
			this.adminObjectClass = child[0].getText();
		}

		// Add the JOnAS admin object that all the lookups below look for, unless one already has
		// this id. Without an id none is added.
		if (this.adminObjectClass != null) {
			JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
			Iterator itAdminObject = jonasAdminObjectList.iterator();
			boolean found = false;
			while (itAdminObject.hasNext() && !found) {
				JonasAdminobject theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
				if (this.adminObjectClass.equals(theJonasAdminObject.getId())) {
					found = true;
				}
			}
			if (!found) {
				JonasAdminobject jonasAdminObject = new JonasAdminobject();
				jonasAdminObject.setId(this.adminObjectClass);
				jonasAdminObjectList.add(jonasAdminObject);
			}
		}

		DDBean[] configPropertiesDDBean = ddBean.getChildBean(getXpaths()[0]);
		for (int i = 0; i < configPropertiesDDBean.length; i++) {
			DDBean oneConfigPropertiesDDBean = configPropertiesDDBean[i];
			AdminObjectConfigPropertyDConfigBean configPropertyDConfigBean =
				new AdminObjectConfigPropertyDConfigBean(oneConfigPropertiesDDBean,
														 getJConnector(),
														 this.adminObjectClass);
			// Keyed by property name. A repeated name replaces the earlier map entry, while both
			// beans stay in children.
			jonasAdminObjectConfigPropertyMap.put(configPropertyDConfigBean.getConfigPropertyName(),
											  configPropertyDConfigBean);
			children.add(configPropertyDConfigBean);
		}
	}


	/**
	 * add a description for this Admin Object
	 * @param description
	 */
	public void addDescription(String description)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		// Stops at the first admin object with this id, and returns without change when none
		// matches.
		do {
			if (!itAdminObject.hasNext()) {
				return;
			}
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
		} while (!theJonasAdminObject.getId().equals(this.adminObjectClass));
		theJonasAdminObject.addDescription(description);
	}

	/**
	 * set the first description of this Admin Object, the one its editor shows, or add it when
	 * there is none
	 * @param description
	 */
	public void setDescription(String description)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		do {
			if (!itAdminObject.hasNext()) {
				return;
			}
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
		} while (!theJonasAdminObject.getId().equals(this.adminObjectClass));
		if (theJonasAdminObject.getDescriptionList().isEmpty()) {
			theJonasAdminObject.addDescription(description);
		} else {
			theJonasAdminObject.getDescriptionList().set(0, description);
		}
	}

	/**
	 * @return  get descriptions for this Admin Object
	 */
	public String[] getDescription()
	{
		List list = new ArrayList();
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		// Collects descriptions from every admin object with this id, not just the first.
		while (itAdminObject.hasNext()) {
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				list.addAll(theJonasAdminObject.getDescriptionList());
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * @return  get jndi name for this admin object
	 */
	public String getJndiName()
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		// The first admin object with this id, as setJndiName finds it; null when none matches.
		do {
			if (!itAdminObject.hasNext()) {
				return null;
			}
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
		} while (!theJonasAdminObject.getId().equals(this.adminObjectClass));
		return theJonasAdminObject.getJndiName();
	}

	/**
	 * @param jndiName   set jndi name for this admin object
	 */
	public void setJndiName(String jndiName)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		do {
			if (!itAdminObject.hasNext()) {
				return;
			}
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
		} while (!theJonasAdminObject.getId().equals(this.adminObjectClass));
		theJonasAdminObject.setJndiName(jndiName);
	}


	/**
	 * @param configPropertyName     set config property
	 * @param configPropertyValue      value of config property
	 */
	public void setConfigProperty(String configPropertyName, String configPropertyValue)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		JLinkedList configs = null;
		// No early exit, so if several admin objects share the id, the last one's property list is
		// used. The same applies to the lookups in the methods below.
		while (itAdminObject.hasNext()){
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}

		if (configs != null) {
			JonasConfigProperty confprop = null;
			Iterator itConfigs = configs.iterator();
			boolean find = false;
			// Only the first property with this name is updated. An unknown name is not added.
			while (itConfigs.hasNext() && !find){
				confprop = (JonasConfigProperty)itConfigs.next();
				if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
					find = true;
				}
			}
			if (find) {
				confprop.setJonasConfigPropertyValue(configPropertyValue);
			}
		}
	}



	/**
	 * @return   a table of String contains all config property name for this admin object
	 */
	public String[] getAllConfigpropertyName()
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		JLinkedList configs = null;
		while (itAdminObject.hasNext()){
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}
		if (configs != null) {
			// Names are returned in list order, matching the table rows, and may contain
			// duplicates.
			String[] tmp = new String[configs.size()];
			for (int i=0 ; i<tmp.length ; i++) {
				tmp[i] = ((JonasConfigProperty)configs.get(i)).getJonasConfigPropertyName();
			}
			return tmp;
		}
		return new String[0];
	}

	/**
	 * @param configPropertyName      the config property name
	 * @return the config property value for the given config property name
	 */
	public String getConfigPropertyValue(String configPropertyName)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		JLinkedList configs = null;
		while (itAdminObject.hasNext()){
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}
		if (configs != null) {
			JonasConfigProperty confprop = null;
			Iterator itConfigs = configs.iterator();
			boolean found = false;
			while (itConfigs.hasNext() && ! found){
				confprop = (JonasConfigProperty)itConfigs.next();
				if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
					found = true;
				}
			}
			// Returns null for an unknown name. The editor relies on this to detect whether a name
			// is already taken.
			if (found) {
				return confprop.getJonasConfigPropertyValue();
			}
		}
		return null;
	}

	/**
	 * add a new  config property for this admin object
	 * @param configPropertyName  the config property name
	 * @param configPropertyValue the config property value
	 */
	public void addConfigProperty(String configPropertyName, String configPropertyValue)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		JLinkedList configs = null;
		while (itAdminObject.hasNext()){
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}

		if (configs != null) {
			JonasConfigProperty confprop = null;
			Iterator itConfigs = configs.iterator();
			boolean found = false;
			while (itConfigs.hasNext() && !found){
				confprop = (JonasConfigProperty)itConfigs.next();
				if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
					found = true;
				}
			}
			// An existing name keeps its current value; the given value is ignored.
			if (!found){
    			confprop = new JonasConfigProperty();
				confprop.setJonasConfigPropertyName(configPropertyName);
				confprop.setJonasConfigPropertyValue(configPropertyValue);
				configs.add(confprop);
			}
		}
	}

	/**
	 * remove config property from this admin object
	 * @param configPropertyName    the config property name
	 */
	public void removeConfigProperty(String configPropertyName)
	{
		JLinkedList jonasAdminObjectList = getJConnector().getJonasAdminobjectList();
		Iterator itAdminObject = jonasAdminObjectList.iterator();
		JonasAdminobject theJonasAdminObject = null;
		JLinkedList configs = null;
		while (itAdminObject.hasNext()){
			theJonasAdminObject = (JonasAdminobject)itAdminObject.next();
			if (theJonasAdminObject.getId().equals(this.adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}
		if (configs != null) {
			JonasConfigProperty confprop = null;
			Iterator itConfigs = configs.iterator();
			boolean found = false;
			while (itConfigs.hasNext() && !found){
				confprop = (JonasConfigProperty)itConfigs.next();
				if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
					found = true;
				}
			}
			if (found){
				configs.remove(confprop);
			}
		}
	}

	public String getAdminObjectClass()
	{
		return this.adminObjectClass;
	}

	public String[] getXpaths()
	{
		return XPATHS;
	}

	// ------------------------------------------------
	// implements DolphinPropertyEditor
	// ------------------------------------------------

	/**
	 * Property change listeners are not supported; this does nothing.
	 * @param id the id of the property in the target editor.
	 * @param callback the object to which invoke the callback when a property change
	 * during the edition.
	 */
	public void addPropertyChangeListener(String id, DolphinPropertyListener callback)
	{
	}

	/**
	 * Changes are written directly into the data structure while editing,
	 * so there is nothing left to apply here.
	 */
	public void applyChange()
	{
	}

	/**
	 * Get the a string array that represents all the property editor identifier
	 * for this editor.
	 * @return the array of property editor identifier.
	 */
	public String[] getAllPropertyEditorId()
	{
		return new String[]{
			"Specific Configuration"
		};
	}

	/**
	 * Get the SWT composite managed by the target editor.
	 * This composite contains the widgets
	 * to edit the different element of the data structure we want to modify.
	 * @param parent the composite in which to display the property editor.
	 * @param name unique name used for the composite. This param is needed by
	 * editor that must attach information (menu, ...) to composite and are also
	 * used in the main editor.
	 * @return a composite that contains the widgets to edit property.
	 */
	public Composite getPropertyEditor(Composite parent, String name)
	{
		return new PropertyEditor(this, parent, name);
	}

	/**
	 * @return the name of the property tab given its id.
	 */
	public String getPropertyEditorName(String id)
	{
		// Returns the text after the last dot, e.g. "a.b.Tab" gives "Tab". With no dot,
		// lastIndexOf gives -1, so the whole id is returned.
		return id.substring(id.lastIndexOf('.')+1);
	}

	/**
	 * Apply a set of change in the data structure for a given property editor.
	 * Delegates to applyChange().
	 */
	public void applyChange(String id)
	{
		applyChange();
	}
}
