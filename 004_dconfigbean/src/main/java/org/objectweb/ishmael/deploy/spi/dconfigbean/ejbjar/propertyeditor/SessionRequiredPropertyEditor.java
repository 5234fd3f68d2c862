package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;

public class SessionRequiredPropertyEditor extends CommonEjbRequiredPropertyEditor {
	
	/* endpoint jndi name management*/
	private String jndiEndpointName;
	private Text jndiEndpointNameText;
	/* session timeout management*/
	private Integer sessionTimeout;
	private FormUtil.IntText sessionTimeoutIntText;

	/**
	 * The shared fields are filled by the parent constructor, then these two fields by this
	 * class's private methods.
	 */
	public SessionRequiredPropertyEditor(Composite parent, int style, SessionDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style, dcbean, listener);
		updateField();
		installListener();
	}

	/**
	 * The endpoint name and timeout rows go after the shared rows, in the same two-column grid.
	 */
	protected void createCommonContent(Composite parent)
	{
		super.createCommonContent(parent);
		GridData data = new GridData(160, -1);
		data.horizontalAlignment = GridData.FILL;
		/* jndi end point name management*/
		FormUtil.createLabel(parent, "Jndi endpoint name", 8, null);
		jndiEndpointNameText = FormUtil.createText(parent, jndiEndpointName, SWT.BORDER ,data);		
		/* session timeout management*/
		FormUtil.createLabel(parent, "Session timeout", 8, null);
		sessionTimeoutIntText = FormUtil.createIntText(parent, sessionTimeout, 0 ,data);
	}
	
	private void updateField(){
		/* jndi end point name management*/
		jndiEndpointName = getCommonEjbDConfigBean().getRunAsPrincipalName();
		jndiEndpointName = (jndiEndpointName == null) ? "" : jndiEndpointName;
		jndiEndpointNameText.setText(jndiEndpointName);
		/* session timeout management*/
		String text = getCommonEjbDConfigBean().getMaxCacheSize();
		// Decoded like the cache sizes: "0x1E" gives 30. Null leaves the timeout unset.
		sessionTimeout = (text == null) ? null : Integer.decode(text);
		sessionTimeoutIntText.setValue(sessionTimeout);
	}

	private void installListener() {
		/* jndi end point name management*/
		jndiEndpointNameText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				jndiEndpointName = jndiEndpointNameText.getText();
				listener.propertyChange(this_);
			}
		});		
		/* session timeout management*/
		sessionTimeoutIntText.setModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				sessionTimeout = sessionTimeoutIntText.getValue();
				listener.propertyChange(this_);
			}
		});			
	}
	
	public String getJndiEndpointName() {
		// "" reads as null, meaning unset.
		return jndiEndpointName.length() == 0 ? null : jndiEndpointName;
	}

	public Integer getSessionTimeout() {
		return sessionTimeout;
	}
	
	
}
