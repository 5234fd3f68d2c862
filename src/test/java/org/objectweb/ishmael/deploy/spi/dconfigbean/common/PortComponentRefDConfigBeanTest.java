/*
 * Drives the editor of a port-component-ref config bean through its widgets. A text in the section
 * titled with the service endpoint interface sets the WSDL port. Two tables with Add and Remove
 * buttons hold the stub and call properties. The values reach the bean when the root applies its
 * changes.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.button;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.edit;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.press;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.remove;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.section;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.viewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;

class PortComponentRefDConfigBeanTest extends DescriptorFixture {
    private EjbJarDConfigBean root;
    private PortComponentRefDConfigBean port;

    @BeforeEach
    void readPort() throws Exception {
        root = (EjbJarDConfigBean) root("<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name><service-ref><port-component-ref>"
            + "<service-endpoint-interface>a.Port</service-endpoint-interface></port-component-ref></service-ref>"
            + "</session></enterprise-beans></ejb-jar>");
        // The port bean is a child of the session bean, reached through
        // service-ref/port-component-ref.
        port = (PortComponentRefDConfigBean) child(child(root, "ejb-jar/enterprise-beans/session", 0),
            "service-ref/port-component-ref", 0);
    }

    /**
     * Adds a row to the stub (0) or call (1) property table, names it and gives it a value.
     */
    private static void add(Composite editor, int table, String name, String value) {
        press(button(editor, "Add", table));
        TableViewer rows = viewer(editor, table);
        // The helper takes the row that Add made to be the last one.
        int row = rows.getTable().getItemCount() - 1;
        edit(rows, row, "Name", name);
        edit(rows, row, "Value", value);
    }

    private Composite editor() {
        // Each call builds a new editor on the shared shell.
        return port.getPropertyEditor(shell(), "PortComponentRef.Required");
    }

    @Test
    void editorStoresWsdlPortAndStubAndCallProperties() {
        Composite editor = editor();
        // The section is titled with the interface name a.Port from the DD.
        text(section(editor, "a.Port"), 0).setText("PortA");
        add(editor, 0, "timeout", "30");
        add(editor, 0, "retries", "3");
        add(editor, 1, "user", "bob");
        add(editor, 1, "password", "secret");
        // Removing row 1 of each table drops retries and password, leaving timeout and user.
        remove(editor, 0, 1);
        remove(editor, 1, 1);
        root.applyChange();
        assertEquals("PortA", port.getWsdlPort());
        assertArrayEquals(new String[] {"timeout"}, port.getAllJonasStubPropertyName());
        assertEquals("30", port.getJonasStubPropertyValue("timeout"));
        assertArrayEquals(new String[] {"user"}, port.getAllJonasCallPropertyName());
        assertEquals("bob", port.getJonasCallPropertyValue("user"));
    }

    @Test
    void renameMovesTheValueAndRenameOntoAUsedNameIsRefused() {
        Composite editor = editor();
        add(editor, 0, "a", "1");
        add(editor, 0, "b", "2");
        root.applyChange();
        // A second editor, built after the first apply, shows the stored rows a and b in that
        // order.
        TableViewer stubs = viewer(editor(), 0);
        // Renaming a onto the used name b is refused, so row 0 stays a with value 1.
        edit(stubs, 0, "Name", "b");
        // Renaming b to c carries b's value 2 over to c.
        edit(stubs, 1, "Name", "c");
        root.applyChange();
        assertArrayEquals(new String[] {"a", "c"}, port.getAllJonasStubPropertyName());
        assertEquals("1", port.getJonasStubPropertyValue("a"));
        assertEquals("2", port.getJonasStubPropertyValue("c"));
    }
}
