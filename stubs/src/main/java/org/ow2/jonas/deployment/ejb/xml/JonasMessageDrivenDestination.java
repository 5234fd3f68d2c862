/*
 * Stand-in for the application server's descriptor class of the same name: the destination that a
 * message-driven bean listens to.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;

public class JonasMessageDrivenDestination extends AbsElement {
    private String jndiName;

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }
}
