/*
 * Stand-in for the application server's descriptor class: one jonas-connection-definition
 * element of a connector.
 */
package org.objectweb.jonas_rar.deployment.xml;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;

/**
 * A connection definition, known by its id (the connection factory interface of the resource
 * adapter's descriptor): its descriptions, JNDI name, log topic, pool and JDBC settings and
 * config properties.
 */
public class JonasConnectionDefinition {

    private String id = null;

    private JLinkedList descriptionList = new JLinkedList("description");

    private String jndiName = null;

    private String logTopic = null;

    private PoolParams poolParams = null;

    private JdbcConnParams jdbcConnParams = null;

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

    public String getLogTopic() {
        return logTopic;
    }

    public void setLogTopic(String logTopic) {
        this.logTopic = logTopic;
    }

    public PoolParams getPoolParams() {
        return poolParams;
    }

    public void setPoolParams(PoolParams poolParams) {
        this.poolParams = poolParams;
    }

    public JdbcConnParams getJdbcConnParams() {
        return jdbcConnParams;
    }

    public void setJdbcConnParams(JdbcConnParams jdbcConnParams) {
        this.jdbcConnParams = jdbcConnParams;
    }

    public JLinkedList getJonasConfigPropertyList() {
        return jonasConfigPropertyList;
    }
}
