/*
 * Stand-in for the application server's descriptor class of the same name: one role of an EJB
 * relation, with its foreign key JDBC mappings.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;
import org.ow2.jonas.deployment.common.xml.JLinkedList;

public class JonasEjbRelationshipRole extends AbsElement {
    private String ejbRelationshipRoleName;
    private JLinkedList foreignKeyJdbcMappingList = new JLinkedList();

    public String getEjbRelationshipRoleName() {
        return ejbRelationshipRoleName;
    }

    public void setEjbRelationshipRoleName(String ejbRelationshipRoleName) {
        this.ejbRelationshipRoleName = ejbRelationshipRoleName;
    }

    /**
     * @return the list of ForeignKeyJdbcMapping
     */
    public JLinkedList getForeignKeyJdbcMappingList() {
        return foreignKeyJdbcMappingList;
    }
}
