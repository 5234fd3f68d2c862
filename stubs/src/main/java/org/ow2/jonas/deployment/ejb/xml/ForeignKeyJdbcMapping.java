/*
 * Stand-in for the application server's descriptor class of the same name: the JDBC name of one
 * foreign key of a relationship role, with the key it maps to.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;

public class ForeignKeyJdbcMapping extends AbsElement {
    private String foreignKeyJdbcName;
    private String keyJdbcName;

    public String getForeignKeyJdbcName() {
        return foreignKeyJdbcName;
    }

    public void setForeignKeyJdbcName(String foreignKeyJdbcName) {
        this.foreignKeyJdbcName = foreignKeyJdbcName;
    }

    public String getKeyJdbcName() {
        return keyJdbcName;
    }

    public void setKeyJdbcName(String keyJdbcName) {
        this.keyJdbcName = keyJdbcName;
    }
}
