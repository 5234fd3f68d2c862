/*
 * Checks that typing a JNDI name into the first text field of the "Messages destination" section
 * of an ejb-jar root's "EjbJar.Required" editor ends up on the config bean of the descriptor's
 * only message-destination element.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.war;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.section;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;

class MessageDestinationDConfigBeanTest extends DescriptorFixture {
    @Test
    void messagesDestinationSectionOfTheFormStoresTheJndiName() throws Exception {
        EjbJarDConfigBean root = (EjbJarDConfigBean) root("<ejb-jar><assembly-descriptor><message-destination><message-destination-name>Q"
            + "</message-destination-name></message-destination></assembly-descriptor></ejb-jar>");
        Composite form = root.getPropertyEditor(shell(), "EjbJar.Required");
        text(section(form, "Messages destination"), 0).setText("jms/Q");
        // applyChange stores what the root's editors hold into the beans, so it has to come before
        // the child bean is read back; index 0 below is Q, the one message-destination in the
        // descriptor.
        root.applyChange();
        MessageDestinationDConfigBean destination =
            (MessageDestinationDConfigBean) child(root, "ejb-jar/assembly-descriptor/message-destination", 0);
        assertEquals("jms/Q", destination.getJndiName());
    }
}
