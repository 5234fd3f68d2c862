/*
 * Stand-in for the application server's descriptor class of the same name: the base of the EJB
 * elements, which holds their references.
 */
package org.ow2.jonas.deployment.common.xml;

public abstract class JndiEnvRefsGroup extends AbsElement {
    /**
     * In this stub the five lists have no getters, so refs added through these methods cannot be
     * read back from a JndiEnvRefsGroup; the application server's class also returns each of these
     * lists to its callers.
     */
    private JLinkedList jonasEjbRefList = new JLinkedList();
    private JLinkedList jonasResourceList = new JLinkedList();
    private JLinkedList jonasResourceEnvList = new JLinkedList();
    private JLinkedList jonasMessageDestinationRefList = new JLinkedList();
    private JLinkedList jonasPortComponentRefList = new JLinkedList();

    public void addJonasEjbRef(JonasEjbRef jonasEjbRef) {
        jonasEjbRefList.add(jonasEjbRef);
    }

    public void addJonasResource(JonasResource jonasResource) {
        jonasResourceList.add(jonasResource);
    }

    public void addJonasResourceEnv(JonasResourceEnv jonasResourceEnv) {
        jonasResourceEnvList.add(jonasResourceEnv);
    }

    public void addJonasMessageDestinationRef(JonasMessageDestinationRef jonasMessageDestinationRef) {
        jonasMessageDestinationRefList.add(jonasMessageDestinationRef);
    }

    public void addJonasPortComponentRef(JonasPortComponentRef jonasPortComponentRef) {
        jonasPortComponentRefList.add(jonasPortComponentRef);
    }
}
