/*
 * Stand-in for the application server's descriptor class of the same name: one call property of a
 * port component ref.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasCallProperty extends JonasParam {
}
