/*
 * Stand-in for the application server's descriptor class of the same name: the common base of the
 * elements of its deployment descriptors.
 */
package org.ow2.jonas.deployment.common.xml;

public abstract class AbsElement {
}
