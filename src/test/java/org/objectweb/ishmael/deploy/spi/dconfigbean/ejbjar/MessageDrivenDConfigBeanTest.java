/*
 * Tests the message-driven bean's required property editor. Before each test a descriptor tree is
 * built from XML with one message-driven bean holding two activation config properties, and the
 * editor is opened on that bean. Each test types into the editor's widgets, applies the change at
 * the root bean, and reads the values back from the bean. Widgets are found by index, so the tests
 * depend on the editor's widget order: text 0 holds the JNDI name, text 5 the destination, and
 * table 0 the activation properties.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.edit;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.viewer;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;

class MessageDrivenDConfigBeanTest extends DescriptorFixture {
    /**
     * Path used with child() to reach an activation config property bean by index in document
     * order: index 0 is destinationType and index 1 is acknowledgeMode.
     */
    private static final String PROPERTY = "activation-config/activation-config-property";
    private static final String XML = "<ejb-jar><enterprise-beans><message-driven><ejb-name>M</ejb-name><activation-config>"
        + property("destinationType", "javax.jms.Queue") + property("acknowledgeMode", "Auto-acknowledge")
        + "</activation-config></message-driven></enterprise-beans></ejb-jar>";

    /**
     * Builds one activation-config-property element; XML concatenates two of them, so the table
     * starts with two rows.
     */
    private static String property(String name, String value) {
        return "<activation-config-property><activation-config-property-name>" + name
            + "</activation-config-property-name><activation-config-property-value>" + value
            + "</activation-config-property-value></activation-config-property>";
    }

    private EjbJarDConfigBean root;
    private MessageDrivenDConfigBean bean;
    private Composite editor;

    @BeforeEach
    void openEditor() throws Exception {
        root = (EjbJarDConfigBean) root(XML);
        bean = (MessageDrivenDConfigBean) child(root, "ejb-jar/enterprise-beans/message-driven", 0);
        editor = bean.getPropertyEditor(shell(), "MessageDriven.Required");
    }

    /**
     * Reads the stored value of the index-th activation config property child of the bean.
     */
    private String value(int index) throws Exception {
        return ((ActivationConfigPropertyDConfigBean) child(bean, PROPERTY, index)).getActivationConfigPropertyValue();
    }

    @Test
    void requiredEditorStoresCommonFieldsDestinationAndActivationValues() throws Exception {
        text(editor, 0).setText("ejb/M");
        text(editor, 5).setText("jms/Queue");
        // Row 1 is acknowledgeMode; row 0 is left alone, so value(0) must still read
        // javax.jms.Queue after the apply.
        edit(viewer(editor, 0), 1, "Value", "Dups-ok-acknowledge");
        root.applyChange();
        assertEquals("ejb/M", bean.getJndiName());
        assertEquals("jms/Queue", bean.getMessageDrivenDestinationJndiName());
        assertEquals("javax.jms.Queue", value(0));
        assertEquals("Dups-ok-acknowledge", value(1));
    }

    @Test
    void emptiedDestinationRemovesTheDestinationElement() throws Exception {
        text(editor, 5).setText("jms/Queue");
        // The first apply creates the destination element, so the later null check shows that
        // emptying the field removes it.
        root.applyChange();
        assertNotNull(bean.getJonasMessageDriven().getJonasMessageDrivenDestination());
        // An empty field does not store an empty element: after the apply the destination is null.
        text(editor, 5).setText("");
        root.applyChange();
        assertNull(bean.getJonasMessageDriven().getJonasMessageDrivenDestination());
    }

    @Test
    void editedPropertyWithoutBeanIsIgnored() throws Exception {
        ActivationConfigPropertyDConfigBean removed = (ActivationConfigPropertyDConfigBean) child(bean, PROPERTY, 1);
        // The editor was built in openEditor while the bean still had two properties, so its table
        // keeps a row for the removed one.
        bean.removeDConfigBean(removed);
        TableViewer table = viewer(editor, 0);
        edit(table, 0, "Value", "javax.jms.Topic");
        // This edit targets the row whose bean is no longer a child; the apply must skip it, and
        // the removed bean keeps Auto-acknowledge.
        edit(table, 1, "Value", "Dups-ok-acknowledge");
        root.applyChange();
        assertEquals("javax.jms.Topic", value(0));
        assertEquals("Auto-acknowledge", removed.getActivationConfigPropertyValue());
    }

    @Test
    void destinationTextIsInsideItsGroup() {
        // The destination text sits directly inside a Group whose title is checked here.
        assertEquals("Message driven Destination", ((Group) text(editor, 5).getParent()).getText());
    }
}
