/*
 * Stand-in for the application server's descriptor class of the same name: a resource ref, whose
 * name is its res-ref-name.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasResource extends AbsJndiElement {
}
