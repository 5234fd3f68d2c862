/*
 * Stand-in for the application server's descriptor class of the same name: a resource env ref,
 * whose name is its resource-env-ref-name.
 */
package org.ow2.jonas.deployment.common.xml;

public class JonasResourceEnv extends AbsJndiElement {
}
