/*
 * Checks that a session bean's editor has one section per reference kind. Each section holds a
 * group titled with the reference name, and a text whose value becomes that reference's JNDI name
 * when the bean applies its changes.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.section;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;

class CommonDConfigBeanTest extends DescriptorFixture {
    /**
     * Per reference kind: its section in the bean's editor, its DD path and its name in the DD.
     */
    private static final String[][] REFS = {
        {"Ejb Ref", "ejb-ref", "ejb/A"}, {"Resource", "resource-ref", "jdbc/B"},
        {"Resource Env", "resource-env-ref", "jms/C"}, {"Message Destination Ref", "message-destination-ref", "jms/D"}};

    @Test
    void referenceSectionsOfTheBeanEditorStoreTheirJndiNames() throws Exception {
        CommonDConfigBean session = (CommonDConfigBean) child(root("<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name>"
            + "<ejb-ref><ejb-ref-name>ejb/A</ejb-ref-name></ejb-ref><resource-ref><res-ref-name>jdbc/B</res-ref-name></resource-ref>"
            + "<resource-env-ref><resource-env-ref-name>jms/C</resource-env-ref-name></resource-env-ref>"
            + "<message-destination-ref><message-destination-ref-name>jms/D</message-destination-ref-name></message-destination-ref>"
            + "</session></enterprise-beans></ejb-jar>"), "ejb-jar/enterprise-beans/session", 0);
        Composite editor = session.getPropertyEditor(shell(), "EjbJar.Required");
        for (String[] ref : REFS) {
            // The first editable text of each section sits in a group titled with the reference
            // name from the DD.
            Text jndiName = text(section(editor, ref[0]), 0);
            assertEquals(ref[2], ((Group) jndiName.getParent()).getText());
            jndiName.setText("java:" + ref[2]);
        }
        // applyChange on the session itself, not on the root, stores all four names.
        session.applyChange();
        for (String[] ref : REFS) {
            // Each reference's config bean is found under the session by its DD path.
            assertEquals("java:" + ref[2], ((JndiNameDConfigBean) child(session, ref[1], 0)).getJndiName());
        }
    }
}
