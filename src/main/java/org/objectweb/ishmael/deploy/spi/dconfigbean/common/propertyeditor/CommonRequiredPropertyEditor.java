/*
 * Builds an SWT panel for a CommonDConfigBean. It walks each XPath the bean reports, finds the
 * child DDBeans under that XPath, and asks each matching child DConfigBean to draw its own
 * property editor. Children are grouped by type into four titled sections: Ejb Ref, Resource,
 * Resource Env and Message Destination Ref. A section is created the first time a child of its
 * type appears, so a type with no children gets no section. The constructor stores the bean and
 * listener before calling init, which builds an inner composite and then fills it through
 * createCommonContent.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.CommonDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.EjbRefDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.MessageDestinationRefDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.ResourceDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.ResourceEnvDConfigBean;

/**
 * This CommonRequiredPropertyEditor provide the necessary for configuring
 * resources
 */

public class CommonRequiredPropertyEditor extends Composite {
    /**
     * Supplies the DDBean and the XPaths walked by createCommonContent, and turns each child
     * DDBean into its DConfigBean.
     */
    private CommonDConfigBean dcbean;
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    protected DolphinPropertyListener listener;
    protected CommonRequiredPropertyEditor this_ = this;

    /**
     * Creates an CommonRequiredPropertyEditor composite
     *
     * @param parent the Composite where this one should be created
     * @param style the type of Composite to create
     * @param dcbean the provided configuration values to edit
     */
    public CommonRequiredPropertyEditor(Composite parent, int style, CommonDConfigBean dcbean,
            DolphinPropertyListener listener) {
        super(parent, style);
        this.setBackground(parent.getBackground());
        this.dcbean = dcbean;
        this.listener = listener;
        this.setLayout(new RowLayout(SWT.VERTICAL));
        // Must run after dcbean is assigned, because init reads it through createCommonContent.
        init();
    }

    /**
     * Initialize this CommonRequiredPropertyEditor Standard SWT initialisation.
     */
    protected void init() {
        // Every section is created inside this vertical composite. Sections therefore stack in the
        // order their first child is met during the walk.
        Composite compo = new Composite(this, SWT.NULL);
        compo.setBackground(this.getBackground());
        compo.setLayout(new RowLayout(SWT.VERTICAL));
        createCommonContent(compo);
    }

    /**
     * Returns the CommonDConfigBean to edit
     *
     * @return the CommonDConfigBean
     */
    protected CommonDConfigBean getCommonDConfigBean() {
        return this.dcbean;
    }


    /**
     * Ejb Ref Elements property editor
     */
    private Composite ejbRefSectionClient = null;

    /**
     * Creates the Ejb Ref section under parent on the first call and returns the cached client on
     * every later call. Later calls ignore parent, so all Ejb Ref editors share one FillLayout
     * client.
     */
    protected Composite getEjbRefSectionClient(Composite parent) {
        if (ejbRefSectionClient == null) {
            Section section = FormUtil.createSection(parent, "Ejb Ref", null, SWT.NONE, null);
            ejbRefSectionClient = (Composite) section.getClient();
            ejbRefSectionClient.setLayout(new FillLayout());
        }
        return ejbRefSectionClient;
    }

    /**
     * Resource Elements property editor
     */
    private Composite resourceSectionClient = null;

    /**
     * Same create-once-then-cache pattern as the Ejb Ref section, with the title Resource.
     */
    protected Composite getResourceSectionClient(Composite parent) {
        if (resourceSectionClient == null) {
            Section section = FormUtil.createSection(parent, "Resource", null, SWT.NONE, null);
            resourceSectionClient = (Composite) section.getClient();
            resourceSectionClient.setLayout(new FillLayout());
        }
        return resourceSectionClient;
    }

    /**
     * Resource Env Elements property editor
     */
    private Composite resourceEnvSectionClient = null;

    /**
     * Same create-once-then-cache pattern, with the title Resource Env.
     */
    protected Composite getResourceEnvSectionClient(Composite parent) {
        if (resourceEnvSectionClient == null) {
            Section section = FormUtil.createSection(parent, "Resource Env", null, SWT.NONE, null);
            resourceEnvSectionClient = (Composite) section.getClient();
            resourceEnvSectionClient.setLayout(new FillLayout());
        }
        return resourceEnvSectionClient;
    }

    /**
     * Message Destination Ref Elements property editor
     */
    private Composite messageDestinationRefSectionClient = null;

    /**
     * Same create-once-then-cache pattern, with the title Message Destination Ref.
     */
    protected Composite getMessageDestinationRefSectionClient(Composite parent) {
        if (messageDestinationRefSectionClient == null) {
            Section section = FormUtil.createSection(parent, "Message Destination Ref", null, SWT.NONE, null);
            messageDestinationRefSectionClient = (Composite) section.getClient();
            messageDestinationRefSectionClient.setLayout(new FillLayout());
        }
        return messageDestinationRefSectionClient;
    }

    /**
     * Visits XPaths in array order and, within each XPath, the child beans in the order
     * getChildBean returns them. A child whose DConfigBean is none of the four handled types is
     * skipped and creates no section.
     */
    protected void createCommonContent(Composite parent) {
        DDBean ddbean = dcbean.getDDBean();

        String[] xpaths = dcbean.getXpaths();

        for (int i = 0; i < xpaths.length; ++i) {
            DDBean[] childDDBean = ddbean.getChildBean(xpaths[i]);

            for (int j = 0; j < childDDBean.length; ++j) {
                try {
                    DConfigBean childDCBean = dcbean.getDConfigBean(childDDBean[j]);
                    String id = null;
                    // A child supplies an editor id only if it is a DolphinPropertyEditor, and the
                    // id is the first entry of its id array. Otherwise null is passed to
                    // getPropertyEditor.
                    if (childDCBean instanceof DolphinPropertyEditor) {
                        DolphinPropertyEditor propEd = (DolphinPropertyEditor) childDCBean;
                        id = propEd.getAllPropertyEditorId()[0];
                    }
                    // The first matching type in this chain picks the section the child's editor
                    // is drawn into.
                    if (childDCBean instanceof EjbRefDConfigBean) {
                        ((EjbRefDConfigBean) childDCBean).getPropertyEditor(getEjbRefSectionClient(parent), id);
                    } else if (childDCBean instanceof ResourceDConfigBean) {
                        ((ResourceDConfigBean) childDCBean).getPropertyEditor(getResourceSectionClient(parent), id);
                    } else if (childDCBean instanceof ResourceEnvDConfigBean) {
                        ((ResourceEnvDConfigBean) childDCBean).getPropertyEditor(getResourceEnvSectionClient(parent), id);
                    } else if (childDCBean instanceof MessageDestinationRefDConfigBean) {
                        ((MessageDestinationRefDConfigBean) childDCBean).getPropertyEditor(getMessageDestinationRefSectionClient(parent), id);
                    }

                } catch (ConfigurationException e) {
                    // A ConfigurationException for one child is printed, and the loops go on with
                    // the next child.
                    e.printStackTrace();
                }
            }
        }
    }
}
