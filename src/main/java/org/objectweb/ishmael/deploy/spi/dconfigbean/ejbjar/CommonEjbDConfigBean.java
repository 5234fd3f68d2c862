package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.widgets.Composite;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.CommonDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.CommonEjbRequiredPropertyEditor;
import org.ow2.jonas.deployment.ejb.xml.JonasCommonEjb;

/**
 * What the session, entity and message-driven config beans share: the EJB's names, run-as
 * principal and pool sizes, and its references.
 */
public abstract class CommonEjbDConfigBean extends CommonDConfigBean {
    /**
     * Set by the subclasses' getPropertyEditor; null until the editor is built.
     */
    protected Composite requiredPropertyEditor;
    protected Composite optionalPropertyEditor;

    public CommonEjbDConfigBean(DDBean ddBean, JonasCommonEjb commonEjb) {
        super(ddBean, commonEjb);
        // The EJB name is read from the DD only here. applyChange never overwrites it.
        commonEjb.setEjbName(getChildText(ddBean, "ejb-name"));
    }

    protected JonasCommonEjb getJonasCommonEjb() {
        // Throws ClassCastException if the base class holds anything but a JonasCommonEjb.
        return (JonasCommonEjb) getAbsElement();
    }

    public String getEjbName() {
        return getJonasCommonEjb().getEjbName();
    }

    public String getJndiName() {
        return getJonasCommonEjb().getJndiName();
    }

    public String getJndiLocalName() {
        return getJonasCommonEjb().getJndiLocalName();
    }

    public String getRunAsPrincipalName() {
        return getJonasCommonEjb().getRunAsPrincipalName();
    }

    public String getMaxCacheSize() {
        return getJonasCommonEjb().getMaxCacheSize();
    }

    public String getMinPoolSize() {
        return getJonasCommonEjb().getMinPoolSize();
    }

    /**
     * @return the decimal text of the value, null for null
     */
    protected static String toText(Integer value) {
        // For example, 20 becomes "20". A null stays null instead of becoming the text "null".
        return value == null ? null : value.toString();
    }

    /**
     * The base class applies its changes first; the common fields are copied only if the required
     * editor was built.
     */
    public void applyChange() {
        super.applyChange();
        if (requiredPropertyEditor != null) {
            // Subclasses must store a CommonEjbRequiredPropertyEditor in this field, or this cast
            // throws ClassCastException.
            CommonEjbRequiredPropertyEditor editor = (CommonEjbRequiredPropertyEditor) requiredPropertyEditor;
            getJonasCommonEjb().setJndiName(editor.getJndiName());
            getJonasCommonEjb().setJndiLocalName(editor.getJndiLocalName());
            getJonasCommonEjb().setRunAsPrincipalName(editor.getRunAs());
            getJonasCommonEjb().setMaxCacheSize(toText(editor.getMaxCacheSize()));
            getJonasCommonEjb().setMinPoolSize(toText(editor.getMinPoolSize()));
        }
    }
}
