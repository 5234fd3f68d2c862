/*
 * Builds the JOnAS-specific deployment configuration for a resource adapter's connector
 * descriptor, and the SWT form that edits it. The constructor walks the three child XPaths of the
 * standard descriptor and wraps each child node in a child config bean. Each child bean is indexed
 * in a map and added to the inherited children list. The accessors read and write the
 * JonasConnector model returned by getJConnector(). Scalar fields pass straight through, while
 * activation specs, security entries and config properties are lists whose entries are found by
 * matching field values. The nested PropertyEditor composite lays out the connector's own fields
 * through createPropertyEditorContent, then embeds the editors of the connection-definition and
 * admin-object child beans; table cell modifiers and Add/Remove buttons keep each table's rows and
 * its model list in step.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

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
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.JonasDConfigBean;
import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JonasActivationspec;
import org.objectweb.jonas_rar.deployment.xml.JonasConfigProperty;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;
import org.objectweb.jonas_rar.deployment.xml.JonasSecurityMapping;
import org.objectweb.jonas_rar.deployment.xml.SecurityEntry;

/**
 * rar-connector dconfig bean
 *
 */
public class ConnectorDConfigBean extends RarDConfigBeanImpl implements DolphinPropertyEditor, JonasDConfigBean {

	//JONAS METADATA
	private Map jonasConfigPropertiesMap = new HashMap();
	/**
	 * Child beans for connection definitions, keyed by connection factory interface. If two
	 * definitions share an interface, the later put replaces the earlier one in the map, but both
	 * stay in children.
	 */
	private Map jonasConnectionDefinitionMap = new HashMap();
	/**
	 * Child beans for admin objects, keyed by admin object class, with the same rule for duplicate
	 * keys as the map above.
	 */
	private Map jonasAdminObjectsMap = new HashMap();

	/**
	 * The order of these entries matters: the constructor reads them by index 0, 1 and 2 through
	 * getXpaths(), and PropertyEditor reads indexes 1 and 2 directly.
	 */
	private static final String[] CONNECTOR_XPATHS =  {
		"/connector/resourceadapter/config-property"
		,"/connector/resourceadapter/outbound-resourceadapter/connection-definition"
		,"/connector/resourceadapter/adminobject"
	};

	/**
	 * Every child bean is built with getJConnector(), so the children and this bean act on one
	 * connector model object. An XPath that yields null or no nodes simply adds no children of
	 * that kind.
	 */
	public ConnectorDConfigBean(DDBean ddBean, JonasConnector jconn) {
		super(ddBean, jconn);

		// init jonasConfigProperties
		DDBean[] configPropertiesDDBean = ddBean.getChildBean(getXpaths()[0]);
		if (configPropertiesDDBean != null) {
			for (int i = 0; i < configPropertiesDDBean.length; i++) {
				DDBean oneConfigPropertiesDDBean = configPropertiesDDBean[i];
				ConfigPropertyDConfigBean configPropertyDConfigBean = new ConfigPropertyDConfigBean(oneConfigPropertiesDDBean, getJConnector());
				// Keyed by config property name; createPropertyEditorContent looks a table row's
				// name up here to decide whether edits go through a child bean or straight to the
				// model.
				jonasConfigPropertiesMap.put(configPropertyDConfigBean.getConfigPropertyName(), configPropertyDConfigBean);
				// Each child is also added to the inherited children list, in the order config
				// properties, then connection definitions, then admin objects.
				children.add(configPropertyDConfigBean);
			}
		}

		// init jonasConnectionDefinitions
		DDBean[] connectionDefDDBeanList = ddBean.getChildBean(getXpaths()[1]);
		if (connectionDefDDBeanList != null) {
			for (int i = 0; i < connectionDefDDBeanList.length; i++) {
				DDBean oneConnectionDefDDBean = connectionDefDDBeanList[i];
				ConnectionDefinitionDConfigBean connectionDefinitionDConfigBean = new ConnectionDefinitionDConfigBean(oneConnectionDefDDBean, getJConnector());
				jonasConnectionDefinitionMap.put(connectionDefinitionDConfigBean.getConnectionFactoryInterface(), connectionDefinitionDConfigBean);
				children.add(connectionDefinitionDConfigBean);
			}
		}

		// init jonasAdminObject
		DDBean[] adminObjectDDBeanList = ddBean.getChildBean(getXpaths()[2]);
		if (adminObjectDDBeanList != null) {
			for (int i = 0; i < adminObjectDDBeanList.length; i++) {
				DDBean adminObjectDDBean = adminObjectDDBeanList[i];
				AdminObjectDConfigBean adminObjectDConfigBean = new AdminObjectDConfigBean(adminObjectDDBean, getJConnector());
				jonasAdminObjectsMap.put(adminObjectDConfigBean.getAdminObjectClass(), adminObjectDConfigBean);
				children.add(adminObjectDConfigBean);
			}
		}
	}

