package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import javax.enterprise.deploy.model.DDBean;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JonasConfigProperty;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

/**
 * DConfigBean for one config-property of the resource adapter. It makes the JOnAS config property
 * that goes with it and keeps it, so that setConfigPropertyValue reaches that property. The
 * connection definition and admin object config properties are subclasses that put theirs in
 * another list.
 */
public class ConfigPropertyDConfigBean extends RarDConfigBeanImpl {

	/**
	 * This is the same object the constructor appends to the given list, so a later
	 * setConfigPropertyValue changes the value held in the connector.
	 */
	private JonasConfigProperty jonasConfigProperty;

	/**
	 * The config property is added to the connector's own list.
	 */
	public ConfigPropertyDConfigBean(DDBean ddBean, JonasConnector jConnector) {
		this(ddBean, jConnector, jConnector.getJonasConfigPropertyList());
	}

	/**
	 * Name and value come from the config-property-name and config-property-value children, when
	 * present. The new property is appended to configs; with no list it is kept by this bean only.
	 */
	protected ConfigPropertyDConfigBean(DDBean ddBean, JonasConnector jConnector, JLinkedList configs) {
		super(ddBean, jConnector);
		// Each bean makes its own property and nothing checks names here, so two config-property
		// entries with the same name give two entries in the list.
		jonasConfigProperty = new JonasConfigProperty();
		DDBean[] child = ddBean.getChildBean("config-property-name");
		if (child.length > 0) {
			jonasConfigProperty.setJonasConfigPropertyName(child[0].getText());
		}
		child = ddBean.getChildBean("config-property-value");
		if (child.length > 0) {
			jonasConfigProperty.setJonasConfigPropertyValue(child[0].getText());
		}
		if (configs != null) {
			configs.add(jonasConfigProperty);
		}
	}

	public String getConfigPropertyName() {
		return jonasConfigProperty.getJonasConfigPropertyName();
	}

	/**
	 * Sets the value of this bean's own property, whatever its name is now.
	 */
	public void setConfigPropertyValue(String configPropertyValue) {
		jonasConfigProperty.setJonasConfigPropertyValue(configPropertyValue);
	}

	/**
	 * A config property has no child DConfigBeans.
	 */
	public String[] getXpaths() {
		return new String[0];
	}

	/**
	 * The editors' tables show the bean by its name.
	 */
	public String toString() {
		// This is null when the DDBean had no config-property-name child.
		return getConfigPropertyName();
	}
}
