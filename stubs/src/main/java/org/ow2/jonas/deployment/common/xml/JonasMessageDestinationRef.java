/*
 * Stand-in for the application server's descriptor class of the same name: a message destination
 * ref, whose name is its message-destination-ref-name.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasMessageDestinationRef extends AbsJndiElement {
}
