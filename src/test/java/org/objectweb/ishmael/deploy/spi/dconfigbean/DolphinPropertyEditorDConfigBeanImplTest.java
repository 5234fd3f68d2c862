/*
 * Tests the child bookkeeping and applyChange of the config beans that offer editors, on an
 * ejb-jar with one session bean holding one ejb-ref and one entity bean.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.SessionDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityDConfigBean;

class DolphinPropertyEditorDConfigBeanImplTest extends DescriptorFixture {
    /**
     * DD path of the session beans, taken from the ejb-jar root.
     */
    private static final String SESSION = "ejb-jar/enterprise-beans/session";
    private static final String XML = "<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name>"
        + "<ejb-ref><ejb-ref-name>ejb/R</ejb-ref-name></ejb-ref></session>"
        + "<entity><ejb-name>E</ejb-name></entity></enterprise-beans></ejb-jar>";

    @Test
    void childrenAreFoundAndRemovedOnlyThroughTheirOwnDDBean() throws Exception {
        EjbJarDConfigBean root = (EjbJarDConfigBean) root(XML);
        DConfigBean session = child(root, SESSION, 0);
        DDBean ejbName = session.getDDBean().getChildBean("ejb-name")[0];
        // ejb-name is a DD child of the session but has no config bean of its own, so the lookup
        // fails.
        assertThrows(ConfigurationException.class, () -> root.getDConfigBean(ejbName));
        DConfigBean ejbRef = child(session, "ejb-ref", 0);
        // Removal works only on direct children: the ejb-ref belongs to the session, not to the
        // root.
        assertThrows(BeanNotFoundException.class, () -> root.removeDConfigBean(ejbRef));
        root.removeDConfigBean(session);
        // The session's DD bean is still there, but the root no longer has a config bean for it.
        assertThrows(ConfigurationException.class, () -> child(root, SESSION, 0));
        assertThrows(BeanNotFoundException.class, () -> root.removeDConfigBean(session));
    }

    @Test
    void applyChangeLeavesBeansWhoseEditorWasNotBuilt() throws Exception {
        EjbJarDConfigBean root = (EjbJarDConfigBean) root(XML);
        SessionDConfigBean session = (SessionDConfigBean) child(root, SESSION, 0);
        // Only the session's editor is built; its first editable text holds the JNDI name.
        text(session.getPropertyEditor(shell(), "EjbJar.Required"), 0).setText("ejb/S");
        // Applied from the root, the change reaches the session bean.
        root.applyChange();
        assertEquals("ejb/S", session.getJndiName());
        EntityDConfigBean entity = (EntityDConfigBean) child(root, "ejb-jar/enterprise-beans/entity", 0);
        // The entity's editor was never built, so applyChange leaves its shared setting unset.
        assertNull(entity.getShared());
    }
}
