package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor.JndiNamePropertyEditor;
import org.ow2.jonas.deployment.common.xml.AbsJndiElement;

/**
 * Config bean of an element that is only given a JNDI name: a reference or a message
 * destination. Its server element takes its name from the DD.
 */
public abstract class JndiNameDConfigBean extends DolphinPropertyEditorDConfigBeanImpl {
    /**
     * The only id getPropertyEditor serves. The text after its dot names the editor.
     */
    private static final String[] PROPERTY_EDITOR_ID = {"JndiName.Required"};
    private JndiNamePropertyEditor jndiNamePropertyEditor;

    /**
     * @param nameXpath where the DD element holds its name
     */
    protected JndiNameDConfigBean(DDBean ddBean, AbsJndiElement jndiElement, String nameXpath) {
        super(ddBean, jndiElement);
        // A DD element without the name child leaves the server element's name null.
        jndiElement.setName(getChildText(ddBean, nameXpath));
    }

    protected AbsJndiElement getAbsJndiElement() {
        return (AbsJndiElement) getAbsElement();
    }

    public String getName() {
        return getAbsJndiElement().getName();
    }

    public String getJndiName() {
        return getAbsJndiElement().getJndiName();
    }

    public String[] getAllPropertyEditorId() {
        return PROPERTY_EDITOR_ID;
    }

    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // Each call builds a new editor and replaces the one applyChange reads, so the editor
            // built last is the one applied.
            jndiNamePropertyEditor = new JndiNamePropertyEditor(parent, SWT.NONE, getName(), getJndiName(), new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    JndiNameDConfigBean.this.firePropertyChange();
                }
            });
            return jndiNamePropertyEditor;
        } else {
            // Any other id builds nothing. If no editor was built before, applyChange leaves the
            // JNDI name as it is.
            return null;
        }
    }

    /**
     * The JNDI name is stored only if the editor was built; an empty one is stored as null.
     */
    public void applyChange() {
        // Children apply first, then this bean's own JNDI name.
        super.applyChange();
        if (jndiNamePropertyEditor != null) {
            getAbsJndiElement().setJndiName(jndiNamePropertyEditor.getJndiName());
        }
    }
}
