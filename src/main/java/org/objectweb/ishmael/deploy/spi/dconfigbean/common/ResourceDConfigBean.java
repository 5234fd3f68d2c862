/*
 * Configures one resource-ref: its server element is named from the DD's res-ref-name, and its
 * JNDI name is edited by the base class.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.common.xml.JonasResource;

/**
 * Server specific deployment configuration bean for &lt;resource-ref&gt;
 */
public class ResourceDConfigBean extends JndiNameDConfigBean {
    public ResourceDConfigBean(DDBean ddBean, JonasResource resource) {
        super(ddBean, resource, "res-ref-name");
    }
}
