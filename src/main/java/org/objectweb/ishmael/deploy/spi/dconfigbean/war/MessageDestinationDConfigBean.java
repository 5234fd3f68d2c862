/*
 * Config bean for a web module's message-destination element: it hands its JOnAS message
 * destination and the message-destination-name child tag to the common JNDI name bean.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.war;

import javax.enterprise.deploy.model.DDBean;

import org.objectweb.ishmael.deploy.spi.dconfigbean.common.JndiNameDConfigBean;
import org.ow2.jonas.deployment.common.xml.JonasMessageDestination;

/**
 * Server specific deployment configuration bean for &lt;message-destination&gt;
 */
public class MessageDestinationDConfigBean extends JndiNameDConfigBean {
    public MessageDestinationDConfigBean(DDBean ddBean, JonasMessageDestination messageDestination) {
        super(ddBean, messageDestination, "message-destination-name");
    }
}
