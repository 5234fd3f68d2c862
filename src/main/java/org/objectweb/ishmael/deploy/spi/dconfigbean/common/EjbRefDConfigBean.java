/*
 * Configures one ejb-ref: its server element is named from the DD's ejb-ref-name, and its JNDI
 * name is edited by the base class.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.common.xml.JonasEjbRef;

/**
 * Server specific deployment configuration bean for &lt;ejb-ref&gt;
 */
public class EjbRefDConfigBean extends JndiNameDConfigBean {
    public EjbRefDConfigBean(DDBean ddBean, JonasEjbRef ejbRef) {
        super(ddBean, ejbRef, "ejb-ref-name");
    }
}