	/**
	 * These getter and setter pairs forward straight to the JonasConnector model with no checks,
	 * so a null passed in is stored as is.
	 */
	public String getConnectorJndiName() {
		return getJConnector().getJndiName();
	}

	public void setConnectorJndiName(String connectorJndiName) {
		getJConnector().setJndiName(connectorJndiName);
	}

	/**
	 * Copies the model list into a new array of the same size; the array can be changed without
	 * touching the list, though it holds the same spec objects. An empty list gives a zero-length
	 * array.
	 */
	public JonasActivationspec[] getConnectorActivationSpec() {
		JLinkedList jLinkedList = getJConnector().getJonasActivationspecList();
		JonasActivationspec[] result = new JonasActivationspec[jLinkedList.size()];
		for (int i = 0; i < jLinkedList.size(); i++) {
			result[i] = (JonasActivationspec) jLinkedList.get(i);
		}
		return result;
	}
	
	/**
	 * Builds a spec whose description list holds the single given description, then hands it to
	 * the connector. There is no duplicate check, so adding the same three values twice yields two
	 * matching entries.
	 */
	public void addConnectorActivationSpec(String defaultAS,String description,String jndiName) {
		JonasActivationspec jonasActivationSpec = new JonasActivationspec();
		jonasActivationSpec.setDefaultAS(defaultAS);
		jonasActivationSpec.addDescription(description);
		jonasActivationSpec.setJndiName(jndiName);
		getJConnector().addJonasActivationspec(jonasActivationSpec);
		
	}
	/**
	 * Removes at most one spec per call. The loop scans the whole list without stopping, so when
	 * several specs match, the last match is the one removed.
	 */
	public void removeConnectorActivationSpec(String defaultAS,String description,String jndiName) {
		JonasActivationspec activationSpec = new JonasActivationspec();
		activationSpec.setDefaultAS(defaultAS);
		activationSpec.addDescription(description);
		activationSpec.setJndiName(jndiName);
		
		JonasActivationspec jonasActivationSpec = null;
		JLinkedList list = getJConnector().getJonasActivationspecList();
		for(int i=0;i<list.size();i++){
			JonasActivationspec jas = (JonasActivationspec)list.get(i);
			if (jas.equals(activationSpec)) System.out.println("youpiii");
			// A spec matches when defaultAS and jndiName are equal and the given description is
			// one of its descriptions. For example, a spec with descriptions ["a","b"] matches a
			// description of "b".
			if ( (jas.getDefaultAS().equals(defaultAS)) && (jas.getDescriptionList().contains(description)) && (jas.getJndiName().equals(jndiName)) ){
				jonasActivationSpec = jas;
			}
		}
		if (jonasActivationSpec!=null){
			list.remove(jonasActivationSpec);
		}
	}
	
	/**
	 * A connector with no security mapping at all yields a zero-length array rather than null;
	 * otherwise the entry list is copied into a new array.
	 */
	public SecurityEntry[] getSecurityMapping() {
		if (getJConnector().getJonasSecurityMapping()==null) {
			return new SecurityEntry[0];
		}
		JLinkedList jLinkedList = getJConnector().getJonasSecurityMapping().getSecurityEntryList();
		SecurityEntry[] result = new SecurityEntry[jLinkedList.size()];
		for (int i = 0; i < jLinkedList.size(); i++) {
			result[i] = (SecurityEntry) jLinkedList.get(i);
		}
		return result;
	}

	/**
	 * Creates the mapping on first use. Setting it back on the connector is what attaches a newly
	 * created mapping; for an existing one it sets the same object again.
	 */
	public void addSecurityMapping(String encrypted,String password,String principal,String user) {
		JonasSecurityMapping jonasSecurityMapping = getJConnector().getJonasSecurityMapping();
		if (jonasSecurityMapping==null) {
			jonasSecurityMapping = new JonasSecurityMapping();
		}
		SecurityEntry security = new SecurityEntry();
		security.setEncrypted(encrypted);
		security.setPassword(password);
		security.setPrincipalName(principal);
		security.setUser(user);
		jonasSecurityMapping.addSecurityEntry(security);
		getJConnector().setJonasSecurityMapping(jonasSecurityMapping);
	}

