/*
 * Stand-in for the application server's descriptor class: one jonas-config-property element, a
 * config property name and its value.
 */
package org.objectweb.jonas_rar.deployment.xml;

/**
 * A config property of the connector, of a connection definition or of an admin object.
 */
public class JonasConfigProperty {

    private String jonasConfigPropertyName = null;

    private String jonasConfigPropertyValue = null;

    public String getJonasConfigPropertyName() {
        return jonasConfigPropertyName;
    }

    public void setJonasConfigPropertyName(String jonasConfigPropertyName) {
        this.jonasConfigPropertyName = jonasConfigPropertyName;
    }

    public String getJonasConfigPropertyValue() {
        return jonasConfigPropertyValue;
    }

    public void setJonasConfigPropertyValue(String jonasConfigPropertyValue) {
        this.jonasConfigPropertyValue = jonasConfigPropertyValue;
    }
}
