package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import java.beans.PropertyChangeListener;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.ow2.jonas.deployment.ejb.xml.ActivationConfigProperty;

/**
 * Config bean of one &lt;activation-config-property&gt;. It has no editor of its own: the
 * message-driven bean's required editor edits its value.
 */
public class ActivationConfigPropertyDConfigBean implements DConfigBean {
    /**
     * Shared empty array. A property has no children, so getXpaths asks for none.
     */
    private static final String[] NO_XPATHS = {};

    private DDBean ddBean;
    private ActivationConfigProperty activationConfigProperty;

    /**
     * Fills the given property with the name and value of the DD.
     */
    public ActivationConfigPropertyDConfigBean(DDBean ddBean, ActivationConfigProperty activationConfigProperty) {
        this.ddBean = ddBean;
        this.activationConfigProperty = activationConfigProperty;
        // Both a name child and a value child must exist in the DD, or taking element 0 throws.
        // They overwrite whatever the given property held.
        activationConfigProperty.setActivationConfigPropertyName(ddBean.getChildBean("activation-config-property-name")[0].getText());
        activationConfigProperty.setActivationConfigPropertyValue(ddBean.getChildBean("activation-config-property-value")[0].getText());
    }

    public String getActivationConfigPropertyName() {
        return activationConfigProperty.getActivationConfigPropertyName();
    }

    public String getActivationConfigPropertyValue() {
        return activationConfigProperty.getActivationConfigPropertyValue();
    }

    public void setActivationConfigPropertyValue(String activationConfigPropertyValue) {
        activationConfigProperty.setActivationConfigPropertyValue(activationConfigPropertyValue);
    }

    public DDBean getDDBean() {
        return ddBean;
    }

    public String[] getXpaths() {
        return NO_XPATHS;
    }

    /**
     * A property has no child beans.
     */
    public DConfigBean getDConfigBean(DDBean ddBean) throws ConfigurationException {
        throw new ConfigurationException("No DConfigBean for " + ddBean.getXpath());
    }

    public void removeDConfigBean(DConfigBean dConfigBean) throws BeanNotFoundException {
        // Always throws, because there are never children to remove.
        throw new BeanNotFoundException("(RemoveDConfigBean)");
    }

    /**
     * DD changes are ignored. The name and value are read only once, at construction.
     */
    public void notifyDDChange(XpathEvent event) {
    }

    /**
     * Nothing changes this bean but its parent, which tells its own listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
