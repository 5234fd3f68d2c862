package org.objectweb.ishmael;

import java.io.ByteArrayInputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.objectweb.dolphin.model.XmlDeployableObject;

/**
 * Base of the tests: reads a descriptor written as XML, takes its root bean from the module's
 * deployment configuration as the host does, and gives a shell for the editors.
 */
public abstract class DescriptorFixture {
    private Shell shell;

    /**
     * The shell is built only on first use, so tests without editors never open a display.
     */
    protected Shell shell() {
        if (shell == null) {
            shell = new Shell(Display.getDefault());
        }
        return shell;
    }

    /**
     * Disposed after each test so the next test starts with a fresh shell and no leftover widgets.
     */
    @AfterEach
    void disposeShell() {
        if (shell != null) {
            shell.dispose();
        }
    }

    protected static XmlDeployableObject module(String xml) throws Exception {
        // The bytes are UTF-8, so non-ASCII text in a descriptor without an encoding declaration
        // parses as written.
        return new XmlDeployableObject(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    protected static DeploymentConfiguration configuration(XmlDeployableObject module) {
        // Only an ra.xml gets the connector configuration; every other module falls to the EJB
        // one, so web, ear and client modules must be built directly.
        return ModuleType.RAR.equals(module.getType())
            ? (DeploymentConfiguration) new JonasRARDeploymentConfiguration(module)
            : new JonasEJBDeploymentConfiguration(module);
    }

    /**
     * The root bean of an ejb-jar.xml or ra.xml.
     */
    protected static DConfigBeanRoot root(String xml) throws Exception {
        XmlDeployableObject module = module(xml);
        return configuration(module).getDConfigBeanRoot(module.getDDBeanRoot());
    }

    /**
     * The config bean of the index-th DD bean at xpath under the parent's DD bean, found as the
     * editors find it.
     */
    protected static DConfigBean child(DConfigBean parent, String xpath, int index) throws Exception {
        // Throws ArrayIndexOutOfBoundsException when fewer than index + 1 DD beans match the
        // xpath.
        DDBean[] ddBeans = parent.getDDBean().getChildBean(xpath);
        return parent.getDConfigBean(ddBeans[index]);
    }
}
