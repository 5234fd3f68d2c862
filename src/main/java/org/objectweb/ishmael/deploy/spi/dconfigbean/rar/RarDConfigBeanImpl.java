package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

/**
 * Base of the resource adapter DConfigBeans. It holds the DD bean, the JOnAS connector that all
 * the beans of one descriptor share, and the child DConfigBeans that the subclasses build.
 * Subclasses that offer an editor implement DolphinPropertyEditor themselves.
 */
public abstract class RarDConfigBeanImpl implements DConfigBean {

	private DDBean ddBean;
	private JonasConnector jConnector;

	/**
	 * Child DConfigBeans, filled by the subclasses' constructors. getDConfigBean looks them up by
	 * their DDBean.
	 */
	protected List children = new ArrayList();

	/**
	 * JSR-88 property change listeners. They are kept, but nothing fires them.
	 */
	private List propertyChangeListeners = new ArrayList();

	public RarDConfigBeanImpl(DDBean ddBean, JonasConnector jConnector) {
		this.ddBean = ddBean;
		this.jConnector = jConnector;
	}

	/**
	 * Subclasses get this one connector object, the same one that was passed to the constructor,
	 * so a change made through it is seen by every bean built with it.
	 */
	protected JonasConnector getJConnector() {
		return jConnector;
	}

	public DDBean getDDBean() {
		return ddBean;
	}

	/**
	 * Returns the first child whose DDBean equals the given one.
	 */
	public DConfigBean getDConfigBean(DDBean bean) throws ConfigurationException {
		Iterator itChildren = children.iterator();
		while (itChildren.hasNext()) {
			DConfigBean child = (DConfigBean) itChildren.next();
			if (child.getDDBean().equals(bean)) {
				return child;
			}
		}
		// Reached when no child matches, including when there are no children; a null bean fails
		// here with a NullPointerException, since its xpath is read for the message.
		throw new ConfigurationException("No DConfigBean for " + bean.getXpath());
	}

	public void removeDConfigBean(DConfigBean bean) throws BeanNotFoundException {
		// List.remove matches by equals and drops only the first match; a bean that is not a child
		// is reported as BeanNotFoundException rather than ignored.
		if (!children.remove(bean)) {
			throw new BeanNotFoundException("(removeDConfigBean)");
		}
	}

	/**
	 * Changes of the standard descriptor are not followed.
	 */
	public void notifyDDChange(XpathEvent event) {
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		propertyChangeListeners.add(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		propertyChangeListeners.remove(pcl);
	}
}
