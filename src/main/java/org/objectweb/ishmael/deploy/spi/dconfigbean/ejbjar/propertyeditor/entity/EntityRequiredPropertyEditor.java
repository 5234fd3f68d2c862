/*
 * Editor panel for an entity bean's required properties. It has text fields for the is-modified
 * method, cleanup and lock policy, integer fields for the passivation and inactivity timeouts,
 * shared and prefetch checkboxes, and a JDBC mapping group. Values follow one path: initValues
 * copies them from the EntityDConfigBean into fields, createContent and createJdbcMappingGroup
 * build widgets seeded from those fields, and installListener copies each edit back and notifies
 * the shared property listener. The JDBC group also embeds the property editors of the bean's
 * child CMP-field and query config beans in two lazily created sections.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.entity;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.dolphin.shared.FormUtil.IntText;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityCmpFieldDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityQueryDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.CommonEjbRequiredPropertyEditor;

public class EntityRequiredPropertyEditor extends CommonEjbRequiredPropertyEditor
{
	public EntityRequiredPropertyEditor(Composite parent, int style, EntityDConfigBean dcbean, DolphinPropertyListener listener)
	{
		super(parent, style, dcbean, listener);
	}
	
	private EntityDConfigBean getEntityDConfigBean(){
		return (EntityDConfigBean)getCommonDConfigBean();
	}

	/**
	 * Each value field pairs with the widget declared next to it. String fields stay non-null
	 * (empty when unset) from initValues on.
	 */
	private String isModifiedMethodName;
	private Text isModifiedMethodNameText;

	private Integer passivationTimeout;
	private IntText passivationTimeoutIntText;
	
	private Integer inactivityTimeout;
	private IntText inactivityTimeoutIntText;
	
	/**
	 * Checkbox states, which stay false unless the bean holds exactly "true".
	 */
	boolean shared;
	Button sharedButton;
	boolean prefetch;
	Button prefetchButton;
	private String cleanup;
	private Text cleanupText;
	private String lockPolicy;
	private Text lockPolicyText;
	
	// jdbc mapping
	private String jdbcJndiName;
	private Text jdbcJndiNameText;
	private String jdbcTableName;
	private Text jdbcTableNameText;
	boolean automaticPk;
	Button automaticPkButton;
	private String automaticPkFieldName;
	private Text automaticPkFieldNameText;
	
	/**
	 * initValues must run before the widgets are built from the fields. installListener needs the
	 * widgets, so it comes after super.init.
	 */
	protected void init()
	{
		// init values
		initValues();
		// create editor content
		super.init();
		// install listener
		installListener();
	}

	/**
	 * The section is created on the first request and reused, so every CMP-field child editor
	 * lands in the same section. Later calls ignore the parent argument.
	 */
	private Composite cmpFieldSectionClient = null;
	protected Composite getCmpFieldSectionClient(Composite parent){
		if(cmpFieldSectionClient == null){
			Section section = FormUtil.createSection(parent, "Cmp field jdbc mapping", null, SWT.NONE, null);			
			cmpFieldSectionClient = (Composite)section.getClient();
			cmpFieldSectionClient.setLayout(new RowLayout(SWT.VERTICAL));
		}
		return cmpFieldSectionClient;
	}
	
	private Composite finderMethodSectionClient = null;	
	/**
	 * Same lazy pattern as the CMP-field section, used for query child editors. The section only
	 * exists if at least one query child bean was found.
	 */
	protected Composite getFinderMethodSectionClient(Composite parent){
		
		if(finderMethodSectionClient == null){
			Section section = FormUtil.createSection(parent, "Finder method jdbc mapping", null, SWT.NONE, null);
			finderMethodSectionClient = (Composite)section.getClient();
			finderMethodSectionClient.setLayout(new RowLayout(SWT.VERTICAL));			
		}
		return finderMethodSectionClient;
	}
	
	protected void createContent(Composite parent)
	{
		
		super.createContent(parent);
		Composite compo = new Composite(parent, SWT.NONE);
		compo.setBackground(parent.getBackground());
		compo.setLayout(new GridLayout(2, false));
		
		GridData data = new GridData(160, SWT.DEFAULT);
				
		FormUtil.createLabel(compo, "is modified method name", SWT.PUSH, null);
		isModifiedMethodNameText = FormUtil.createText(compo, isModifiedMethodName, SWT.NONE, data);
		
		FormUtil.createLabel(compo, "Cleanup", SWT.PUSH, null);
		cleanupText = FormUtil.createText(compo, cleanup, SWT.NONE, data);
		
		FormUtil.createLabel(compo, "Lock policy", SWT.PUSH, null);
		lockPolicyText = FormUtil.createText(compo, lockPolicy, SWT.NONE, data);

		FormUtil.createLabel(compo, "Passivation timeout", SWT.PUSH, null);
		passivationTimeoutIntText = FormUtil.createIntText(compo, passivationTimeout, SWT.NONE, data);

		FormUtil.createLabel(compo, "Inactivity timeout", SWT.PUSH, null);
		inactivityTimeoutIntText = FormUtil.createIntText(compo, inactivityTimeout, SWT.NONE, data);
		
		sharedButton = FormUtil.createCheckbox(compo, "Shared", shared, SWT.NONE, null);
		// An empty filler label takes the second grid column beside the checkbox, so the next
		// label and field pair starts on a new row of the two-column layout.
		FormUtil.createLabel(compo, "", SWT.NONE, null);

		prefetchButton = FormUtil.createCheckbox(compo, "Prefetch", prefetch, SWT.NONE, null);
		FormUtil.createLabel(compo, "", SWT.NONE, null);
				
		// The JDBC group is added to parent, not to compo, so it is a sibling of the two-column
		// grid rather than part of it.
		createJdbcMappingGroup(parent);
		
	}

	/**
	 * Builds a two-column grid of JNDI name, table name, automatic PK checkbox and PK field name.
	 * It then adds one embedded editor for each child DD bean found under each of the config
	 * bean's xpaths.
	 */
	private Group createJdbcMappingGroup(Composite parent){
		Group jdbcMappingGroup = FormUtil.createGroup(parent, "JDBC mapping", "JDBC mapping", 
				SWT.NONE, null);
		jdbcMappingGroup.setLayout(new RowLayout(SWT.VERTICAL));

		Composite compoJdbcMappingGroup = new Composite(jdbcMappingGroup, SWT.NONE);
		compoJdbcMappingGroup.setBackground(jdbcMappingGroup.getBackground());
		compoJdbcMappingGroup.setLayout(new GridLayout(2, false));
		
		GridData data = new GridData(160, SWT.DEFAULT);
		
		FormUtil.createLabel(compoJdbcMappingGroup, "Jndi name", SWT.PUSH, null);
		jdbcJndiNameText = FormUtil.createText(compoJdbcMappingGroup, jdbcJndiName, SWT.NONE, data);
		
		FormUtil.createLabel(compoJdbcMappingGroup, "Jdbc table name", SWT.PUSH, null);
		jdbcTableNameText = FormUtil.createText(compoJdbcMappingGroup, jdbcTableName, SWT.NONE, data);
		
		automaticPkButton = FormUtil.createCheckbox(compoJdbcMappingGroup, "Automatic PK", automaticPk, SWT.NONE, null);
		FormUtil.createLabel(compoJdbcMappingGroup, "", SWT.NONE, null);
		
		FormUtil.createLabel(compoJdbcMappingGroup, "automatic PK field name", SWT.PUSH, null);
		automaticPkFieldNameText = FormUtil.createText(compoJdbcMappingGroup, automaticPkFieldName, SWT.NONE, data);

		DConfigBean dcbean = getEntityDConfigBean();
		DDBean ddbean = dcbean.getDDBean();
		// For example, two xpaths yielding three and two child DD beans give five child config
		// beans to place.
		String[] xpaths = dcbean.getXpaths();

		// add the editors of the child cmp field and query beans
		for (int i = 0; i < xpaths.length; i++) {
			DDBean[] childDDBean = ddbean.getChildBean(xpaths[i]);

			for (int j = 0; j < childDDBean.length; j++) {
				try {
					// Each child DD bean is mapped to its own config bean through the parent
					// config bean. A ConfigurationException skips only that child, after printing
					// the trace, and the loop goes on.
					DConfigBean childDCBean = dcbean.getDConfigBean(childDDBean[j]);
					String id = null;
					if( childDCBean instanceof DolphinPropertyEditor ){
						DolphinPropertyEditor propEd = (DolphinPropertyEditor)childDCBean;
						// Only the first editor id is used. A child that is not a
						// DolphinPropertyEditor gets a null id.
						id = propEd.getAllPropertyEditorId()[0];
					}
					// CMP-field children go to the CMP section and query children to the finder
					// section. Any other child type gets no editor.
					if (childDCBean instanceof EntityCmpFieldDConfigBean) {
						((EntityCmpFieldDConfigBean)childDCBean).getPropertyEditor(getCmpFieldSectionClient(compoJdbcMappingGroup), id);
					} else {
						if (childDCBean instanceof EntityQueryDConfigBean) {
							((EntityQueryDConfigBean)childDCBean).getPropertyEditor(getFinderMethodSectionClient(compoJdbcMappingGroup), id);
						}
					}

				} catch (ConfigurationException e) {
					e.printStackTrace();
				}
			}
		}		
			
		return jdbcMappingGroup;
		
	}
	
	private void initValues(){
		EntityDConfigBean dcbean = getEntityDConfigBean();

		isModifiedMethodName = dcbean.getIsModifiedMethodName();
		isModifiedMethodName = (isModifiedMethodName == null? "" : isModifiedMethodName);
		cleanup = dcbean.getCleanup();
		cleanup = (cleanup == null? "" : cleanup );
		lockPolicy = dcbean.getLockPolicy();
		lockPolicy = (lockPolicy == null? "" : lockPolicy );

		String tmp = dcbean.getPassivationTimeout();
		// Null or empty text gives no timeout. Otherwise Integer.decode applies, so "0x3C" yields
		// 60 and "010" yields 8, and non-numeric text throws NumberFormatException.
		passivationTimeout = ((tmp == null)? null : (tmp.length() == 0? null : Integer.decode(tmp)));
		tmp = dcbean.getInactivityTimeout();
		inactivityTimeout = ((tmp == null)? null : (tmp.length() == 0? null : Integer.decode(tmp)));
		// Calling equals on the literal tolerates null, so a missing value and "TRUE" both leave
		// the flag false.
		shared  = "true".equals(dcbean.getShared());
		prefetch = "true".equals(dcbean.getPrefetch());
		
		jdbcJndiName = dcbean.getJdbcJndiName();
		jdbcJndiName = (jdbcJndiName == null? "" : jdbcJndiName);
		jdbcTableName = dcbean.getJdbcTableName();
		jdbcTableName = (jdbcTableName == null? "" : jdbcTableName);
		automaticPk = "true".equals(dcbean.getJdbcAutomaticPk());
		automaticPkFieldName = dcbean.getJdbcAutomaticPkFieldName();
		automaticPkFieldName = (automaticPkFieldName == null? "" : automaticPkFieldName);
	}
	
	/**
	 * Every listener mirrors one widget into its field and then notifies the shared property
	 * listener. The listener therefore sees each keystroke or toggle as it happens.
	 */
	private void installListener(){
		isModifiedMethodNameText.addModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					isModifiedMethodName = isModifiedMethodNameText.getText();
					listener.propertyChange(this_);
				}
			});
		cleanupText.addModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					cleanup = cleanupText.getText();
					listener.propertyChange(this_);
				}
			});
		lockPolicyText.addModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					lockPolicy = lockPolicyText.getText();
					listener.propertyChange(this_);
				}
			});
		// The integer fields take their value already parsed from getValue, so no decoding happens
		// here.
		passivationTimeoutIntText.setModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					passivationTimeout = passivationTimeoutIntText.getValue();
					listener.propertyChange(this_);
				}
			});
		inactivityTimeoutIntText.setModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					inactivityTimeout = inactivityTimeoutIntText.getValue();
					listener.propertyChange(this_);
				}
			});
		// Checkboxes report through selection events rather than modify events, and getSelection
		// gives the new checked state.
		sharedButton.addSelectionListener(
			new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					shared = sharedButton.getSelection();
					listener.propertyChange(this_);
				}
			});
		prefetchButton.addSelectionListener(
			new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					prefetch = prefetchButton.getSelection();
					listener.propertyChange(this_);
				}
			});
		
		jdbcTableNameText.addModifyListener(
				new ModifyListener(){
					public void modifyText(ModifyEvent e){
						jdbcTableName = jdbcTableNameText.getText();
						listener.propertyChange(this_);
					}
				});
		jdbcJndiNameText.addModifyListener(
				new ModifyListener(){
					public void modifyText(ModifyEvent e){
						jdbcJndiName = jdbcJndiNameText.getText();
						listener.propertyChange(this_);
					}
				});
						
		automaticPkButton.addSelectionListener(
				new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e){
						automaticPk = automaticPkButton.getSelection();
						listener.propertyChange(this_);
					}
				});
		automaticPkFieldNameText.addModifyListener(
				new ModifyListener(){
					public void modifyText(ModifyEvent e){
						automaticPkFieldName = automaticPkFieldNameText.getText();
						listener.propertyChange(this_);
					}
				});			
	}
	
	/**
	 * Empty text means unset, so this returns null, undoing the null-to-empty mapping in
	 * initValues. For example, clearing the field reports null rather than an empty string.
	 */
	public String getIsModifiedMethodName()
	{
		return ((isModifiedMethodName.length() == 0)? null : isModifiedMethodName);
	}

	public String getCleanup(){
		return ((cleanup.length() == 0)? null : cleanup);
	}
	
	public String getLockPolicy(){
		return ((lockPolicy.length() == 0)? null : lockPolicy);
	}
	
	/**
	 * Null until a value is loaded or entered. After edits it holds whatever IntText.getValue
	 * returned.
	 */
	public Integer getPassivationTimeout()
	{
		return passivationTimeout;
	}

	public Integer getInactivityTimeout()
	{
		return inactivityTimeout;
	}
	
	public boolean getShared()
	{
		return shared;
	}
	
	public boolean getPrefetch()
	{
		return prefetch;
	}

	/**
	 * Same empty-to-null rule as the other string getters.
	 */
	public String getJdbcJndiName(){
		return ((jdbcJndiName.length() == 0)? null : jdbcJndiName);
	}
	
	public String getJdbcTableName(){
		return ((jdbcTableName.length() == 0)? null : jdbcTableName);
	}

	public boolean getJdbcAutomaticPk(){
		return automaticPk;
	}

	public String getJdbcAutomaticPkFieldName(){
		return automaticPkFieldName;
	}
}
