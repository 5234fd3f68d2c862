/*
 * Stand-in for the application server's descriptor class of the same name: the list that holds
 * the repeated children of a descriptor element.
 */
package org.ow2.jonas.deployment.common.xml;

import java.util.LinkedList;

public class JLinkedList extends LinkedList {
}