	/**
	 * An entry matches only when all four fields are equal. As with activation specs, the last
	 * match in the list is removed, and nothing changes when no entry matches.
	 */
	public void removeSecurityMapping(String encrypted,String password,String principal,String user) {
		SecurityEntry security = new SecurityEntry();
		security.setEncrypted(encrypted);
		security.setPassword(password);
		security.setPrincipalName(principal);
		security.setUser(user);
		
		SecurityEntry jonasSecurity = null;
		JLinkedList list = getJConnector().getJonasSecurityMapping().getSecurityEntryList();
		if (list==null) { 
			return;
		}
		for(int i=0;i<list.size();i++){
			SecurityEntry entry = (SecurityEntry)list.get(i);
			if (entry.equals(security)) System.out.println("youpiii");
			if ( (entry.getEncrypted().equals(encrypted)) && (entry.getPassword().equals(password)) && (entry.getPrincipalName().equals(principal))  && (entry.getUser().equals(user)) ){
				jonasSecurity = entry;
			}
		}
		if (jonasSecurity!=null){
			list.remove(jonasSecurity);
		}
	}
	
	public String getConnectorRarlink() {
		return getJConnector().getRarlink();
	}

	public void setConnectorRarlink(String connectorRarLink) {
		getJConnector().setRarlink(connectorRarLink);
	}

	public String getConnectorNativeLib() {
		return getJConnector().getNativeLib();
	}

	public void setConnectorNativeLib(String connectorNativeLib) {
		getJConnector().setNativeLib(connectorNativeLib);
	}

	public String getConnectorLogEnabled() {
		return getJConnector().getLogEnabled();
	}

	public void setConnectorLogEnabled(String connectorLogEnabled) {
		getJConnector().setLogEnabled(connectorLogEnabled);
	}

	public String getConnectorLogTopic() {
		return getJConnector().getLogTopic();
	}

	public void setConnectorLogTopic(String connectorLogTopic) {
		getJConnector().setLogTopic(connectorLogTopic);
	}

	/**
	 * Updates the value of the first property with the given name. An unknown name or a null list
	 * leaves the model unchanged; this method never adds a property.
	 */
	public void setConfigProperty( String configPropertyName ,String configPropertyValue ) {
		JLinkedList configs = getJConnector().getJonasConfigPropertyList();
		JonasConfigProperty confprop = null;
		if( configs != null){
			Iterator itConfigs = configs.iterator();
			boolean find = false;
			// The loop stops as soon as a match is found, so confprop then refers to the match.
			// When nothing matches, confprop holds the last element, which is why the flag is
			// tested rather than confprop.
			while(itConfigs.hasNext() && !find){
				confprop = (JonasConfigProperty) itConfigs.next();
				if(confprop.getJonasConfigPropertyName().equals(configPropertyName) ){
					find = true;
				}
			}
			if(find){
				confprop.setJonasConfigPropertyValue(configPropertyValue);
			}
		}
	}
  
	/**
	 * Returns the properties in list order as a new array. Unlike the name-based methods, it does
	 * not check the list for null.
	 */
	public JonasConfigProperty[] getConfigProperty(){
		List list = getJConnector().getJonasConfigPropertyList();
		return (JonasConfigProperty[]) list.toArray( new JonasConfigProperty[list.size()]);
	}
  
	/**
	 * Appends without checking the name, so it can create two properties with the same name;
	 * addConfigProperty(String, String) below avoids that.
	 */
	public void addConfigProperty( JonasConfigProperty configProperty ) {
		List list = getJConnector().getJonasConfigPropertyList();
		list.add( configProperty );
	}
	
