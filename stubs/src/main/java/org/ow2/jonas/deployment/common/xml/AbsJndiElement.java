/*
 * Stand-in for the application server's descriptor class of the same name: the common part of the
 * elements that bind a name of the standard descriptor (a reference or a message destination) to a
 * JNDI name.
 */
package org.ow2.jonas.deployment.common.xml;

public abstract class AbsJndiElement extends AbsElement {
    private String name;
    private String jndiName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }
}
