/*
 * Gathers the "Required" property editors of an EJB jar config bean's children into titled form
 * sections, one per bean kind. The constructor sets up the composite and calls createContent.
 * createContent walks every child description bean found under the config bean's xpaths and
 * resolves its config bean. It keeps only children that are property editors, and only their
 * editors named "Required". Each such editor is built inside the section for its type. The lazy
 * section getters create a section on first use, so kinds with no required editors get no section.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarRelationShipDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.MessageDrivenDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.war.MessageDestinationDConfigBean;

public class EjbJarRequiredPropertyEditor extends Composite {

	private EjbJarDConfigBean dcbean = null;
	/**
	 * Self-reference so that anonymous inner classes, here or in subclasses, can pass this editor
	 * as the event source.
	 */
	protected EjbJarRequiredPropertyEditor this_ = this;	

	public EjbJarRequiredPropertyEditor(Composite parent, int style,EjbJarDConfigBean dcbean) {
		super(parent, style);
		this.setBackground(parent.getBackground());
		this.dcbean = dcbean;
		this.setLayout(new GridLayout());
		// The bean must be assigned before this call because createContent reads it. Field
		// initializers have already run by now, so the section fields start as null.
		createContent(this);
	}

	private Composite sessionSectionClient = null;
	/**
	 * First call creates the "Session Beans" section and caches its client, and later calls reuse
	 * it. Sections therefore appear in the order their first editor is met.
	 */
	private Composite getSessionSectionClient(Composite parent){
		if (sessionSectionClient == null) {
			Section section = FormUtil.createSection(parent, "Session Beans",null, SWT.NONE,null);
			// The section's client is cast to Composite so editors can be placed inside it.
			sessionSectionClient = (Composite) section.getClient();
			// FillLayout makes all editors in this section share its space equally along one row.
			sessionSectionClient.setLayout(new FillLayout());
		}
		return sessionSectionClient;
	}

	private Composite entitySectionClient = null;
	private Composite getEntitySectionClient(Composite parent){
		if (entitySectionClient == null) {
			Section section = FormUtil.createSection(parent, "Entity Beans",null, SWT.NONE,null);
			entitySectionClient = (Composite) section.getClient();
			entitySectionClient.setLayout(new FillLayout());
		}
		return entitySectionClient;
	}

	private Composite messageDrivenSectionClient = null;
	private Composite getMessageDrivenSectionClient(Composite parent){
		if (messageDrivenSectionClient == null) {
			Section section = FormUtil.createSection(parent, "Message driven Beans",null, SWT.NONE,null);
			messageDrivenSectionClient = (Composite) section.getClient();
			messageDrivenSectionClient.setLayout(new FillLayout());
		}
		return messageDrivenSectionClient;
	}

	private Composite ejbRelationSectionClient = null;
	private Composite getEjbRelationSectionClient(Composite parent){
		if (ejbRelationSectionClient == null) {
			Section section = FormUtil.createSection(parent, "Ejb relation Beans",null, SWT.NONE,null);
			ejbRelationSectionClient = (Composite) section.getClient();
			ejbRelationSectionClient.setLayout(new FillLayout());
		}
		return ejbRelationSectionClient;
	}

	private Composite messageDestinationSectionClient = null;
	private Composite getMessageDestinationSectionClient(Composite parent){
		if (messageDestinationSectionClient == null) {
			Section section = FormUtil.createSection(parent, "Messages destination",null, SWT.NONE,null);
			messageDestinationSectionClient = (Composite) section.getClient();
			messageDestinationSectionClient.setLayout(new FillLayout());
		}
		return messageDestinationSectionClient;
	}
	
	protected void createContent(Composite parent) {

		// Each xpath names one kind of child element of this bean's deployment descriptor node.
		DDBean ddbean = dcbean.getDDBean();
		String[] xpaths = dcbean.getXpaths();
		for (int i = 0; i < xpaths.length; i++) {

			DDBean[] childDDBean = ddbean.getChildBean(xpaths[i]);
			for (int j = 0; j < childDDBean.length; j++) {

				DConfigBean childDCBean;
				try {
					// A ConfigurationException is caught per child, so one failing child skips
					// only itself and the loops carry on.
					childDCBean = dcbean.getDConfigBean(childDDBean[j]);
					if(childDCBean instanceof DolphinPropertyEditor){
						DolphinPropertyEditor propEd = (DolphinPropertyEditor) childDCBean;
						String[] ids = propEd.getAllPropertyEditorId();		
						for (int k = 0; k < ids.length; k++) {
							String id = ids[k];
							// Only editors whose display name is exactly "Required" are shown. An
							// editor with any other name is not built at all.
							if(propEd.getPropertyEditorName(id).equals("Required")){
								// The first matching type decides the section. A child of none of
								// these five types builds no editor, even if it has a "Required"
								// one.
								if(childDCBean instanceof SessionDConfigBean){
									// The returned editor is discarded; the call is made so that
									// the editor gets created inside the section client.
									propEd.getPropertyEditor(getSessionSectionClient(parent), id);
								}else
									if(childDCBean instanceof EntityDConfigBean){
										propEd.getPropertyEditor(getEntitySectionClient(parent), id);
									}else
										if(childDCBean instanceof MessageDrivenDConfigBean){
											propEd.getPropertyEditor(getMessageDrivenSectionClient(parent), id);
										}else
											if (childDCBean instanceof EjbJarRelationShipDConfigBean){
												propEd.getPropertyEditor(getEjbRelationSectionClient(parent), id);
											}else
												if(childDCBean instanceof MessageDestinationDConfigBean){
													propEd.getPropertyEditor(getMessageDestinationSectionClient(parent), id);
												}
							}
						}
					}
				} catch (ConfigurationException e) {
					e.printStackTrace();
				}
			} 

		}
	}

}
