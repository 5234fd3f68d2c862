/*
 * Stand-in for the application server's descriptor class: one security-entry element of a
 * connector's security mapping.
 */
package org.objectweb.jonas_rar.deployment.xml;

/**
 * Maps a principal to the user and password used towards the EIS.
 */
public class SecurityEntry {

    private String principalName = null;

    private String user = null;

    private String password = null;

    private String encrypted = null;

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }
}
