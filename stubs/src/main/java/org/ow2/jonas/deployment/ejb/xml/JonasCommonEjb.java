/*
 * Stand-in for the application server's descriptor class of the same name: what the session,
 * entity and message-driven elements share.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.JndiEnvRefsGroup;

public abstract class JonasCommonEjb extends JndiEnvRefsGroup {
    private String ejbName;
    private String jndiName;
    private String jndiLocalName;
    private String runAsPrincipalName;
    private String maxCacheSize;
    private String minPoolSize;

    public String getEjbName() {
        return ejbName;
    }

    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getJndiLocalName() {
        return jndiLocalName;
    }

    public void setJndiLocalName(String jndiLocalName) {
        this.jndiLocalName = jndiLocalName;
    }

    public String getRunAsPrincipalName() {
        return runAsPrincipalName;
    }

    public void setRunAsPrincipalName(String runAsPrincipalName) {
        this.runAsPrincipalName = runAsPrincipalName;
    }

    public String getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(String maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public String getMinPoolSize() {
        return minPoolSize;
    }

    public void setMinPoolSize(String minPoolSize) {
        this.minPoolSize = minPoolSize;
    }
}
