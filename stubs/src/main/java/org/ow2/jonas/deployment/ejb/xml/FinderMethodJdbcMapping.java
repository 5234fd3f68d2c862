/*
 * Stand-in for the application server's descriptor class of the same name: the JDBC where clause
 * of one finder method of an entity bean.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;

public class FinderMethodJdbcMapping extends AbsElement {
    private String methodName;
    private String jdbcWhereClause;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getJdbcWhereClause() {
        return jdbcWhereClause;
    }

    public void setJdbcWhereClause(String jdbcWhereClause) {
        this.jdbcWhereClause = jdbcWhereClause;
    }
}
