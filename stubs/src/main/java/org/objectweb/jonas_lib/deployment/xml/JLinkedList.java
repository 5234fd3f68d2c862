/*
 * Stand-in for the application server's descriptor class: the list that a descriptor element
 * keeps its repeated child elements in.
 */
package org.objectweb.jonas_lib.deployment.xml;

import java.util.LinkedList;

/**
 * A LinkedList that knows the tag name of the elements it holds. It starts empty and is used raw.
 */
public class JLinkedList extends LinkedList {

    /**
     * Tag name of the elements held in this list.
     */
    private String tagName;

    public JLinkedList(String tagName) {
        super();
        this.tagName = tagName;
    }
}
