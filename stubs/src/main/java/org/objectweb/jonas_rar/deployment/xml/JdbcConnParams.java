/*
 * Stand-in for the application server's descriptor class: the jdbc-conn-params element of a
 * connection definition.
 */
package org.objectweb.jonas_rar.deployment.xml;

/**
 * How the connections of a JDBC connection definition are checked.
 */
public class JdbcConnParams {

    private String jdbcCheckLevel = null;

    private String jdbcTestStatement = null;

    public String getJdbcCheckLevel() {
        return jdbcCheckLevel;
    }

    public void setJdbcCheckLevel(String jdbcCheckLevel) {
        this.jdbcCheckLevel = jdbcCheckLevel;
    }

    public String getJdbcTestStatement() {
        return jdbcTestStatement;
    }

    public void setJdbcTestStatement(String jdbcTestStatement) {
        this.jdbcTestStatement = jdbcTestStatement;
    }
}
