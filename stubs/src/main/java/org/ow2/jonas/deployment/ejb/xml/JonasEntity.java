/*
 * Stand-in for the application server's descriptor class of the same name: an entity bean, with
 * its JDBC mapping.
 */
package org.ow2.jonas.deployment.ejb.xml;

public class JonasEntity extends JonasCommonEjb {
    private String isModifiedMethodName;
    private String cleanup;
    private String lockPolicy;
    private String passivationTimeout;
    private String inactivityTimeout;
    private String shared;
    private String prefetch;
    private JdbcMapping jdbcMapping = new JdbcMapping();

    public String getIsModifiedMethodName() {
        return isModifiedMethodName;
    }

    public void setIsModifiedMethodName(String isModifiedMethodName) {
        this.isModifiedMethodName = isModifiedMethodName;
    }

    public String getCleanup() {
        return cleanup;
    }

    public void setCleanup(String cleanup) {
        this.cleanup = cleanup;
    }

    public String getLockPolicy() {
        return lockPolicy;
    }

    public void setLockPolicy(String lockPolicy) {
        this.lockPolicy = lockPolicy;
    }

    public String getPassivationTimeout() {
        return passivationTimeout;
    }

    public void setPassivationTimeout(String passivationTimeout) {
        this.passivationTimeout = passivationTimeout;
    }

    public String getInactivityTimeout() {
        return inactivityTimeout;
    }

    public void setInactivityTimeout(String inactivityTimeout) {
        this.inactivityTimeout = inactivityTimeout;
    }

    public String getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public String getPrefetch() {
        return prefetch;
    }

    public void setPrefetch(String prefetch) {
        this.prefetch = prefetch;
    }

    public JdbcMapping getJdbcMapping() {
        return jdbcMapping;
    }
}
