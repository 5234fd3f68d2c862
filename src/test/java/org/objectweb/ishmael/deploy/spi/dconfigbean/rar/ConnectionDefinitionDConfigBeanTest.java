/*
 * Tests the outbound connection definition bean. Its specific editor edits the config property
 * table and pool init field, and the bean's setters write the JNDI name, description, log topic
 * and JDBC check parameters. The test reads everything back from the bean and from the connector's
 * XML. A second test checks that definitions sharing an interface become one server entry.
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

class ConnectionDefinitionDConfigBeanTest extends DescriptorFixture {

    @Test
    void editorAndSettersWriteTheConnectionDefinition() throws Exception {
        ConnectorDConfigBean connector = (ConnectorDConfigBean) root(RA);
        // getXpaths()[1] is the connector's connection definition path.
        ConnectionDefinitionDConfigBean definition =
            (ConnectionDefinitionDConfigBean) child(connector, connector.getXpaths()[1], 0);
        Composite editor = definition.getPropertyEditor(shell(), SPECIFIC);
        TableViewer table = viewer(editor, 0);
        // As for the admin object: A is set to 10, B is renamed C, a row named Name is added, and
        // row 0 is removed.
        edit(table, 0, "Value", "10");
        edit(table, 1, "Name", "C");
        press(button(editor, "Add", 0));
        assertEquals("10", definition.getConfigPropertyValue("A"));
        remove(editor, 0, 0);
        // Text 0 is the pool init field, checked through getPoolParam().getPoolInit().
        text(editor, 0).setText("5");
        definition.setJndiName("eis/cd");
        definition.addDescription("pooled");
        definition.setLogTopic("cd.log");
        // The two arguments become the jdbc-check-level and jdbc-test-statement elements.
        definition.setJdbcConnParam("1", "select 1");

        assertArrayEquals(new String[] {"C", "Name"}, definition.getAllConfigpropertyName());
        assertEquals("5", definition.getPoolParam().getPoolInit());
        String xml = connector.toXml();
        for (String element : new String[] {"<jndi-name>eis/cd</jndi-name>", "<description>pooled</description>",
                "<log-topic>cd.log</log-topic>", "<jdbc-check-level>1</jdbc-check-level>",
                "<jdbc-test-statement>select 1</jdbc-test-statement>", "<pool-init>5</pool-init>"}) {
            assertTrue(xml.contains(element), element);
        }
    }

    @Test
    void oneServerDefinitionPerInterfaceWithOnlyItsOwnConfigProperties() throws Exception {
        String xml = ((ConnectorDConfigBean) root("""
            <connector><resourceadapter><outbound-resourceadapter>
              <connection-definition><connectionfactory-interface>X</connectionfactory-interface>%s</connection-definition>
              <connection-definition><connectionfactory-interface>X</connectionfactory-interface></connection-definition>
              <connection-definition><connectionfactory-interface>Y</connectionfactory-interface></connection-definition>
            </outbound-resourceadapter></resourceadapter></connector>""".formatted(PROPS))).toXml();
        // Interfaces X, X and Y give two server entries, and only the first X contributes its two
        // config properties.
        assertEquals(2, xml.split("<jonas-connection-definition>").length - 1);
        assertEquals(2, xml.split("<jonas-config-property>").length - 1);
    }
}
