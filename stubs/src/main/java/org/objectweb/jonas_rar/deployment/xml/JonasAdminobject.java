/*
 * Stand-in for the application server's descriptor class: one jonas-adminobject element of a
 * connector.
 */
package org.objectweb.jonas_rar.deployment.xml;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;

/**
 * An admin object, known by its id (the admin object class of the resource adapter's
 * descriptor): its descriptions, JNDI name and config properties.
 */
public class JonasAdminobject {

    private String id = null;

    private JLinkedList descriptionList = new JLinkedList("description");

    private String jndiName = null;

    private JLinkedList jonasConfigPropertyList = new JLinkedList("jonas-config-property");

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public JLinkedList getJonasConfigPropertyList() {
        return jonasConfigPropertyList;
    }
}
