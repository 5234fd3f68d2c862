/*
 * Stand-in for the application server's descriptor class: the jonas-security-mapping element of
 * a connector.
 */
package org.objectweb.jonas_rar.deployment.xml;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;

/**
 * The security entries of a connector.
 */
public class JonasSecurityMapping {

    private JLinkedList securityEntryList = new JLinkedList("security-entry");

    public JLinkedList getSecurityEntryList() {
        return securityEntryList;
    }

    public void addSecurityEntry(SecurityEntry securityEntry) {
        securityEntryList.add(securityEntry);
    }
}
