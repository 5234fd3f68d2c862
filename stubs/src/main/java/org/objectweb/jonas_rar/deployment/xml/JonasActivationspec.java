/*
 * Stand-in for the application server's descriptor class: one jonas-activationspec element of a
 * connector.
 */
package org.objectweb.jonas_rar.deployment.xml;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;

/**
 * An activation spec: its descriptions, its JNDI name and whether it is the default one ("true"
 * or "false").
 */
public class JonasActivationspec {

    private JLinkedList descriptionList = new JLinkedList("description");

    private String jndiName = null;

    private String defaultAS = null;

    public JLinkedList getDescriptionList() {
        return descriptionList;
    }

    public void addDescription(String description) {
        descriptionList.add(description);
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getDefaultAS() {
        return defaultAS;
    }

    public void setDefaultAS(String defaultAS) {
        this.defaultAS = defaultAS;
    }
}
