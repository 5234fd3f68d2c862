/*
 * Tests the connector's own editor and bean. The editor writes the server connector fields, the
 * log flag, and three tables: config properties, activation specs and security mappings. Most
 * tests open the editor on the RA descriptor and compare the bean's getters or its toXml() output
 * before and after widget actions. The tests cover child lookup by DDBean, refused renames,
 * duplicate adds, removes with no row selected, the older editor's own row state, and value-based
 * removal of specs and security entries.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.*;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.rar.RaXml.*;

import java.util.List;

import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.rar.propertyeditor.ConnectorPropertyEditor;
import org.objectweb.jonas_rar.deployment.xml.JonasActivationspec;
import org.objectweb.jonas_rar.deployment.xml.SecurityEntry;

class ConnectorDConfigBeanTest extends DescriptorFixture {

    @Test
    void editorWritesTheServerConnector() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        Composite editor = connector.getPropertyEditor(shell(), CONNECTOR);
        // Text fields 0 to 3 match these element names, each typed as name-value.
        String[] fields = {"jndi-name", "rarlink", "native-lib", "log-topic"};
        for (int i = 0; i < fields.length; i++) {
            text(editor, i).setText(fields[i] + "-value");
        }
        // The first button in the editor is the log-enabled checkbox; setSelection alone sends no
        // event, so press() is needed to store it.
        Button logEnabled = all(editor, Button.class).get(0);
        logEnabled.setSelection(true);
        press(logEnabled);
        edit(viewer(editor, 0), 0, "Value", "10");
        // Renaming B to C keeps its value, which is why C later reads 2.
        edit(viewer(editor, 0), 1, "Name", "C");
        // The second Add button adds a row to the activation spec table, viewer 1; the third adds
        // one to the security mapping table, viewer 2.
        press(button(editor, "Add", 1));
        edit(viewer(editor, 1), 0, "Jndi Name", "as/1");
        press(button(editor, "Add", 2));
        edit(viewer(editor, 2), 0, "User", "bob");

        String xml = connector.toXml();
        for (String field : fields) {
            assertTrue(xml.contains("<" + field + ">" + field + "-value</" + field + ">"), field);
        }
        assertTrue(xml.contains("<log-enabled>true</log-enabled>"));
        assertArrayEquals(new String[] {"A", "C"}, connector.getAllConfigpropertyName());
        assertEquals("10", connector.getConfigPropertyValue("A"));
        assertEquals("2", connector.getConfigPropertyValue("C"));
        assertEquals("as/1", connector.getConnectorActivationSpec()[0].getJndiName());
        assertEquals("bob", connector.getSecurityMapping()[0].getUser());
        // The connector editor also shows sections for the outbound adapter and the admin object.
        assertTrue(all(editor, Section.class).stream().map(Section::getText).toList()
            .containsAll(List.of("Outbound Ressource Adapter", "Admin Object")));
    }

    @Test
    void childrenAreFoundAndRemovedByTheirOwnDDBeanOnly() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        DConfigBean adminObject = child(connector, connector.getXpaths()[2], 0);
        // itsProperty is a grandchild of the connector, a config property of the admin object.
        DConfigBean itsProperty = child(adminObject, adminObject.getXpaths()[0], 0);
        // Lookup and removal only accept direct children, so the grandchild's DDBean and bean are
        // both rejected.
        assertThrows(ConfigurationException.class, () -> connector.getDConfigBean(itsProperty.getDDBean()));
        assertThrows(BeanNotFoundException.class, () -> connector.removeDConfigBean(itsProperty));
        connector.removeDConfigBean(adminObject);
        // Once removed, the admin object's DDBean is no longer found.
        assertThrows(ConfigurationException.class, () -> connector.getDConfigBean(adminObject.getDDBean()));
    }

    /** The connector's, the connection definition's and the admin object's tables: 0, 3, 4. */
    @Test
    void renameOntoAUsedNameIsRefusedInEachTable() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        Composite editor = connector.getPropertyEditor(shell(), CONNECTOR);
        for (int table : new int[] {0, 3, 4}) {
            String before = connector.toXml();
            // Row 0 is A; renaming it to the existing B must leave the XML exactly as before.
            edit(viewer(editor, table), 0, "Name", "B");
            assertEquals(before, connector.toXml(), "table " + table);
        }
    }

    @Test
    void addingANameThatExistsKeepsItsValueInEachTable() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        Composite editor = connector.getPropertyEditor(shell(), CONNECTOR);
        for (int table : new int[] {0, 3, 4}) {
            // Each table starts with A and B; the first Add appends a row named Name at index 2,
            // whose value becomes x.
            press(button(editor, "Add", table));
            edit(viewer(editor, table), 2, "Value", "x");
            press(button(editor, "Add", table));
            // The second Add finds Name already present and adds no row, so the count stays 3.
            assertEquals(3, viewer(editor, table).getTable().getItemCount(), "table " + table);
        }
        String xml = connector.toXml();
        // One Name and one x per table, and no Value anywhere, so the second Add did not reset x.
        assertEquals(3, xml.split(">Name<").length - 1);
        assertEquals(3, xml.split(">x<").length - 1);
        assertFalse(xml.contains(">Value<"));
    }

    @Test
    void removeWithNoRowSelectedChangesNothingInEachTable() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        Composite editor = connector.getPropertyEditor(shell(), CONNECTOR);
        // Rows are added to the activation spec and security tables first, so each of tables 0 to
        // 2 has rows that Remove could delete.
        press(button(editor, "Add", 1));
        press(button(editor, "Add", 2));
        String before = connector.toXml();
        for (int table = 0; table <= 2; table++) {
            press(button(editor, "Remove", table));
        }
        assertEquals(before, connector.toXml());
    }

    /** The connector's older editor keeps the rows that Add and Remove change in its own state. */
    @Test
    void olderEditorKeepsAddedAndRemovedRows() throws Exception {
        // Built directly on the bean with a listener that does nothing, rather than through
        // getPropertyEditor.
        ConnectorPropertyEditor editor =
            new ConnectorPropertyEditor(shell(), SWT.NONE, (ConnectorDConfigBean) root(RA), source -> { });
        press(button(editor, "Add", 0));
        edit(viewer(editor, 0), 2, "Value", "x");
        // Table 0 goes from 2 to 3 rows on Add, and back to 2 when row 2 is removed; the next Add
        // brings it to 3 again.
        remove(editor, 0, 2);
        press(button(editor, "Add", 0));
        press(button(editor, "Add", 1));
        assertEquals(3, viewer(editor, 0).getTable().getItemCount());
        // The one Add on table 1 leaves a single activation spec in the editor's own state.
        assertEquals(1, editor.getActivationSpec().length);
    }

    @Test
    void activationSpecsAndSecurityEntriesAreRemovedByValueLastMatchOnly() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        Composite editor = connector.getPropertyEditor(shell(), CONNECTOR);
        for (int table = 1; table <= 2; table++) {
            // Two presses add two rows with the same values to each table.
            press(button(editor, "Add", table));
            press(button(editor, "Add", table));
        }
        JonasActivationspec[] specs = connector.getConnectorActivationSpec();
        SecurityEntry[] entries = connector.getSecurityMapping();
        // Removing row 0 of each table leaves the first added entry, specs[0] and entries[0], as
        // the assertions below expect.
        remove(editor, 1, 0);
        remove(editor, 2, 0);
        // After the direct calls, the remaining entries must still be the first ones added.
        connector.removeConnectorActivationSpec("true", "Description", "JndiName");
        connector.removeSecurityMapping("true", "password", "principal", "user");
        assertArrayEquals(new Object[] {specs[0]}, connector.getConnectorActivationSpec());
        assertArrayEquals(new Object[] {entries[0]}, connector.getSecurityMapping());
    }
}
