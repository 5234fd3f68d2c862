/*
 * Editor panel for a session bean's required properties: it adds a JNDI endpoint name text field
 * and a session timeout integer field below the common EJB fields. init loads both values from the
 * SessionDConfigBean and builds the widgets seeded with them. It then attaches listeners that copy
 * each edit back into the fields and notify the shared property listener. The public getters read
 * those fields.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.dolphin.shared.FormUtil.IntText;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;

public class SessionRequiredPropertyEditor extends CommonEjbRequiredPropertyEditor
{
	public SessionRequiredPropertyEditor(Composite parent, int style, SessionDConfigBean dcbean, DolphinPropertyListener listener)
	{
		super(parent, style, dcbean, listener);
	}
	
	private String jndiEndpointName;
	private Text jndiEndpointNameText;

	private Integer sessionTimeout;
	private IntText sessionTimeoutIntText;
	
	/**
	 * The order matters: initValues must fill the fields before the widgets are built from them.
	 * installListener dereferences the widgets, so it must come after super.init has created them.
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

	private SessionDConfigBean getSessionDConfigBean(){
		return (SessionDConfigBean)getCommonDConfigBean();
	}

	protected void createContent(Composite parent)
	{
		
		super.createContent(parent);
		Composite compo = new Composite(parent, SWT.NONE);
		compo.setBackground(parent.getBackground());
		compo.setLayout(new GridLayout(2, false));
		
		GridData data = new GridData(160, SWT.DEFAULT);
		data.horizontalAlignment = SWT.FILL;
				
		FormUtil.createLabel(compo, "Jndi endpoint name", SWT.PUSH, null);
		jndiEndpointNameText = FormUtil.createText(compo, jndiEndpointName, SWT.BORDER, data);
		
		FormUtil.createLabel(compo, "Session timeout", SWT.PUSH, null);
		sessionTimeoutIntText = FormUtil.createIntText(compo, sessionTimeout, SWT.NONE, data);
		
	}
	
	private void initValues(){
		jndiEndpointName = getSessionDConfigBean().getJndiEndpointName();
		jndiEndpointName = (jndiEndpointName == null? "" : jndiEndpointName);
		
		String tmp = getSessionDConfigBean().getSessionTimeout();
		// Empty or missing text means no timeout (null). Otherwise Integer.decode accepts hex and
		// octal forms, so "0x1E" gives 30 and "010" gives 8, while non-numeric text throws
		// NumberFormatException.
		sessionTimeout = ((tmp == null || tmp.length() == 0)? null : Integer.decode(tmp));
		
	}
	
	private void installListener(){
		jndiEndpointNameText.addModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					jndiEndpointName = jndiEndpointNameText.getText();
					listener.propertyChange(this_);
				}
			});
		
		sessionTimeoutIntText.setModifyListener(
			new ModifyListener(){
				public void modifyText(ModifyEvent e){
					sessionTimeout = sessionTimeoutIntText.getValue();
					listener.propertyChange(this_);
				}
			});
	}
	
	public String getJndiEndpointName()
	{
		// The field is never null after initValues, because null was mapped to an empty string.
		// This maps empty back to null, so an empty widget reports no endpoint name.
		return ((jndiEndpointName.length() == 0)? null : jndiEndpointName);
	}

	public Integer getSessionTimeout()
	{
		return sessionTimeout;
	}
}
