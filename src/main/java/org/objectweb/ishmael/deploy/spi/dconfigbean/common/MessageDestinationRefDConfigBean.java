/*
 * Configures one message-destination-ref: its server element is named from the DD's
 * message-destination-ref-name, and its JNDI name is edited by the base class.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.common.xml.JonasMessageDestinationRef;

/**
 * Server specific deployment configuration bean for &lt;message-destination-ref&gt;
 */
public class MessageDestinationRefDConfigBean extends JndiNameDConfigBean {
    public MessageDestinationRefDConfigBean(DDBean ddBean, JonasMessageDestinationRef messageDestinationRef) {
        super(ddBean, messageDestinationRef, "message-destination-ref-name");
    }
}
