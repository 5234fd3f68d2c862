/*
 * Tests the entity bean's required property editor. It checks both directions: values typed into
 * the editor are stored on the bean and its JDBC children, and a newly built editor shows them
 * again. typeAndApply builds a fresh tree and sets up each test, filling text fields 5 to 14 from
 * VALUES and checking three checkboxes before applying at the root.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.button;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.select;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;

class EntityDConfigBeanTest extends DescriptorFixture {
    /**
     * The one cmp field and one query give the editor its cmp field JDBC name field and its finder
     * where-clause field, the last two entries of VALUES.
     */
    private static final String XML = "<ejb-jar><enterprise-beans><entity><ejb-name>E</ejb-name>"
        + "<cmp-field><field-name>name</field-name></cmp-field>"
        + "<query><query-method><method-name>findAll</method-name></query-method></query>"
        + "</entity></enterprise-beans></ejb-jar>";
    /**
     * Typed into the editor's text fields 5 to 14: is-modified method, cleanup, lock policy,
     * passivation and inactivity timeouts, JDBC JNDI name, table, automatic PK field, then the cmp
     * field's JDBC name and the finder's where clause.
     */
    private static final String[] VALUES = {"isDirty", "removeonly", "database", "60", "120", "jdbc/DS", "T_E",
        "ID", "C_NAME", "1 = 1"};

    private EjbJarDConfigBean root;
    private EntityDConfigBean entity;

    /**
     * Assigns root and entity as a side effect, types VALUES[i] into text 5 + i, selects the
     * Shared, Prefetch and Automatic PK checkboxes by label, applies, and returns the editor.
     */
    private Composite typeAndApply() throws Exception {
        root = (EjbJarDConfigBean) root(XML);
        entity = (EntityDConfigBean) child(root, "ejb-jar/enterprise-beans/entity", 0);
        Composite editor = entity.getPropertyEditor(shell(), "Entity.Required");
        for (int i = 0; i < VALUES.length; i++) {
            // Fields 0 to 4 are not typed; VALUES[0] goes to field 5 and VALUES[9] to field 14.
            text(editor, 5 + i).setText(VALUES[i]);
        }
        for (String box : new String[] {"Shared", "Prefetch", "Automatic PK"}) {
            select(button(editor, box), true);
        }
        root.applyChange();
        return editor;
    }

    @Test
    void requiredEditorStoresFieldsJdbcMappingCmpFieldsAndFinders() throws Exception {
        typeAndApply();
        // The cmp field and the finder are each a child bean of type EntityJdbcDConfigBean, found
        // by path and index 0.
        EntityJdbcDConfigBean cmpField = (EntityJdbcDConfigBean) child(entity, "cmp-field", 0);
        EntityJdbcDConfigBean finder = (EntityJdbcDConfigBean) child(entity, "query", 0);
        assertArrayEquals(VALUES, new String[] {entity.getIsModifiedMethodName(), entity.getCleanup(),
            entity.getLockPolicy(), entity.getPassivationTimeout(), entity.getInactivityTimeout(),
            entity.getJdbcJndiName(), entity.getJdbcTableName(), entity.getJdbcAutomaticPkFieldName(),
            cmpField.getJdbcValue(), finder.getJdbcValue()});
        // Checked boxes are stored as the string "true", not as booleans.
        assertArrayEquals(new String[] {"true", "true", "true"},
            new String[] {entity.getShared(), entity.getPrefetch(), entity.getJdbcAutomaticPk()});
    }

    @Test
    void editorBuiltAgainShowsTheStoredValues() throws Exception {
        typeAndApply();
        // A second editor is built from the stored state; its fields use the same indexes, 5 to
        // 14.
        Composite again = entity.getPropertyEditor(shell(), "Entity.Required");
        for (int i = 0; i < VALUES.length; i++) {
            assertEquals(VALUES[i], text(again, 5 + i).getText());
        }
        assertTrue(button(again, "Shared").getSelection() && button(again, "Automatic PK").getSelection());
    }
}
