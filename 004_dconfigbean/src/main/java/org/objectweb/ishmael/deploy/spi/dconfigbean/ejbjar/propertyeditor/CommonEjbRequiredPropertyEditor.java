package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor.CommonRequiredPropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.CommonEjbDConfigBean;

/**
 * Editor for the settings shared by every EJB kind: JNDI name, local JNDI name, run-as principal,
 * max cache size and min pool size. Each value is kept both in a widget and in a field that the
 * getters read.
 */
public class CommonEjbRequiredPropertyEditor extends CommonRequiredPropertyEditor {
	
	/* jndi name management*/
	private Text jndiNameText;
	private String jndiName;
	/* jndi local name management*/
	private Text jndiLocalNameText;
	private String jndiLocalName;
	/* run as management*/
	private Text runAsText;
	private String runAs;
	/* max size management*/
	private FormUtil.IntText maxCacheSizeIntText;
	private Integer maxCacheSize;
	/* min size management*/
	private FormUtil.IntText minPoolSizeIntText;
	private Integer minPoolSize;

	public CommonEjbRequiredPropertyEditor(Composite parent, int style, CommonEjbDConfigBean commonEjbDConfigBean, DolphinPropertyListener listener) {
		super(parent, style, commonEjbDConfigBean, listener);
		// The widgets must already exist here, since updateField writes into them and
		// installListener attaches to them. Both are private, so a subclass's methods of the same
		// name run as well, after these.
		updateField();
		installListener();
	}
	
	private void updateField(){
		/* jndi name management*/
		jndiName = getCommonEjbDConfigBean().getJndiName();
		// A null from the bean becomes "" so the Text can show it. getJndiName maps "" back to
		// null.
		jndiName = (jndiName == null) ? "" : jndiName;
		jndiNameText.setText(jndiName);
		/* jndi local name management*/
		jndiLocalName = getCommonEjbDConfigBean().getJndiLocalName();
		jndiLocalName = (jndiLocalName == null) ? "" : jndiLocalName;
		jndiLocalNameText.setText(jndiLocalName);
		/* run as management*/
		runAs = getCommonEjbDConfigBean().getRunAsPrincipalName();
		runAs = (runAs == null) ? "" : runAs;
		runAsText.setText(runAs);
		/* max size management*/
		String text = getCommonEjbDConfigBean().getMaxCacheSize();
		// Integer.decode accepts "25", "0x19" and "#19" (all 25), and reads "031" as octal 25. Any
		// other text throws NumberFormatException. Null stays null, meaning unset.
		maxCacheSize = (text == null) ? null : Integer.decode(text);
		maxCacheSizeIntText.setValue(maxCacheSize);
		/* min size management*/
		text = getCommonEjbDConfigBean().getMinPoolSize();
		minPoolSize  = (text == null) ? null : Integer.decode(text);
		minPoolSizeIntText.setValue(minPoolSize);
	}

	protected CommonEjbDConfigBean getCommonEjbDConfigBean(){
		return (CommonEjbDConfigBean) getCommonDConfigBean();
	}

	protected void createContent(Composite parent) {

		// The section is titled with the EJB name. The shared fields come first, then the parent
		// class's content in the same section client.
		Section section = FormUtil.createSection(parent, getCommonEjbDConfigBean().getEjbName(), null, 0, null);
		Composite sectionClient = (Composite) section.getClient();
		sectionClient.setLayout(new GridLayout());
		Composite compo = new Composite(sectionClient, SWT.NONE);
		compo.setBackground(parent.getBackground());
		createCommonContent(compo);
		super.createContent(sectionClient);		
	}
	
	protected void createCommonContent(Composite parent)
	{
		// Two columns, so each label and its field share a row.
		parent.setLayout(new GridLayout(2, false));
		// A width hint of 160 and a height of -1 (SWT.DEFAULT).
		GridData data = new GridData(160, -1);
		data.horizontalAlignment = GridData.FILL;
		/* jndi name management*/
		FormUtil.createLabel(parent, "Jndi name", 8, null);
		jndiNameText = FormUtil.createText(parent, jndiName, SWT.BORDER ,data);		
		/* jndi local name management*/
		FormUtil.createLabel(parent, "Jndi local name", 8, null);
		jndiLocalNameText = FormUtil.createText(parent, jndiName, SWT.BORDER ,data);
		/* run as management*/
		FormUtil.createLabel(parent, "Run as", 8, null);
		runAsText = FormUtil.createText(parent, runAs, SWT.BORDER ,data);
		/* max size management*/
		FormUtil.createLabel(parent, "Max cache size", 8, null);
		maxCacheSizeIntText = FormUtil.createIntText(parent, maxCacheSize, 0 ,data);
		/* min size management*/
		FormUtil.createLabel(parent, "Min pool size", 8, null);
		minPoolSizeIntText = FormUtil.createIntText(parent, minPoolSize, 0 ,data);
	}

	private void installListener() {
		/* jndi name management*/
		jndiNameText.addModifyListener(new ModifyListener(){
			// Each edit copies the text into the field and notifies with this_, the editor itself,
			// rather than the listener object.
			public void modifyText(ModifyEvent e) {
				jndiName = jndiNameText.getText();
				listener.propertyChange(this_);
			}
		});		
		/* jndi local name management*/
		jndiLocalNameText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				jndiLocalName = jndiLocalNameText.getText();
				listener.propertyChange(this_);
			}
		});					
		/* run as management*/
		runAsText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				runAs = runAsText.getText();
				listener.propertyChange(this_);
			}
		});		
		/* max size management*/
		maxCacheSizeIntText.setModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				maxCacheSize = maxCacheSizeIntText.getValue();
				listener.propertyChange(this_);
			}
		});	
		/* min size management*/
		minPoolSizeIntText.setModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				minPoolSize = minPoolSizeIntText.getValue();
				listener.propertyChange(this_);
			}
		});	
	}
	
	public String getJndiName() {
		// An empty field reads as null, meaning unset.
		return jndiName.length() == 0 ? null : jndiName;
	}
	public String getJndiLocalName() {
		return jndiLocalName.length() == 0 ? null : jndiLocalName;
	}
	public String getRunAs() {
		return runAs.length() == 0 ? null : runAs;
	}
	public Integer getMaxCacheSize() {
		return maxCacheSize;
	}
	public Integer getMinPoolSize() {
		return minPoolSize;
	}

}
