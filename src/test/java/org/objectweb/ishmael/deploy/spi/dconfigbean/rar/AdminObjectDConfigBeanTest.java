/*
 * Tests the admin object bean of a resource adapter descriptor. It checks that the bean's specific
 * editor writes the JNDI name, description and config property table straight to the bean with no
 * apply step. It also checks that the editor shows the admin object's own JNDI name. Last, it
 * checks that admin objects sharing a class become one server entry in the connector's XML.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.*;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.rar.RaXml.*;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;

class AdminObjectDConfigBeanTest extends DescriptorFixture {

    /**
     * getXpaths()[2] is the connector's admin object path; RA holds a single admin object, at
     * index 0.
     */
    private static AdminObjectDConfigBean adminObject(ConnectorDConfigBean connector) throws Exception {
        return (AdminObjectDConfigBean) child(connector, connector.getXpaths()[2], 0);
    }

    @Test
    void editorWritesTheAdminObject() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        AdminObjectDConfigBean adminObject = adminObject(connector);
        adminObject.addDescription("orders");
        Composite editor = adminObject.getPropertyEditor(shell(), SPECIFIC);
        // Text 1 is the description field, seeded from the description added just before.
        assertEquals("orders", text(editor, 1).getText());
        text(editor, 0).setText("jms/q");
        text(editor, 1).setText("queued orders");
        TableViewer table = viewer(editor, 0);
        // Row 0 is A, set to 10; row 1, B, is renamed to C.
        edit(table, 0, "Value", "10");
        edit(table, 1, "Name", "C");
        // Add takes effect at once; the added row is named Name, as the later name check shows.
        press(button(editor, "Add", 0));
        // Table edits reach the bean without any apply.
        assertEquals("10", adminObject.getConfigPropertyValue("A"));
        // Removes row 0 (A) from table 0, leaving C and the added Name.
        remove(editor, 0, 0);

        assertArrayEquals(new String[] {"C", "Name"}, adminObject.getAllConfigpropertyName());
        // Setting the description text replaces the added one rather than appending to it.
        assertArrayEquals(new String[] {"queued orders"}, adminObject.getDescription());
        assertTrue(connector.toXml().contains("<jndi-name>jms/q</jndi-name>"));
    }

    /** GAPS 4: the JNDI name shown is the admin object's, not the connector's. */
    @Test
    void editorShowsTheAdminObjectsOwnJndiName() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        // The connector gets a different JNDI name, so showing it in place of the admin object's
        // name would fail the check.
        connector.setConnectorJndiName("eis/ra");
        AdminObjectDConfigBean adminObject = adminObject(connector);
        adminObject.setJndiName("jms/q");
        assertEquals("jms/q", text(adminObject.getPropertyEditor(shell(), SPECIFIC), 0).getText());
    }

    @Test
    void oneServerAdminObjectPerAdminObjectClassWithOnlyItsOwnConfigProperties() throws Exception {
        String xml = ((ConnectorDConfigBean) root("""
            <connector><resourceadapter>
              <adminobject><adminobject-class>X</adminobject-class>%s</adminobject>
              <adminobject><adminobject-class>X</adminobject-class></adminobject>
              <adminobject><adminobject-class>Y</adminobject-class></adminobject>
            </resourceadapter></connector>""".formatted(PROPS))).toXml();
        // Splitting on a tag and subtracting one counts its occurrences: three admin objects with
        // classes X, X and Y give two server entries.
        assertEquals(2, xml.split("<jonas-adminobject>").length - 1);
        // Only the first X admin object has the two PROPS properties, so two config properties in
        // all.
        assertEquals(2, xml.split("<jonas-config-property>").length - 1);
        assertTrue(xml.contains("<id>X</id>") && xml.contains("<id>Y</id>"));
    }
}
