/*
 * Stand-in for the application server's descriptor class: the list that a descriptor element
 * keeps its repeated child elements in.
 */
package org.objectweb.jonas_lib.deployment.xml;

import java.util.LinkedList;

/**
 * A LinkedList of the elements with the given tag name. It starts empty and is used raw.
 */
public class JLinkedList extends LinkedList {

    public JLinkedList(String tagName) {
        // This stub ignores the tag name, while the JOnAS class keeps it.
        super();
    }
}
