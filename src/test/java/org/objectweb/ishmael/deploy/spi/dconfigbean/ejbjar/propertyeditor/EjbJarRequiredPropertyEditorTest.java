/*
 * Checks that the ejb-jar root's required form places one required editor for each bean kind, and
 * one for the message destination, in its own titled section. It also checks that typing into a
 * nested section's field and applying at the root reaches that bean.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.section;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor.JndiNamePropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.entity.EntityRequiredPropertyEditor;

class EjbJarRequiredPropertyEditorTest extends DescriptorFixture {
    @Test
    void formShowsEachBeanKindsRequiredEditorInItsSection() throws Exception {
        // Exactly one session, one entity, one message-driven bean and one message destination, so
        // each section should hold a single editor.
        EjbJarDConfigBean root = (EjbJarDConfigBean) root("<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name></session>"
            + "<entity><ejb-name>E</ejb-name></entity><message-driven><ejb-name>M</ejb-name></message-driven>"
            + "</enterprise-beans><assembly-descriptor><message-destination><message-destination-name>Q"
            + "</message-destination-name></message-destination></assembly-descriptor></ejb-jar>");
        Composite form = root.getPropertyEditor(shell(), "EjbJar.Required");
        // Each pair holds a section title and the editor class expected as that section's only
        // child.
        Object[][] sections = {{"Session Beans", SessionRequiredPropertyEditor.class},
            {"Entity Beans", EntityRequiredPropertyEditor.class},
            {"Message driven Beans", MessageDrivenRequiredPropertyEditor.class},
            {"Messages destination", JndiNamePropertyEditor.class}};
        for (Object[] kind : sections) {
            Control[] editors = section(form, (String) kind[0]).getChildren();
            // The section title is passed as the failure message, so a failure names the section.
            assertEquals(1, editors.length, (String) kind[0]);
            assertTrue(((Class) kind[1]).isInstance(editors[0]), (String) kind[0]);
        }
        // Text 0 of the session section is the session bean's JNDI name field.
        text(section(form, "Session Beans"), 0).setText("ejb/S");
        root.applyChange();
        assertEquals("ejb/S", ((SessionDConfigBean) child(root, "ejb-jar/enterprise-beans/session", 0)).getJndiName());
    }
}
