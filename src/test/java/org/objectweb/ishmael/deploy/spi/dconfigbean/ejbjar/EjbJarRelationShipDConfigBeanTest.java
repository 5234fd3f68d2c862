/*
 * Tests the foreign-key JDBC mappings of a relationship-role config bean on one relation between
 * the roles a-b and b-a. It works them first through the bean's add, set and remove methods, then
 * through the table that the ejb-jar editor shows for each role.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.all;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.edit;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.section;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.viewer;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.ow2.jonas.deployment.ejb.xml.ForeignKeyJdbcMapping;

class EjbJarRelationShipDConfigBeanTest extends DescriptorFixture {
    private EjbJarDConfigBean root;
    private EjbJarRelationShipDConfigBean role;

    @BeforeEach
    void readRole() throws Exception {
        root = (EjbJarDConfigBean) root("<ejb-jar><relationships><ejb-relation><ejb-relationship-role><ejb-relationship-role-name>a-b"
            + "</ejb-relationship-role-name></ejb-relationship-role><ejb-relationship-role><ejb-relationship-role-name>b-a"
            + "</ejb-relationship-role-name></ejb-relationship-role></ejb-relation></relationships></ejb-jar>");
        // The first role, a-b.
        role = (EjbJarRelationShipDConfigBean) child(root, "ejb-jar/relationships/ejb-relation/ejb-relationship-role", 0);
    }

    @Test
    void foreignKeyMappingsAreAddedSetRemovedAndEditedInTheEjbJarForm() {
        role.addJonasForeignKeyJdbcMapping("fk_a", "a_id");
        role.addJonasForeignKeyJdbcMapping("fk_b", "b_id");
        role.setJonasForeignKeyJdbcMapping("fk_b", "b_key");
        // After the set and the remove, only fk_b stays, with key b_key.
        role.removeJonasForeignKeyJdbcMapping("fk_a");
        assertNull(role.getJonasForeignKeyJdbcMapping("fk_a"));
        assertEquals("b_key", role.getJonasForeignKeyJdbcMapping("fk_b").getKeyJdbcName());
        // The relation section labels each role by name and gives each its own table, so table 0
        // belongs to role a-b.
        Composite relations = section(root.getPropertyEditor(shell(), "EjbJar.Required"), "Ejb relation Beans");
        assertEquals(List.of("a-b", "b-a"), all(relations, Label.class).stream().map(Label::getText).toList());
        assertEquals(2, all(relations, Table.class).size());
        assertEquals("fk_b", viewer(relations, 0).getTable().getItem(0).getText(0));
        // Editing the Key Jdbc Name cell changes the mapping once the root applies it.
        edit(viewer(relations, 0), 0, "Key Jdbc Name", "b_col");
        root.applyChange();
        ForeignKeyJdbcMapping[] mappings = role.getForeignKeyJdbcMappingList();
        assertEquals(1, mappings.length);
        assertEquals("fk_b", mappings[0].getForeignKeyJdbcName());
        assertEquals("b_col", mappings[0].getKeyJdbcName());
    }

    @Test
    void foreignKeyNamesStayUniqueAndUnknownNamesChangeNothing() {
        role.addJonasForeignKeyJdbcMapping("fk", "first");
        // A second add under a name already present is ignored, so the key stays first.
        role.addJonasForeignKeyJdbcMapping("fk", "second");
        // Set and remove with an unknown name change nothing, and get returns null for that name.
        role.setJonasForeignKeyJdbcMapping("other", "x");
        role.removeJonasForeignKeyJdbcMapping("other");
        ForeignKeyJdbcMapping[] mappings = role.getForeignKeyJdbcMappingList();
        assertEquals(1, mappings.length);
        assertEquals("first", mappings[0].getKeyJdbcName());
        assertNull(role.getJonasForeignKeyJdbcMapping("other"));
    }
}
