package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import java.util.Iterator;

import javax.enterprise.deploy.model.DDBean;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;
import org.objectweb.jonas_rar.deployment.xml.JonasAdminobject;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

/**
 * DConfigBean for one config-property of an admin object. Its JOnAS config property goes to the
 * admin object whose id is the admin object class.
 */
public class AdminObjectConfigPropertyDConfigBean extends ConfigPropertyDConfigBean {

	/**
	 * The list is found in a static helper because nothing on this instance can be called before
	 * the super call; it is null when no admin object has this id.
	 */
	public AdminObjectConfigPropertyDConfigBean(DDBean ddBean, JonasConnector jConnector, String adminObjectClass) {
		super(ddBean, jConnector, getConfigPropertyList(jConnector, adminObjectClass));
	}

	/**
	 * As in AdminObjectDConfigBean, the last admin object with this id wins.
	 */
	private static JLinkedList getConfigPropertyList(JonasConnector jConnector, String adminObjectClass) {
		Iterator itAdminObject = jConnector.getJonasAdminobjectList().iterator();
		JLinkedList configs = null;
		while (itAdminObject.hasNext()) {
			JonasAdminobject theJonasAdminObject = (JonasAdminobject) itAdminObject.next();
			if (theJonasAdminObject.getId().equals(adminObjectClass)) {
				configs = theJonasAdminObject.getJonasConfigPropertyList();
			}
		}
		return configs;
	}
}
