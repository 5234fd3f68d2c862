/*
 * Builds an empty SWT composite for an EJB relationship config bean: it takes its parent's
 * background, keeps the bean and arranges children in a single-column grid, without creating any
 * widgets of its own.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarRelationShipDConfigBean;

public class EjbJarRelationPropertyEditor extends Composite {

	@SuppressWarnings("unused")
	private EjbJarRelationShipDConfigBean dcbean;
	
	public EjbJarRelationPropertyEditor(Composite parent, int style, EjbJarRelationShipDConfigBean dcbean, DolphinPropertyListener listener) {
		super(parent, style);
		this.setBackground(parent.getBackground());
		this.dcbean = dcbean;
		this.setLayout(new GridLayout());
	}
	
}
