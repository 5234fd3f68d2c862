/*
 * Tests the session bean's required property editor. Its text fields 0 to 7 map, in order, to JNDI
 * name, local JNDI name, run-as principal, max cache size, min pool size, endpoint JNDI name,
 * session timeout and the ejb-ref's JNDI name. Each test types into those fields through type()
 * and then reads them back through stored(), which lists the getters in the same order.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.JndiNameDConfigBean;

class SessionDConfigBeanTest extends DescriptorFixture {
    /**
     * The single ejb-ref adds an eighth text field, for the JNDI name of its JndiNameDConfigBean
     * child.
     */
    private static final String XML = "<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name>"
        + "<ejb-ref><ejb-ref-name>ejb/R</ejb-ref-name></ejb-ref></session></enterprise-beans></ejb-jar>";

    private EjbJarDConfigBean root;
    private SessionDConfigBean session;

    @BeforeEach
    void readSession() throws Exception {
        root = (EjbJarDConfigBean) root(XML);
        session = (SessionDConfigBean) child(root, "ejb-jar/enterprise-beans/session", 0);
    }

    /**
     * Each call builds a new editor from the bean's current values, so a second call shows what
     * earlier applies stored.
     */
    private Composite editor() {
        return session.getPropertyEditor(shell(), "EjbJar.Required");
    }

    /**
     * Types into the editor's fields in order, then applies the root.
     */
    private void type(Composite editor, String... values) {
        for (int i = 0; i < values.length; i++) {
            text(editor, i).setText(values[i]);
        }
        root.applyChange();
    }

    /**
     * Returns the stored values in the same order as the editor's text fields; index 7 is the JNDI
     * name of ejb-ref 0.
     */
    private String[] stored() throws Exception {
        return new String[] {session.getJndiName(), session.getJndiLocalName(), session.getRunAsPrincipalName(),
            session.getMaxCacheSize(), session.getMinPoolSize(), session.getJndiEndpointName(),
            session.getSessionTimeout(), ((JndiNameDConfigBean) child(session, "ejb-ref", 0)).getJndiName()};
    }

    @Test
    void requiredEditorStoresItsFields() throws Exception {
        String[] values = {"ejb/S", "ejb/SLocal", "admin", "12", "3", "ws/S", "30"};
        type(editor(), values);
        // Only seven values were typed, so the ejb-ref's slot is dropped before comparing.
        assertArrayEquals(values, Arrays.copyOf(stored(), 7));
    }

    /**
     * The timeout is left set: an empty one is stored as "", as the first commit does.
     */
    @Test
    void emptiedFieldsAreStoredAsUnset() throws Exception {
        Composite editor = editor();
        type(editor, "ejb/S", "ejb/SLocal", "admin", "12", "3", "ws/S", "30", "ejb/X");
        // The same editor is typed into a second time: each field set to "" reads back as null,
        // and only the timeout, retyped as 30, keeps its value.
        type(editor, "", "", "", "", "", "", "30", "");
        assertArrayEquals(new String[] {null, null, null, null, null, null, "30", null}, stored());
    }

    @Test
    void endpointFieldIsSeededFromTheEndpointNameNotTheRunAs() throws Exception {
        // Run-as (field 2) and endpoint (field 5) get different values, so a mixed-up seeding
        // would show up.
        type(editor(), "", "", "runner", "", "", "ws/S");
        Composite again = editor();
        // The rebuilt editor's field 5 must show ws/S, not runner.
        assertEquals("ws/S", text(again, 5).getText());
        // Applying again without typing must keep the seeded endpoint name.
        root.applyChange();
        assertEquals("ws/S", session.getJndiEndpointName());
    }
}
