package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;

/**
 * Holds a bean for its optional settings but builds no editing widgets, only an empty grid-laid
 * panel.
 */
public class SessionOptionalPropertyEditor extends Composite {

	@SuppressWarnings("unused")
	private SessionDConfigBean dcbean;
	
	/**
	 * The listener parameter is accepted to match the other editors' constructor shape.
	 */
	public SessionOptionalPropertyEditor(Composite parent, int style, SessionDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style);
		// Copying the parent's background makes the empty panel blend into the form around it.
		this.setBackground(parent.getBackground());
		this.dcbean = dcbean;
		// A default GridLayout has one column, so widgets added later would stack vertically.
		this.setLayout(new GridLayout());
	}
	
}
