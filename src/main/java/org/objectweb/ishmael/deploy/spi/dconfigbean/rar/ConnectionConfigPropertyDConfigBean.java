package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.util.Iterator;

import javax.enterprise.deploy.model.DDBean;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JonasConnectionDefinition;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

/**
 * DConfigBean for one config-property of a connection definition. Its JOnAS config property goes
 * to the connection definition whose id is the connection factory interface.
 */
public class ConnectionConfigPropertyDConfigBean extends ConfigPropertyDConfigBean {

	public ConnectionConfigPropertyDConfigBean(DDBean ddBean, JonasConnector jConnector, String connectionFactoryInterface) {
		// The list is looked up before the superclass constructor runs, which is why the lookup is
		// static.
		super(ddBean, jConnector, getConfigPropertyList(jConnector, connectionFactoryInterface));
	}

	/**
	 * As in ConnectionDefinitionDConfigBean, the last definition with this id wins. That is the one
	 * its constructor has added or found, and the one its editor reads.
	 */
	private static JLinkedList getConfigPropertyList(JonasConnector jConnector, String connectionFactoryInterface) {
		Iterator itConnDef = jConnector.getJonasConnectionDefinitionList().iterator();
		JLinkedList configs = null;
		while (itConnDef.hasNext()) {
			JonasConnectionDefinition theJonasConnectionDef = (JonasConnectionDefinition) itConnDef.next();
			if (theJonasConnectionDef.getId().equals(connectionFactoryInterface)) {
				configs = theJonasConnectionDef.getJonasConfigPropertyList();
			}
		}
		// This is null when no definition has this id. The property is then held by the bean
		// alone.
		return configs;
	}
}
