/*
 * Stand-in for the application server's descriptor class of the same name: how an entity bean is
 * stored, with the JDBC mappings of its cmp fields and finder methods.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;
import org.ow2.jonas.deployment.common.xml.JLinkedList;

public class JdbcMapping extends AbsElement {
    private String jndiName;
    private String jdbcTableName;
    private String jdbcAutomaticPk;
    private String jdbcAutomaticPkFieldName;
    /**
     * Neither list has a getter in this stub, so cmp field and finder method mappings added below
     * stay out of reach; the application server's JdbcMapping also exposes both lists.
     */
    private JLinkedList cmpFieldJdbcMappingList = new JLinkedList();
    private JLinkedList finderMethodJdbcMappingList = new JLinkedList();

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getJdbcTableName() {
        return jdbcTableName;
    }

    public void setJdbcTableName(String jdbcTableName) {
        this.jdbcTableName = jdbcTableName;
    }

    public String getJdbcAutomaticPk() {
        return jdbcAutomaticPk;
    }

    public void setJdbcAutomaticPk(String jdbcAutomaticPk) {
        this.jdbcAutomaticPk = jdbcAutomaticPk;
    }

    public String getJdbcAutomaticPkFieldName() {
        return jdbcAutomaticPkFieldName;
    }

    public void setJdbcAutomaticPkFieldName(String jdbcAutomaticPkFieldName) {
        this.jdbcAutomaticPkFieldName = jdbcAutomaticPkFieldName;
    }

    public void addCmpFieldJdbcMapping(CmpFieldJdbcMapping cmpFieldJdbcMapping) {
        cmpFieldJdbcMappingList.add(cmpFieldJdbcMapping);
    }

    public void addFinderMethodJdbcMapping(FinderMethodJdbcMapping finderMethodJdbcMapping) {
        finderMethodJdbcMappingList.add(finderMethodJdbcMapping);
    }
}
