/*
 * Stand-in for the application server's descriptor class of the same name: the JDBC field name of
 * one cmp field of an entity bean.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;

public class CmpFieldJdbcMapping extends AbsElement {
    private String fieldName;
    private String jdbcFieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getJdbcFieldName() {
        return jdbcFieldName;
    }

    public void setJdbcFieldName(String jdbcFieldName) {
        this.jdbcFieldName = jdbcFieldName;
    }
}
