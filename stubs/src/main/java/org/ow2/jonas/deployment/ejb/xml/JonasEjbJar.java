/*
 * Stand-in for the application server's descriptor class of the same name: the root of an ejb-jar
 * module's descriptor.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;
import org.ow2.jonas.deployment.common.xml.JLinkedList;
import org.ow2.jonas.deployment.common.xml.JonasMessageDestination;

public class JonasEjbJar extends AbsElement {
    /**
     * This stub offers only the add methods, so sessions, entities, message-driven beans,
     * relationship roles and message destinations added here cannot be listed again; the
     * application server's JonasEjbJar also returns each of these lists.
     */
    private JLinkedList jonasSessionList = new JLinkedList();
    private JLinkedList jonasEntityList = new JLinkedList();
    private JLinkedList jonasMessageDrivenList = new JLinkedList();
    private JLinkedList jonasEjbRelationshipRoleList = new JLinkedList();
    private JLinkedList jonasMessageDestinationList = new JLinkedList();

    public void addJonasSession(JonasSession jonasSession) {
        jonasSessionList.add(jonasSession);
    }

    public void addJonasEntity(JonasEntity jonasEntity) {
        jonasEntityList.add(jonasEntity);
    }

    public void addJonasMessageDriven(JonasMessageDriven jonasMessageDriven) {
        jonasMessageDrivenList.add(jonasMessageDriven);
    }

    public void addJonasEjbRelationshipRole(JonasEjbRelationshipRole jonasEjbRelationshipRole) {
        jonasEjbRelationshipRoleList.add(jonasEjbRelationshipRole);
    }

    public void addJonasMessageDestination(JonasMessageDestination jonasMessageDestination) {
        jonasMessageDestinationList.add(jonasMessageDestination);
    }
}
