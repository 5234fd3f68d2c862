package org.objectweb.ishmael.deploy.spi.dconfigbean;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.ow2.jonas.deployment.common.xml.AbsElement;

/**
 * Base of the EJB side config beans: one DD bean, the server element it configures, and the child
 * config beans made for the DD bean's children.
 */
public abstract class DolphinPropertyEditorDConfigBeanImpl implements DConfigBean, DolphinPropertyEditor {
    /**
     * One shared empty array, so a bean with no child paths returns a zero length array rather
     * than null.
     */
    private static final String[] NO_XPATHS = {};

    private DDBean ddBean;
    private AbsElement absElement;
    /**
     * Child config beans, found again by their DD bean.
     */
    protected List children = new ArrayList();
    private List propertyChangeListeners = new ArrayList();
    /**
     * The listeners firePropertyChange calls. A listener added twice is kept twice and called
     * twice.
     */
    private List dolphinPropertyListeners = new ArrayList();

    public DolphinPropertyEditorDConfigBeanImpl(DDBean ddBean, AbsElement absElement) {
        this.ddBean = ddBean;
        this.absElement = absElement;
    }

    protected AbsElement getAbsElement() {
        return absElement;
    }

    /**
     * @return the text of the first DD bean at xpath under ddBean, null if there is none
     */
    protected static String getChildText(DDBean ddBean, String xpath) {
        DDBean[] child = ddBean.getChildBean(xpath);
        // An empty result gives null instead of an index error. With several matches, only the
        // first is read.
        return child.length == 0 ? null : child[0].getText();
    }

    public DDBean getDDBean() {
        return ddBean;
    }

    public String[] getXpaths() {
        return NO_XPATHS;
    }

    /**
     * @return the child whose DD bean equals the given one
     */
    public DConfigBean getDConfigBean(DDBean ddBean) throws ConfigurationException {
        Iterator it = children.iterator();
        while (it.hasNext()) {
            DConfigBean child = (DConfigBean) it.next();
            // The first child in list order whose DD bean is equal wins.
            if (child.getDDBean().equals(ddBean)) {
                return child;
            }
        }
        throw new ConfigurationException("No DConfigBean for " + ddBean.getXpath());
    }

    public void removeDConfigBean(DConfigBean dConfigBean) throws BeanNotFoundException {
        // List.remove matches by equals and removes only the first equal child.
        if (!children.remove(dConfigBean)) {
            throw new BeanNotFoundException("(RemoveDConfigBean)");
        }
    }

    public void notifyDDChange(XpathEvent event) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.add(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removes only the first registration of that listener. A listener never added is ignored.
        propertyChangeListeners.remove(listener);
    }

    /**
     * The listener is kept whatever the id, and told of every change of this bean.
     */
    public void addPropertyChangeListener(String id, DolphinPropertyListener callback) {
        dolphinPropertyListeners.add(callback);
    }

    protected void firePropertyChange() {
        Iterator it = dolphinPropertyListeners.iterator();
        while (it.hasNext()) {
            ((DolphinPropertyListener) it.next()).propertyChange(this);
        }
    }

    /**
     * Children's editors are built inside this bean's editor, so their changes are applied with
     * it.
     */
    public void applyChange() {
        // Children that are not property editors are skipped. Subclasses call this before storing
        // their own values, so children apply first.
        Iterator it = children.iterator();
        while (it.hasNext()) {
            Object child = it.next();
            if (child instanceof DolphinPropertyEditor) {
                ((DolphinPropertyEditor) child).applyChange();
            }
        }
    }

    public void applyChange(String id) {
        // The id is ignored, so applying any id applies the whole bean and all its children.
        applyChange();
    }

    /**
     * @return the text after the last dot of the id, "Required" for "EjbJar.Required"
     */
    public String getPropertyEditorName(String id) {
        // With no dot, lastIndexOf gives -1 and the whole id is returned, as in "Name" for "Name".
        return id.substring(id.lastIndexOf('.') + 1);
    }
}
