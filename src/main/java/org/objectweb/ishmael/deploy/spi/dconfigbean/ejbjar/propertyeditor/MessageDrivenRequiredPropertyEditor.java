package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.MessageDrivenDConfigBean;

public class MessageDrivenRequiredPropertyEditor extends CommonEjbRequiredPropertyEditor {
	
	/* destination jndi name management*/
	private String messageDrivenDestinationJndiName;
	private Text messageDrivenDestinationJndiNameText;

	/**
	 * super builds and fills the shared fields first. This class's private updateField and
	 * installListener do not replace the parent's and run after them.
	 */
	public MessageDrivenRequiredPropertyEditor(Composite parent, int style, MessageDrivenDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style, dcbean, listener);
		updateField();
		installListener();
	}

	/**
	 * Adds the destination widgets after the shared rows.
	 */
	protected void createCommonContent(Composite parent)
	{
		super.createCommonContent(parent);

		GridData data = new GridData(160, -1);
		data.horizontalAlignment = GridData.FILL;

		Group group = FormUtil.createGroup(parent, "Message driven Destination", "", SWT.NONE, null);
		FormUtil.createLabel(group, "Jndi name", 8, null);
		messageDrivenDestinationJndiNameText = FormUtil.createText(parent, messageDrivenDestinationJndiName, SWT.BORDER, data);
	}

	private void updateField(){
	}

	private void installListener() {
	}
}
