/*
 * Links one connection definition from a resource adapter's ra.xml to the matching
 * JonasConnectionDefinition held by a JonasConnector, and offers an SWT form for editing it. The
 * constructor uses the connectionfactory-interface text as the definition's id, creates the
 * definition if the connector lacks one with that id, and builds a child bean for each
 * config-property element. Each getter and setter then walks the connector's definition list for
 * the entry with that id before reading or writing its JNDI name, description, log topic, JDBC
 * params, pool params or config properties. The nested PropertyEditor reads these values when it
 * is built and writes each user edit straight back through the same methods. The connector is
 * therefore the only shared state, and the apply methods have nothing left to do.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.util.HashMap;
import java.util.Iterator;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.dolphin.shared.FormUtil.IntText;
import org.objectweb.dolphin.shared.FormUtil.TableCellModifier;
import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JdbcConnParams;
import org.objectweb.jonas_rar.deployment.xml.JonasConfigProperty;
import org.objectweb.jonas_rar.deployment.xml.JonasConnectionDefinition;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;
import org.objectweb.jonas_rar.deployment.xml.PoolParams;

/**
 * Implementation of DConfigBean for Connection Definition.
 *
 */
public class ConnectionDefinitionDConfigBean extends RarDConfigBeanImpl
        implements DolphinPropertyEditor {

    /**
     * Key that ties this bean to its JonasConnectionDefinition: every lookup compares a
     * definition's id against it. It stays null unless ra.xml gives exactly one
     * connectionfactory-interface child.
     */
    String connectionFactoryInterface = null;

    /**
     * Maps a config property name to the ConnectionConfigPropertyDConfigBean built for it in the
     * constructor. Only names declared in ra.xml are present, so the editor falls back to the
     * plain name string for any other property.
     */
    private Map jonasConfigPropertiesMap = new HashMap();



    /**
     * The constructor reads entry 0 to find the config-property children of the DDBean.
     */
    private static final String[] CONNECTION_DEF_XPATHS =
    {
        "config-property"
    };



    /**
     * SWT composite that lays out the config property table and the pool parameter grid for one
     * bean. All reads and writes go through the bean, so widgets hold no copy of the model beyond
     * what they display.
     */
    static class PropertyEditor extends Composite {

        /**
         * Assigned before createFormContent runs, because building the form reads values from it.
         */
        final ConnectionDefinitionDConfigBean bean;

        public PropertyEditor(
                final ConnectionDefinitionDConfigBean bean,
                final Composite parent,
                final ScrolledForm form,
                final String name,
                final boolean optional) {

            super(parent, SWT.NONE);

            this.bean = bean;

            // The background matches the parent, and FillLayout lets the single section fill the
            // whole composite.
            setBackground(parent.getBackground());
            setLayout(new FillLayout());

            // Builds the content once, from the values the connector holds at construction time;
            // later model changes made elsewhere are not reflected.
            createFormContent(this);
        }

        protected void createFormContent(final Composite parent) {

            // The section title comes from the managedconnectionfactory-class child, with a fixed
            // label when that child is absent.
            DDBean[] ddbean = bean.getDDBean().getChildBean("managedconnectionfactory-class");
            String title;
            if (ddbean.length > 0) {
                title = ddbean[0].getText();
            } else {
                title = "Jonas Connection Definition";
            }
            // Keeps only the part after the last dot, e.g. "com.acme.ra.MyMcf" becomes "MyMcf".
            // The fallback title has no dot, so lastIndexOf gives -1, the start index is 0 and the
            // whole string is kept.
            title = title.substring(title.lastIndexOf('.') + 1);
            String description = null;
            final Section section = FormUtil.createSection(parent, title, description, SWT.NONE, null);
            final Composite sectionContent = (Composite) section.getClient();
            // FormLayout places each widget by attachments to the section edges or to sibling
            // widgets, as the FormData below sets up.
            sectionContent.setLayout(new FormLayout());


            // Table with config properties (jonas-properties)
            FormData data = new FormData();
            // FormAttachment(0, 20) means 0% of the parent's width plus a 20 pixel offset.
            data.left = new FormAttachment(0, 20);
            data.top = new FormAttachment(0, 5);
            Label configPropertiesLabel = FormUtil.createLabel(sectionContent, "Config Property", SWT.NONE, data);

            data = new FormData();
            data.top = new FormAttachment(configPropertiesLabel, 0);
            data.left = new FormAttachment(0, 50);
            // The table spans from 50 pixels in from the left to 100 pixels short of the right
            // edge, leaving room for the buttons. Its bottom sits 200 pixels below the label.
            data.right = new FormAttachment(100, -100);
            data.bottom = new FormAttachment(configPropertiesLabel, 200);
            String[] columnNames ={ "Name", "Value" };
            int[] columnWidths ={ 160, 160 } ;
            String[] columnTypes = new String[2];
            columnTypes[1] =  "Text";
            final TableViewer configPropertiesTable = FormUtil.createTable(sectionContent, columnNames, columnWidths, columnTypes, SWT.NONE, data);
            // One row per property in the connector's list, in list order; each row holds the
            // property's current value from the model.
            String[] configPropertyNames = bean.getAllConfigpropertyName();
            for (int i = 0; i < configPropertyNames.length; i++){
                // The first cell gets the ra.xml child bean when one exists for the name,
                // otherwise just the name. The value column's edit handler below dispatches on
                // which of the two it finds.
                Object prop = bean.jonasConfigPropertiesMap.get(configPropertyNames[i]);
                if (prop == null){
                    prop = configPropertyNames[i];
                }
                String value = bean.getConfigPropertyValue(configPropertyNames[i]);
                FormUtil.addTableItem(configPropertiesTable, new Object[] {prop,value});
            }
            // Cell edits are pushed into the connector as soon as they are made, with no separate
            // save step.
            configPropertiesTable.setCellModifier(new TableCellModifier(configPropertiesTable) {
                public void modify(TableItem item, int column, Object value) {
                    switch (column) {
                    case 0:
                        // Name column: renaming means deleting the old entry and adding one under
                        // the new name with the row's current value. The new entry is appended, so
                        // a renamed property moves to the end of the list.
                        String oldKey = item.getText(0);
                        String configPropertyValue = item.getText(1);
                        // getConfigPropertyValue returns null both for an absent name and for a
                        // property whose value is null. Only a non-null value counts as taken, so
                        // renaming onto a taken name leaves the model unchanged.
                        String tmp = bean.getConfigPropertyValue((String)value);
                        if (tmp != null){
                            value = oldKey;
                        } else {
                            bean.removeConfigProperty(oldKey);
                            bean.addConfigProperty((String) value, configPropertyValue);
                        }
                        break;
                    case 1:
                        // Value column: the item data is cast to the Object[] row array, whose
                        // first cell is either a child bean or a name string.
                        Object[] data = (Object[]) item.getData();
                        String configPropertyValue1 = (String) value;
                        // For a property declared in ra.xml, the value is set through its child
                        // bean; otherwise it is written by name into the definition's property
                        // list.
                        if (data[0] instanceof ConnectionConfigPropertyDConfigBean) {
                            ConnectionConfigPropertyDConfigBean dcbean = (ConnectionConfigPropertyDConfigBean) data[0];

                            dcbean.setConfigPropertyValue(configPropertyValue1);
                        } else {
                            bean.setConfigProperty((String)data[0], configPropertyValue1);
                        }
                        break;
                    }
                }
            });

            // The Add button sits 30 pixels below the label and 5 pixels right of the table.
            data = new FormData();
            data.top = new FormAttachment(configPropertiesLabel, 30);
            data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
            data.right = new FormAttachment(100, -20);
            Button addConfigPropertyButton = FormUtil.createButton(sectionContent, "Add", SWT.NONE, data);
            addConfigPropertyButton.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(final SelectionEvent e) {
                    // A placeholder row and property are added together under the name "Name". The
                    // user then renames the row through the cell editor. While a property named
                    // "Name" exists, the button does nothing, so the rows and the list stay in step.
                    if (bean.getConfigPropertyValue("Name") != null) {
                        return;
                    }
                    // The row is added to the table before addConfigProperty runs. If the
                    // definition has no property list, addConfigProperty does nothing and only the
                    // row appears.
                    FormUtil.addTableItem(configPropertiesTable,
                            new Object[] { "Name", "Value" });
                    bean.addConfigProperty("Name", "Value");
                }
            });

            // The Remove button is stacked 5 pixels under the Add button, in the same column.
            data = new FormData();
            data.top = new FormAttachment(addConfigPropertyButton, 5);
            data.left = new FormAttachment(configPropertiesTable.getTable(), 5);
            data.right = new FormAttachment(100, -20);
            Button removeConfigPropertyButton = FormUtil.createButton(sectionContent, "Remove", SWT.NONE, data);
            removeConfigPropertyButton.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(SelectionEvent e) {
                    int selectionIndex = configPropertiesTable.getTable().getSelectionIndex();
                    // Nothing selected, nothing to remove
                    if (selectionIndex < 0) {
                        return;
                    }
                    TableItem item = configPropertiesTable.getTable().getItem(selectionIndex);
                    // The name is read before the row is removed, since the row is gone
                    // afterwards. removeConfigProperty deletes the first property with this name.
                    String name = item.getText(0);
                    bean.removeConfigProperty(name);
                    FormUtil.removeSelectedTableItem(configPropertiesTable);
                }
            });
           
            // Pool Params (pool-params)

            // Récupère les poolparams du connector
            final PoolParams poolParams = bean.getPoolParam() != null ? bean.getPoolParam() : new PoolParams();

            // The pool section is attached 5 pixels below the config property table.
            data = new FormData();
            data.left = new FormAttachment(0, 20);
            data.top = new FormAttachment(configPropertiesTable.getTable(), 5);
            // When getPoolParam returned null, poolParams is a fresh object that is not stored
            // until the first edit. All ten listeners below share this one object.
            Section poolParamsSection = FormUtil.createSection(sectionContent, "Pool Params", null, SWT.NONE, data);
            final Composite poolParamsContent = (Composite) poolParamsSection.getClient();
            // Four equal-width columns hold two label and field pairs per row, so the ten pool
            // parameters fill five rows.
            GridLayout layout = new GridLayout(4,true);
            poolParamsContent.setLayout(layout);

            // Stays null and is passed to every IntText, so each field takes the grid's default
            // layout data.
            GridData gridData = null;

            FormUtil.createLabel(poolParamsContent, "Init", SWT.NONE, null);
            // A stored value of null or "" is shown as 0, although the model keeps null until the
            // field is edited. "10" is shown as 10. A value that is not a decimal integer makes
            // parseInt throw NumberFormatException and aborts building the rest of the form.
            String poolValue = poolParams.getPoolInit();
            int value;
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            IntText poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            // Each keystroke stores the raw field text and then copies all ten values back into
            // the definition. After the first edit the definition holds a fresh copy rather than
            // poolParams itself, and that copy stays current only because every later edit copies
            // again.
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolInit(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );
            
            // The remaining nine fields repeat the same read, parse and listen pattern, and each
            // updates its own setter on the shared poolParams.
            FormUtil.createLabel(poolParamsContent, "Max", SWT.NONE, null);
            poolValue = poolParams.getPoolMax();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMax(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );   
            
            FormUtil.createLabel(poolParamsContent, "Max Age", SWT.NONE, null);
            poolValue = poolParams.getPoolMaxAge();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMaxAge(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );   
            
            // This field is edited separately from Max Age; both are copied to the definition on
            // every edit.
            FormUtil.createLabel(poolParamsContent, "Max age minutes", SWT.NONE, null);
            poolValue = poolParams.getPoolMaxAgeMinutes();
            poolValue = (poolValue == null ? "" : poolValue);
             value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMaxAgeMinutes(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );   
            
            FormUtil.createLabel(poolParamsContent, "Max open time", SWT.NONE, null);
            poolValue = poolParams.getPoolMaxOpentime();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMaxOpentime(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );   
            
            FormUtil.createLabel(poolParamsContent, "Max waiters", SWT.NONE, null);
            poolValue = poolParams.getPoolMaxWaiters();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMaxWaiters(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );  
            
            FormUtil.createLabel(poolParamsContent, "Min", SWT.NONE, null);
            poolValue = poolParams.getPoolMin();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMin(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );  
            
            FormUtil.createLabel(poolParamsContent, "Sampling period", SWT.NONE, null);
            poolValue = poolParams.getPoolSamplingPeriod();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolSamplingPeriod(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );  
            
            // Prepared statement limit. It is read with getPstmtMax and written with setPstmtMax,
            // not a pool-prefixed accessor.
            FormUtil.createLabel(poolParamsContent, "Pstmt max", SWT.NONE, null);
            poolValue = poolParams.getPstmtMax();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPstmtMax(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );  
            
            // Last field in the grid; being the tenth, it sits alone with its label on the fifth
            // row.
            FormUtil.createLabel(poolParamsContent, "Max wait time", SWT.NONE, null);
            poolValue = poolParams.getPoolMaxWaittime();
            poolValue = (poolValue == null ? "" : poolValue);
            value = poolValue.length() > 0?Integer.parseInt(poolValue):0;
            poolText = FormUtil.createIntText(poolParamsContent, new Integer(value), SWT.NONE, gridData);
            poolText.setModifyListener(new ModifyListener(){ 
                public void modifyText(ModifyEvent e) {
                    Text source = (Text) e.getSource();     
                    poolParams.setPoolMaxWaittime(source.getText());
                    bean.setPoolParam(poolParams);
                } 
            } );  

        }
    }

    /**
     * Returns null when ra.xml did not give exactly one connectionfactory-interface child.
     */
    public String getConnectionFactoryInterface() {
        return connectionFactoryInterface;
    }

    /**
     * The constructor looks up the connectionfactory-interface child of the DDBean. It appends a
     * new JonasConnectionDefinition whose id is that interface name, unless the connector already
     * holds one with that id. Every later lookup in this class matches definitions by this id.
     */
    public ConnectionDefinitionDConfigBean(final DDBean ddBean, final JonasConnector jConnector) {

        super(ddBean, jConnector);

        // Get the connection factory interface in the ra.xml file
        DDBean[] child = ddBean.getChildBean("connectionfactory-interface");
        // Zero or several children leave the field null; only a single child sets it.
        if (child.length == 1) {
            connectionFactoryInterface = child[0].getText();
        }     
        // Initialize the JonasConnectionDefinition
        JLinkedList jonasConnectionDefinitionList = jConnector.getJonasConnectionDefinitionList();
        // A connector with no definition list gets a new one, which is stored back below so later
        // lookups find it.
        if(jonasConnectionDefinitionList == null){
            jonasConnectionDefinitionList =  new JLinkedList("JonasConnectionDefinition");
        } 
        boolean found = false;
        Iterator itConnDef = jonasConnectionDefinitionList.iterator();
        // Stops at the first definition with this id, so an existing definition is reused and
        // never duplicated.
        while (itConnDef.hasNext() && !found) {
            found = ((JonasConnectionDefinition) itConnDef.next()).getId().equals(connectionFactoryInterface);
        }
        if (!found) {
            JonasConnectionDefinition jonasConnectionDefinition = new JonasConnectionDefinition();
            jonasConnectionDefinition.setId(connectionFactoryInterface);
            jonasConnectionDefinitionList.add(jonasConnectionDefinition);
        }
        // Needed when the list was just created, since the connector would otherwise still hold
        // null.
        jConnector.setJonasConnectionDefinitionList(jonasConnectionDefinitionList);

        // Creation of the possible config property of the Connection Definition
        DDBean[] configPropertiesDDBean = ddBean.getChildBean(this.getXpaths()[0]);
        for (int i = 0; i < configPropertiesDDBean.length; i++) {
            DDBean oneConfigPropertiesDDBean = configPropertiesDDBean[i];
            ConnectionConfigPropertyDConfigBean configPropertyDConfigBean =
                new ConnectionConfigPropertyDConfigBean(oneConfigPropertiesDDBean, this.getJConnector(), connectionFactoryInterface);
            // Two ra.xml properties with the same name share one map key, and the later one
            // replaces the earlier. Both are still added to children.
            this.jonasConfigPropertiesMap.put(configPropertyDConfigBean.getConfigPropertyName(), configPropertyDConfigBean);
            children.add(configPropertyDConfigBean);
        }

    }

    /**
     * Pass the Jonas JNDI Name to registry.
     */
    public void setJndiName(String jndiName) {
        // Updates only the first definition whose id equals connectionFactoryInterface; if none
        // matches, the call does nothing.
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                theJonasConnectionDef.setJndiName(jndiName);
                break;
            }
        }
    }

    /**
     * Pass the Jonas description to registry.
     */
    public void addDescription(String description) {
        // Same first-match lookup as setJndiName, with the description passed to that definition's
        // addDescription.
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                theJonasConnectionDef.addDescription(description);
                break;
            }
        }
    }

    /**
     * Pass the Jonas log Topic to registry.
     */
    public void setLogTopic(String logTopic) {
        // Same first-match lookup; with no match the log topic is dropped without error.
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                theJonasConnectionDef.setLogTopic(logTopic);
                break;
            }
        }
    }

    /**
     * Pass the Jonas JDBCConnection params to registry.
     */
    public void setJdbcConnParam(String jdbcCheckLevel, String jdbcTestStatement) {
        // A new JdbcConnParams replaces any existing one, so both the check level and the test
        // statement are always set together.
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                JdbcConnParams jonasConnParam = new JdbcConnParams();
                jonasConnParam.setJdbcCheckLevel(jdbcCheckLevel);
                jonasConnParam.setJdbcTestStatement(jdbcTestStatement);
                theJonasConnectionDef.setJdbcConnParams(jonasConnParam);
                break;
            }
        }
    }

    /**
     * Pass the Jonas Pool params to registry.
     */
    public void setPoolParam(String poolInit, String poolMax, String poolMaxAge, String poolMaxAgeMinutes, String poolMaxOpentime,
            String poolMaxWaiters, String poolMin, String poolSamplingPeriod, String poolPstmtMax, String poolMaxWaittime) {
        // Builds a new PoolParams from the ten arguments and replaces the definition's pool params
        // as a whole. A null argument leaves that field null, and no earlier value is kept.
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                PoolParams jonasPoolParam = new PoolParams();
                jonasPoolParam.setPoolInit(poolInit);
                jonasPoolParam.setPoolMax(poolMax);
                jonasPoolParam.setPoolMaxAge(poolMaxAge);
                jonasPoolParam.setPoolMaxAgeMinutes(poolMaxAgeMinutes);
                jonasPoolParam.setPoolMaxOpentime(poolMaxOpentime);
                jonasPoolParam.setPoolMaxWaiters(poolMaxWaiters);
                jonasPoolParam.setPoolMin(poolMin);
                jonasPoolParam.setPoolSamplingPeriod(poolSamplingPeriod);
                jonasPoolParam.setPstmtMax(poolPstmtMax);
                jonasPoolParam.setPoolMaxWaittime(poolMaxWaittime);
                theJonasConnectionDef.setPoolParams(jonasPoolParam);
                break;
            }
        }
    }

    /**
     * Pass the values of the given Jonas Pool params to registry.
     */
    public void setPoolParam(PoolParams poolParams) {
        // The definition gets a new object built from these values, not the passed instance; later
        // changes to poolParams reach the model only if this is called again.
        setPoolParam(poolParams.getPoolInit(), poolParams.getPoolMax(), poolParams.getPoolMaxAge(), poolParams.getPoolMaxAgeMinutes(),
                poolParams.getPoolMaxOpentime(), poolParams.getPoolMaxWaiters(), poolParams.getPoolMin(), poolParams.getPoolSamplingPeriod(),
                poolParams.getPstmtMax(), poolParams.getPoolMaxWaittime());
    }

    /**
     * Returns the stored PoolParams itself, so changes to it change the model directly. Returns
     * null when no definition matches or none has been set.
     */
    public PoolParams getPoolParam() {
        JLinkedList jonasConnectionDefList = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = jonasConnectionDefList.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                return theJonasConnectionDef.getPoolParams();
            }
        }
        return null;
    }

    /**
     * Updates only an existing property; an unknown name is ignored rather than added, so
     * addConfigProperty must create it first.
     */
    public void setConfigProperty(String configPropertyName, String configPropertyValue) {
        JLinkedList connectionDef = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = connectionDef.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        JLinkedList configs = null;
        // There is no break here: if several definitions share the id, the last one's property
        // list is used. The same holds in the other config property methods.
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                configs = theJonasConnectionDef.getJonasConfigPropertyList();
            }
        }
        if (configs != null) {
            JonasConfigProperty confprop = null;
            Iterator itConfigs = configs.iterator();
            boolean find = false;
            // Stops at the first property whose name equals the argument, so with duplicate names
            // only the first one is changed.
            while (itConfigs.hasNext() && !find) {
                confprop = (JonasConfigProperty) itConfigs.next();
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
     * Return the list of all config properties of this connection definition
     * @return list of properties name
     */
    public String[] getAllConfigpropertyName(){
        // Names come back in list order. For example, properties "user" then "password" give
        // {"user", "password"}.
        JLinkedList connectionDef = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = connectionDef.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        JLinkedList configs = null;
        String[] tmp;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                configs = theJonasConnectionDef.getJonasConfigPropertyList();
            }
        }
        if (configs != null) {
            tmp = new String[configs.size()];
            for(int i = 0 ; i<tmp.length ; i++){
                tmp[i] = ((JonasConfigProperty)configs.get(i)).getJonasConfigPropertyName();
            }
            return tmp;
        }
        // Returned when no definition matches or its property list is null, so callers can always
        // loop without a null check.
        return new String[0];
    }

    /**
     * Return the value of the specified key
     * @param configPropertyName
     *         The key
     * @return The value of this key
     */
    public String getConfigPropertyValue(String configPropertyName){
        // Returns null when the name is absent, when there is no list, and also when the
        // property's stored value is null; callers cannot tell these cases apart.
        JLinkedList connectionDef = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = connectionDef.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        JLinkedList configs = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                configs = theJonasConnectionDef.getJonasConfigPropertyList();
            }
        }
        if (configs != null) {
            JonasConfigProperty confprop = null;
            Iterator itConfigs = configs.iterator();
            boolean found = false;
            while (itConfigs.hasNext() && !found) {
                confprop = (JonasConfigProperty) itConfigs.next();
                if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
                    found = true;
                }
            }
            if (found) {
                return confprop.getJonasConfigPropertyValue();
            }
        }
        return null;
    }

    /**
     * Add the specified key with the specified value to this connection definition.
     * @param configPropertyName
     *          The key
     * @param configPropertyValue
     *          The respective value
     */
    public void addConfigProperty(String configPropertyName, String configPropertyValue) {
        // Appends a property only when the name is not already present; an existing property keeps
        // its old value. Without a property list on the definition nothing is added.
        JLinkedList connectionDef = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = connectionDef.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        JLinkedList configs = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                configs = theJonasConnectionDef.getJonasConfigPropertyList();
            }
        }
        if (configs != null) {
            JonasConfigProperty confprop = null;
            Iterator itConfigs = configs.iterator();
            boolean found = false;
            while (itConfigs.hasNext() && !found) {
                confprop = (JonasConfigProperty) itConfigs.next();
                if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
                    found = true;
                }
            }
            if (!found) {
                confprop = new JonasConfigProperty();
                confprop.setJonasConfigPropertyName(configPropertyName);
                confprop.setJonasConfigPropertyValue(configPropertyValue);
                configs.add(confprop);
            }
        }
    }

    /**
     * Remove the key and its value from this connection definition
     * @param configPropertyName
     *           The key that will be deleted
     */
    public void removeConfigProperty(String configPropertyName) {
        // Removes only the first property with the given name; an unknown name or a missing list
        // leaves the model as it was.
        JLinkedList connectionDef = getJConnector().getJonasConnectionDefinitionList();
        Iterator itConnDef = connectionDef.iterator();
        JonasConnectionDefinition theJonasConnectionDef = null;
        JLinkedList configs = null;
        while (itConnDef.hasNext()) {
            theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
            if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)){
                configs = theJonasConnectionDef.getJonasConfigPropertyList();
            }
        }
        if (configs != null) {
            JonasConfigProperty confprop = null;
            Iterator itConfigs = configs.iterator();
            boolean found = false;
            while (itConfigs.hasNext() && !found) {
                confprop = (JonasConfigProperty) itConfigs.next();
                if (confprop.getJonasConfigPropertyName().equals(configPropertyName)) {
                    found = true;
                }
            }
            if (found) {
                configs.remove(confprop);
            }
        }
    }

    /**
     * Get the XPATH query of this JSR-88 DConfigBean.
     *
     * @return    An array containing the XPath query
     */
    public String[] getXpaths() {
        // Returns the shared static array itself, which the constructor reads at index 0.
        return CONNECTION_DEF_XPATHS;
    }

    /**
     * A single editor id is offered; getPropertyEditor builds the same editor whatever name it is
     * given.
     */
    public String[] getAllPropertyEditorId() {
        return new String[]{"Specific Configuration"};
    }

    public Composite getPropertyEditor(final Composite parent, final String name) {
        // Each call builds a fresh editor that reads current values from the connector, so
        // reopening it shows edits already stored.
        return new PropertyEditor(this, parent, null, name, false);
    }

    /**
     * No listener is registered; edits go to the connector as they happen, so there is nothing to
     * notify.
     */
    public void addPropertyChangeListener(final String id,
            final DolphinPropertyListener callback) {
    }

    /**
     * Nothing to apply, since each widget listener has already written its change into the
     * connector.
     */
    public void applyChange() {
    }

    public String getPropertyEditorName(final String id) {
        // Keeps the text after the last dot, e.g. "a.b.Name" gives "Name". "Specific
        // Configuration" has no dot and comes back whole.
        return id.substring(id.lastIndexOf('.') + 1);
    }

    public void applyChange(final String id) {
        // The id is ignored; this delegates to the no-argument form, which does nothing.
        applyChange();
    }
}
