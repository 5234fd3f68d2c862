package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.MessageDrivenDConfigBean;

/**
 * Holds a bean for its optional settings but builds no editing widgets, only an empty grid-laid
 * panel.
 */
public class MessageDrivenOptionalPropertyEditor extends Composite {

	/**
	 * The bean is kept but nothing in this class reads it.
	 */
	@SuppressWarnings("unused")
	private MessageDrivenDConfigBean dcbean;
	
	/**
	 * The listener argument is not stored. The panel only takes the parent's background and a grid
	 * layout.
	 */
	public MessageDrivenOptionalPropertyEditor(Composite parent, int style, MessageDrivenDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style);
		this.setBackground(parent.getBackground());
		this.dcbean = dcbean;
		this.setLayout(new GridLayout());
	}
	
}