	/**
	 * Names come back in list order, duplicates included; a null list gives a zero-length array.
	 */
	public String[] getAllConfigpropertyName() {
		JLinkedList configs = getJConnector().getJonasConfigPropertyList();
		if(configs != null) {
			String[] tmp = new String[configs.size()];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = ((JonasConfigProperty) configs.get(i)).getJonasConfigPropertyName();
			}
			return tmp;
		} else {
			return new String[0];
		}
    }
  
    /**
     * Returns the value of the first property with that name. Null is returned when the name is
     * absent, when the list is null, and when the stored value itself is null, so callers cannot
     * tell these cases apart; the form treats null as meaning the name is free.
     */
    public String getConfigPropertyValue(String configPropertyName) {
		JLinkedList configs = getJConnector().getJonasConfigPropertyList();
		JonasConfigProperty confprop = null;
		if(configs != null) {
		    Iterator itConfigs = configs.iterator();
	    	boolean found = false;
	    	while(itConfigs.hasNext() && ! found) {
	    		confprop = (JonasConfigProperty) itConfigs.next();
	    		if(confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
	    			found = true;
	    		}
	    	}
	    	if(found) {
				return confprop.getJonasConfigPropertyValue();
	    	}
		} 
		return null;
    }
	  
    /**
     * Adds a property only when none has that name. If one exists, its old value is kept and the
     * given value is ignored, so this is not an upsert; a null list also means nothing is added.
     */
    public void addConfigProperty(String configPropertyName , String configPropertyValue) {
    	JLinkedList configs = getJConnector().getJonasConfigPropertyList();
    	JonasConfigProperty confprop = null;
		if(configs != null) {
	    	Iterator itConfigs = configs.iterator();
	    	boolean found = false;
	    	while(itConfigs.hasNext() && !found) {
	    		confprop = (JonasConfigProperty) itConfigs.next();
	    		if(confprop.getJonasConfigPropertyName().equals(configPropertyName) ) {
	    			found = true;
	    		}
	    	}
  			if(!found) {
	  			confprop = new JonasConfigProperty();
	  			confprop.setJonasConfigPropertyName(configPropertyName);
	  			confprop.setJonasConfigPropertyValue(configPropertyValue);
	  			configs.add(confprop);
  			}
  		}    	
    }
    
    /**
     * Removes only the first property with the given name; any later duplicates remain.
     */
    public void removeConfigProperty(String configPropertyName) {
    	JLinkedList configs = getJConnector().getJonasConfigPropertyList();
    	JonasConfigProperty confprop = null;
		if(configs != null) {
			Iterator itConfigs = configs.iterator();
			boolean found = false;
			while(itConfigs.hasNext() && ! found) {
				confprop = (JonasConfigProperty) itConfigs.next();
				if(confprop.getJonasConfigPropertyName().equals(configPropertyName) ) {
					found = true;
				}
			}
			if(found) {
				configs.remove(confprop);
			}
		}
    }
    
	public String toXml() {
		return getJConnector().toXML();
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public String[] getXpaths() {
		return CONNECTOR_XPATHS;
	}

	/**
	 * A connector has no secondary descriptor, so there is never a DConfigBean for another root.
	 */
	public DConfigBean getDConfigBean(DDBeanRoot ddBeanRoot) {
		return null;
	}



	/**
	 * This class provide the GUI for editor the element of this DConfigBean
	 * As we have several embbed DConfigBean
	 * TODO : We should get the gui of the embedded dconfigBean
	 */
	private static class PropertyEditor extends Composite {

		/**
		 * The bean whose model this form edits; the form holds no state of its own besides its
		 * widgets.
		 */
		final ConnectorDConfigBean bean;

		/**
		 * The layout must be set before createFormContent adds children. The name argument is not
		 * kept, so every editor id yields the same form.
		 */
		public PropertyEditor(ConnectorDConfigBean bean, Composite parent, String name) {
			super(parent, SWT.NONE) ;
			this.bean = bean;
			this.setBackground(parent.getBackground()); 
			Layout layout = new TableWrapLayout();
			this.setLayout(layout);
			createFormContent(this);
		}

		/**
		 * Puts the editors of every child bean found at xpath into one bordered section with the
		 * given title. Each child is resolved through bean.getDConfigBean, and every editor id it
		 * reports is built into the same section client. A ConfigurationException for one child is
		 * printed, and that child is skipped while the others are still shown.
		 */
		protected void showSubPropertyEditor(Composite parent, String xpath,String title) {
			DDBean[] ddbeans = bean.getDDBean().getChildBean(xpath);
			// With no child nodes at this xpath, no section is created at all, so the form does
			// not show empty headings.
			if (ddbeans.length > 0) {
				Composite tmp = new Composite(parent,SWT.BORDER);
				tmp.setBackground(parent.getBackground());
				tmp.setLayout(new FillLayout() );
				Section outboundResourceAdapterSection = FormUtil.createSection(tmp, title,null, SWT.NONE, null);
				Composite outboundResAdSection = (Composite) outboundResourceAdapterSection.getClient();
				Layout layout = new TableWrapLayout();
				outboundResAdSection.setLayout(layout);
				for (int i = 0; i < ddbeans.length; i++) {
					try {
						DConfigBean dconfigbean = bean.getDConfigBean(ddbeans[i]);
						if (dconfigbean instanceof DolphinPropertyEditor) {
							DolphinPropertyEditor propEd = (DolphinPropertyEditor) dconfigbean;
							String[] ids = propEd.getAllPropertyEditorId();
							for (int j = 0; j < ids.length; j++) {
								propEd.getPropertyEditor(outboundResAdSection, ids[j]);
							}
						}
					} catch (ConfigurationException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * The title comes from the first display-name of the descriptor root, falling back to
		 * "Jonas Connector"; the description is null when the descriptor has none.
		 */
		protected void createFormContent(Composite parent){
			String title;
			// These paths are read from the root bean rather than from this bean's own node, so
			// they are absolute descriptor paths.
			DDBean[] ddbean = bean.getDDBean().getRoot().getChildBean("/connector/display-name");
			if (ddbean.length > 0) {
				title = ddbean[0].getText();
			} else {
				title = "Jonas Connector";
			}
			String description;
			DDBean[] descriptions = bean.getDDBean().getRoot().getChildBean("/connector/description");
			if (descriptions.length > 0) {
				description = descriptions[0].getText();
			} else {
				description = null;
			}

			// General form
			Composite tmp = new Composite(parent,SWT.BORDER);
			tmp.setBackground(parent.getBackground());
			tmp.setLayout(new FillLayout() );

			Section resourceAdapterSection = FormUtil.createSection(tmp,title, description, SWT.NONE, null);
			// The connector's own fields go into the client area of the first section;
			// createPropertyEditorContent replaces that client's layout with a FormLayout.
			bean.createPropertyEditorContent((Composite) resourceAdapterSection.getClient());

			// Subparts, using the hard coded xpaths
			showSubPropertyEditor(parent,ConnectorDConfigBean.CONNECTOR_XPATHS[1],"Outbound Ressource Adapter");
			// Only indexes 1 and 2 are shown as sub-editors. The config properties of index 0 are
			// edited in the table built by createPropertyEditorContent instead.
			showSubPropertyEditor(parent,ConnectorDConfigBean.CONNECTOR_XPATHS[2],"Admin Object");

		}
	}

	/**
	 * Stacks the widgets vertically with FormLayout, each row's top attached to the widget above
	 * it. Every text listener writes into the model on each keystroke and then calls
	 * firePropertyChange. Each table is filled from the model once, here, and is afterwards kept
	 * in step by its cell modifier and buttons.
	 */
	private void createPropertyEditorContent(Composite parent) {

		// Inside the anonymous listeners below, this would be the listener itself, so the bean is
		// captured under a final name.
		final ConnectorDConfigBean bean = this;
		FormLayout fl = new FormLayout();
		fl.marginWidth = 3;
		fl.marginHeight = 3;
		parent.setLayout(fl);
		FormData data = new FormData();

		//Jndi name
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(0, 5);
		Label jndiLabel = FormUtil.createLabel(parent, "Jndi name : ", SWT.NONE, data) ;
		data = new FormData();
		data.top = new FormAttachment(0,0);
		data.left = new FormAttachment(jndiLabel);
		// The right side is attached 400 pixels past the label's right edge, while the left side
		// sits at that edge, so every text field is 400 pixels wide and lines up under the first
		// one.
		data.right = new FormAttachment(jndiLabel, 400);
		Text jndiText = FormUtil.createText(parent, getConnectorJndiName(), SWT.NONE, data);
		jndiText.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				Text source = (Text)e.getSource();
				bean.setConnectorJndiName( source.getText() );
				firePropertyChange();
			}
		});

		//Rar Link
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(jndiText,5);
		FormUtil.createLabel(parent, "Rar link :", SWT.NONE, data) ;
		data = new FormData();
		data.top = new FormAttachment(jndiText,0);
		data.left = new FormAttachment(jndiLabel);
		data.right = new FormAttachment(jndiLabel, 400);
		Text rarLinkText = FormUtil.createText(parent, getConnectorRarlink(), SWT.NONE, data);
		rarLinkText.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				Text source = (Text)e.getSource();
				bean.setConnectorRarlink( source.getText() );
				firePropertyChange();
			}
		});

		//Native lib
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(rarLinkText,5);
		FormUtil.createLabel(parent, "Native lib :", SWT.NONE, data) ;
		data = new FormData();
		data.top = new FormAttachment(rarLinkText,0);
		data.left = new FormAttachment(jndiLabel);
		data.right = new FormAttachment(jndiLabel, 400);
		Text nativeLibText = FormUtil.createText(parent, getConnectorNativeLib(), SWT.NONE, data);
		nativeLibText.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				Text source = (Text)e.getSource();
				bean.setConnectorNativeLib( source.getText() );
				firePropertyChange();
			}
		});

		//Log enabled
		data = new FormData();
		data.top = new FormAttachment(nativeLibText,0);
		data.left = new FormAttachment(0, 20);
		// The box starts checked only when the stored value is "true" in any letter case; a null
		// or any other value leaves it unchecked.
		Button logEnabledButton = FormUtil.createCheckbox(parent,"Log enabled", getConnectorLogEnabled()!=null && getConnectorLogEnabled().equalsIgnoreCase("true"), SWT.NONE, data);
		logEnabledButton.addSelectionListener ( new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				Button source = (Button)e.getSource();
				// The model stores the flag as the strings "true" and "false", not as a boolean.
				if(source.getSelection()){
					bean.setConnectorLogEnabled("true");
				} else {
					bean.setConnectorLogEnabled("false");
				}
				firePropertyChange();
			}
		});

		//Log topic
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(logEnabledButton,5);
		FormUtil.createLabel(parent, "Log topic :", SWT.NONE, data) ;
		data = new FormData();
		data.top = new FormAttachment(logEnabledButton,0);
		data.left = new FormAttachment(jndiLabel);
		data.right = new FormAttachment(jndiLabel, 400);
		Text logTopicText = FormUtil.createText(parent, getConnectorLogTopic(), SWT.NONE, data);
		logTopicText.addModifyListener( new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				Text source = (Text)e.getSource();
				bean.setConnectorLogTopic( source.getText() );
				firePropertyChange();
			}
		});

		//Config properties
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(logTopicText,5);
		Label configPropertiesLabel = FormUtil.createLabel(parent, "Config Property", SWT.NONE, data);
		data = new FormData();
		data.top = new FormAttachment(configPropertiesLabel,0);
		data.left = new FormAttachment( 0, 50 );
		data.right = new FormAttachment(100, -100);
		data.bottom = new FormAttachment(configPropertiesLabel,200);
		final TableViewer configPropertiesTable = FormUtil.createTable(parent, new String[] {"Name","Value"}
		, new int[] {160,160}
		, new String[] {"Text","Text"}  
		, SWT.NONE, data);
		String[] configPropertyNames = getAllConfigpropertyName();
		for (int i = 0; i < configPropertyNames.length; i++) {
			// A row's first cell holds the child bean when one was built for that name, and
			// otherwise the plain name string. The value cell edit below relies on that
			// distinction.
			Object prop = jonasConfigPropertiesMap.get(configPropertyNames[i]);
			if (prop==null) {
				prop = configPropertyNames[i];
			}
			String value = getConfigPropertyValue(configPropertyNames[i]);
			FormUtil.addTableItem(configPropertiesTable, new Object[]{prop,value});
		}
		configPropertiesTable.setCellModifier(new FormUtil.TableCellModifier(configPropertiesTable) {
			public void modify(TableItem item, int column, Object value) {
				switch(column){
					case 0 : 
					{
						// Renames take effect only when the new name has no value yet. The old
						// entry is removed and a new one is added with the row's current value.
						// Typing the same name again finds a value, so nothing changes.
						String oldKey = item.getText(0);
						String configPropertyValue = item.getText(1);
						String tmp = getConfigPropertyValue((String)value);
						if( tmp != null ){
							value = oldKey;
						} else {
							removeConfigProperty(oldKey);
							addConfigProperty((String)value,configPropertyValue);
						}
						break;
					}
					case 1 :
					{
						Object[] data = (Object[])item.getData();
						String configPropertyValue = (String) value;
						// A row backed by a child bean is updated through that bean. A plain-name
						// row updates the first model property with that name.
						if (data[0] instanceof ConfigPropertyDConfigBean) {
							// we have a ConfigPropertyDConfigBean, so we update its value
							ConfigPropertyDConfigBean dcbean = (ConfigPropertyDConfigBean) data[0];
							dcbean.setConfigPropertyValue(configPropertyValue);	
						} else {
							setConfigProperty((String)data[0],configPropertyValue);
						}
						
						firePropertyChange();
						break;
					}
					default : // nothing
				}
			}
		});
		data = new FormData();
		data.top = new FormAttachment(configPropertiesLabel,30);
		data.left = new FormAttachment(configPropertiesTable.getTable(),5);
		data.right = new FormAttachment(100, -20);
		Button addConfigPropertyButton = FormUtil.createButton(parent, "Add", SWT.NONE, data); 
		addConfigPropertyButton.addSelectionListener ( new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Only one row with the default name "Name" may be added; the button does nothing
				// while a property with that name exists, so the rows and the list stay in step.
				if (getConfigPropertyValue("Name") != null) {
					return;
				}
				// The row and the model entry are created with the same placeholder name and
				// value, so that a later rename or remove by row text finds the entry.
				FormUtil.addTableItem(configPropertiesTable, new Object[]{"Name","Value"});
				addConfigProperty("Name","Value");
				firePropertyChange();
			}
		});
		data = new FormData();
		data.top = new FormAttachment(addConfigPropertyButton,5);
		data.left = new FormAttachment(configPropertiesTable.getTable(),5);
		data.right = new FormAttachment(100, -20);
		Button removeConfigPropertyButton = FormUtil.createButton(parent, "Remove", SWT.NONE, data); 
		removeConfigPropertyButton.addSelectionListener ( new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// A selection index of -1 means no row is selected, and the button then does
				// nothing.
				int index = configPropertiesTable.getTable().getSelectionIndex();
				if (index < 0) {
					return;
				}
				TableItem item = configPropertiesTable.getTable().getItem(index);
				String name = item.getText(0);
				// The model entry is removed by the row's name text, so removeConfigProperty drops
				// the first property with that name.
				removeConfigProperty(name);
				FormUtil.removeSelectedTableItem(configPropertiesTable);
				firePropertyChange();
			}
		});

		//ActivationSpec
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(configPropertiesTable.getTable(),5);
		Label activationSpecLabel = FormUtil.createLabel(parent, "ActivationSpec", SWT.NONE, data);
		data = new FormData();
		data.top = new FormAttachment( activationSpecLabel,0);
		data.left = new FormAttachment( 0, 50 );
		data.right = new FormAttachment(100, -100);
		data.bottom = new FormAttachment( activationSpecLabel,200 );
		final TableViewer activationSpecTable = FormUtil.createTable(parent, new String[] {"DefaultAS","Description","Jndi Name"}
		, new int[] {72,160,160}
		, new String[] {"CheckBox","Text","Text"}  
		, SWT.NONE, data);
		JonasActivationspec[] activationSpecs = getConnectorActivationSpec();
   		for(int i = 0; i< activationSpecs.length; i++){
   			// Only the first description of each spec is shown; for the string-to-boolean
   			// conversion, any defaultAS other than "true" in any case shows as unchecked.
   			Boolean defaultAS = new Boolean(activationSpecs[i].getDefaultAS().equalsIgnoreCase("true"));
   			String description = (String) activationSpecs[i].getDescriptionList().getFirst();
   			String jndiName = activationSpecs[i].getJndiName();
   			FormUtil.addTableItem(activationSpecTable,new Object[]{defaultAS,description,jndiName});
   		}
    	activationSpecTable.setCellModifier(
    	new FormUtil.TableCellModifier(activationSpecTable) {
    		// An edit is applied as a remove followed by an add. The spec matching the row's
    		// current texts is removed, then a spec is added with the edited column replaced. For
    		// example, changing the Jndi Name of a row (false, "d", "a") to "b" removes the spec
    		// matching false/"d"/"a" and adds false/"d"/"b".
    		public void modify(TableItem item, int column, Object value) {
    			String defaultAS = item.getText(0);
    			String description = item.getText(1);
    			String jndiName = item.getText(2);
    			
    			//first we delete the existing activation spec
    			bean.removeConnectorActivationSpec(defaultAS,description,jndiName);
    			
    			// now we create a new activation spec stuff
    			switch(column){
					case 0 : defaultAS = ((Boolean) value).toString();break;
					case 1 : description = (String) value;break;
					case 2 : jndiName = (String) value;break;
					default :
    			}
    			bean.addConnectorActivationSpec(defaultAS,description,jndiName);

    		}
    	});
    	data = new FormData();
    	data.top = new FormAttachment( activationSpecLabel,30);
    	data.left = new FormAttachment( activationSpecTable.getTable(),5);
    	data.right = new FormAttachment(100, -20);
    	Button addActivationSpecButton = FormUtil.createButton(parent, "Add", SWT.NONE, data); 
    	addActivationSpecButton.addSelectionListener ( new SelectionAdapter(){
		    public void widgetSelected(SelectionEvent e) {
				// The row and the model spec get the same default values, so removing the row by
				// its texts finds this spec.
				FormUtil.addTableItem(activationSpecTable, new Object[]{Boolean.FALSE,"Description","JndiName"});
				bean.addConnectorActivationSpec("false","Description","JndiName");
				firePropertyChange();
				}
		});
    	data = new FormData();
    	data.top = new FormAttachment( addActivationSpecButton,5);
    	data.left = new FormAttachment( activationSpecTable.getTable(),5);
    	data.right = new FormAttachment(100, -20);
    	Button removeActivationSpecButton = FormUtil.createButton(parent, "Remove", SWT.NONE, data); 
    	removeActivationSpecButton.addSelectionListener ( new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent e) {
				// Nothing happens without a selection; otherwise the spec matching the row's three
				// texts is removed, along with the row.
				int index = activationSpecTable.getTable().getSelectionIndex();
				if (index < 0) {
					return;
				}
				TableItem item = activationSpecTable.getTable().getItem(index);
				String defaultAS = item.getText(0);
				String description = item.getText(1);
				String jndiName = item.getText(2);
				
				bean.removeConnectorActivationSpec(defaultAS,description,jndiName);
				FormUtil.removeSelectedTableItem(activationSpecTable);
				firePropertyChange();
    		}
    	});

    	//Security mapping
		data = new FormData();
		data.left = new FormAttachment(0, 20);
		data.top = new FormAttachment(activationSpecTable.getTable(),5);
		Label securityMappingLabel = FormUtil.createLabel(parent, "Security Mapping", SWT.NONE, data) ;
		data = new FormData();
		data.top = new FormAttachment( securityMappingLabel,0);
		data.left = new FormAttachment( 0, 50 );
		data.right = new FormAttachment(100, -100);
		data.bottom = new FormAttachment( securityMappingLabel,200 );
		final TableViewer securityMappingTable = FormUtil.createTable(parent, new String[] {"Encrypted","Password","Principal Name","User"}
		, new int[] {72,120,120,120}
		, new String[] {"CheckBox","Text","Text","Text"}  
		, SWT.NONE, data);
		SecurityEntry[] securityEntries = getSecurityMapping();
   		for(int i = 0; i< securityEntries.length; i++){
   			// Each entry becomes one row; Encrypted is shown as a checkbox that is checked only
   			// for "true" in any case, and the other three fields are shown as text.
   			Boolean encrypted = new Boolean(securityEntries[i].getEncrypted().equalsIgnoreCase("true"));
   			String password = securityEntries[i].getPassword();
   			String principal  = securityEntries[i].getPrincipalName();
   			String user = securityEntries[i].getUser();
   			FormUtil.addTableItem(securityMappingTable, new Object[]{encrypted,password,principal,user});
   		}
    	securityMappingTable.setCellModifier(
    	new FormUtil.TableCellModifier(securityMappingTable) {
    		// As with activation specs, an edit removes the entry matching all four current row
    		// texts and then adds an entry with the edited column replaced.
    		public void modify(TableItem item, int column, Object value) {
    			String encrypted = item.getText(0);
    			String password = item.getText(1);
    			String principal = item.getText(2);
    			String user = item.getText(3);
    			
    			//first we delete the existing security mapping
    			bean.removeSecurityMapping(encrypted,password,principal,user);
    			
    			// now we create a new security mapping
    			switch(column){
					case 0 : encrypted = ((Boolean) value).toString();break;
					case 1 : password = (String) value;break;
					case 2 : principal = (String) value;break;
					case 3 : user = (String) value;break;
					default :
    			}
    			bean.addSecurityMapping(encrypted,password,principal,user);

    		}
    	});
    	
    	data = new FormData();
    	data.top = new FormAttachment( securityMappingLabel,30);
    	data.left = new FormAttachment( securityMappingTable.getTable(),5);
    	data.right = new FormAttachment(100, -20);
    	Button addSecurityMappingButton = FormUtil.createButton(parent, "Add", SWT.NONE, data); 
    	addSecurityMappingButton.addSelectionListener ( new SelectionAdapter(){
		    public void widgetSelected(SelectionEvent e) {
				FormUtil.addTableItem(securityMappingTable, new Object[]{Boolean.FALSE,"password","principal","user"});
				// The row and the model entry share these placeholder values; adding twice creates
				// two identical entries, and a remove by row text then takes out the last match.
				bean.addSecurityMapping("false","password","principal","user");
				firePropertyChange();
				}
		});
    	data = new FormData();
    	data.top = new FormAttachment( addSecurityMappingButton,5);
    	data.left = new FormAttachment( securityMappingTable.getTable(),5);
    	data.right = new FormAttachment(100, -20);
    	Button removeSecurityMappingButton = FormUtil.createButton(parent, "Remove", SWT.NONE, data); 
    	removeSecurityMappingButton.addSelectionListener ( new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent e) {
				// Nothing happens without a selection; otherwise the entry matching all four row
				// texts is removed from the model, and then the selected row is removed.
				int index = securityMappingTable.getTable().getSelectionIndex();
				if (index < 0) {
					return;
				}
				TableItem item = securityMappingTable.getTable().getItem(index);
				String encrypted = item.getText(0);
				String password = item.getText(1);
				String principal = item.getText(2);
				String user = item.getText(3);
				
				bean.removeSecurityMapping(encrypted,password,principal,user);
				FormUtil.removeSelectedTableItem(securityMappingTable);
				firePropertyChange();
    		}
    	});
	}

    /**
     * The single id this bean offers; showSubPropertyEditor-style callers build one editor for
     * each id returned here.
     */
    public String[] getAllPropertyEditorId() {
    	return new String[] { "ConnectorDConfigBean.Required" };
    }
    
    /**
     * Builds a new form on each call; nothing is cached, so each call creates fresh widgets under
     * parent.
     */
    public Composite getPropertyEditor(Composite parent, String name) {
    	return new PropertyEditor( this, parent, name);
    }

	public void addPropertyChangeListener(String id, DolphinPropertyListener callback) {
    }

    protected final void firePropertyChange(){ }

    /**
     * Returns the text after the last dot, so "ConnectorDConfigBean.Required" gives "Required". An
     * id without a dot is returned whole, since lastIndexOf gives -1 and substring then starts at
     * 0.
     */
    public String getPropertyEditorName(String id) {
		return id.substring(id.lastIndexOf('.') + 1);
    }

	public void applyChange() {}
    public void applyChange(String id) {applyChange();}

}
