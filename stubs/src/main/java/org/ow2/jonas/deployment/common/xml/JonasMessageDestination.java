/*
 * Stand-in for the application server's descriptor class of the same name: a message destination,
 * whose name is its message-destination-name.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasMessageDestination extends AbsJndiElement {
}
