/*
 * Stand-in for the application server's descriptor class of the same name: a session bean.
 */
package org.ow2.jonas.deployment.ejb.xml;

public class JonasSession extends JonasCommonEjb {
    private String jndiEndpointName;
    private String sessionTimeout;

    public String getJndiEndpointName() {
        return jndiEndpointName;
    }

    public void setJndiEndpointName(String jndiEndpointName) {
        this.jndiEndpointName = jndiEndpointName;
    }

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }
}
