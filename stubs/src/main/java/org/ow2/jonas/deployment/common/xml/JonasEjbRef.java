/*
 * Stand-in for the application server's descriptor class of the same name: an EJB ref, whose name
 * is its ejb-ref-name.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasEjbRef extends AbsJndiElement {
}
