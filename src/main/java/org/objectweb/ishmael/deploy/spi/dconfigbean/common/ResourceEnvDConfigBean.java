/*
 * Configures one resource-env-ref: its server element is named from the DD's
 * resource-env-ref-name, and its JNDI name is edited by the base class.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.common.xml.JonasResourceEnv;

/**
 * Server specific deployment configuration bean for &lt;resource-env-ref&gt;
 */
public class ResourceEnvDConfigBean extends JndiNameDConfigBean {
    public ResourceEnvDConfigBean(DDBean ddBean, JonasResourceEnv resourceEnv) {
        super(ddBean, resourceEnv, "resource-env-ref-name");
    }
}
