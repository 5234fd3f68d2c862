/*
 * Stand-in for the application server's descriptor class of the same name: a port component ref,
 * with its WSDL port and its stub and call properties.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasPortComponentRef extends AbsElement {
    private String wsdlPort;
    private JLinkedList jonasStubPropertyList = new JLinkedList();
    private JLinkedList jonasCallPropertyList = new JLinkedList();

    public String getWsdlPort() {
        return wsdlPort;
    }

    public void setWsdlPort(String wsdlPort) {
        this.wsdlPort = wsdlPort;
    }

    /**
     * @return the list of JonasStubProperty
     */
    public JLinkedList getJonasStubPropertyList() {
        return jonasStubPropertyList;
    }

    /**
     * @return the list of JonasCallProperty
     */
    public JLinkedList getJonasCallPropertyList() {
        return jonasCallPropertyList;
    }
}
