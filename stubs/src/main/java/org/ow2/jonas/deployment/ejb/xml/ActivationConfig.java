/*
 * Stand-in for the application server's descriptor class of the same name: the activation config
 * of a message-driven bean.
 */
package org.ow2.jonas.deployment.ejb.xml;

import org.ow2.jonas.deployment.common.xml.AbsElement;
import org.ow2.jonas.deployment.common.xml.JLinkedList;

/**
 * Unlike the server's class, added properties cannot be read back.
 */
public class ActivationConfig extends AbsElement {
    private JLinkedList activationConfigPropertyList = new JLinkedList();

    public void addActivationConfigProperty(ActivationConfigProperty activationConfigProperty) {
        activationConfigPropertyList.add(activationConfigProperty);
    }
}
