/*
 * Stand-in for the host deployment tool: the shortest host that does its part for this plug-in. It
 * reads a descriptor, asks the module's deployment configuration for the root config bean, shows
 * the root's property editors in a window and, once the window is closed, applies the changes and
 * prints the result.
 */
package org.objectweb.dolphin.host;

import java.io.FileInputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.objectweb.dolphin.model.XmlDeployableObject;
import org.objectweb.dolphin.shared.DolphinPropertyEditor;
import org.objectweb.ishmael.JonasCARDeploymentConfiguration;
import org.objectweb.ishmael.JonasEARDeploymentConfiguration;
import org.objectweb.ishmael.JonasEJBDeploymentConfiguration;
import org.objectweb.ishmael.JonasRARDeploymentConfiguration;
import org.objectweb.ishmael.JonasWARDeploymentConfiguration;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.CommonEjbDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.rar.ConnectorDConfigBean;

public class HostExample {

    public static void main(String[] args) throws Exception {
        XmlDeployableObject module = new XmlDeployableObject(new FileInputStream(args[0]));
        DConfigBeanRoot root;
        try {
            root = configurationFor(module).getDConfigBeanRoot(module.getDDBeanRoot());
        } catch (ConfigurationException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        DolphinPropertyEditor editor = (DolphinPropertyEditor) root;

        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText(args[0]);
        shell.setLayout(new FillLayout());
        TabFolder folder = new TabFolder(shell, SWT.NONE);
        String[] ids = editor.getAllPropertyEditorId();
        for (int i = 0; i < ids.length; i++) {
            TabItem tab = new TabItem(folder, SWT.NONE);
            tab.setText(editor.getPropertyEditorName(ids[i]));
            ScrolledComposite scrolled = new ScrolledComposite(folder, SWT.V_SCROLL | SWT.H_SCROLL);
            Composite content = editor.getPropertyEditor(scrolled, ids[i]);
            scrolled.setContent(content);
            scrolled.setExpandHorizontal(true);
            scrolled.setExpandVertical(true);
            scrolled.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            tab.setControl(scrolled);
        }
        shell.setSize(1000, 750);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();

        editor.applyChange();
        if (root instanceof ConnectorDConfigBean) {
            System.out.println(((ConnectorDConfigBean) root).toXml());
        } else {
            printEnterpriseBeans(root);
        }
    }

    private static DeploymentConfiguration configurationFor(XmlDeployableObject module) {
        ModuleType type = module.getType();
        if (ModuleType.EJB.equals(type)) {
            return new JonasEJBDeploymentConfiguration(module);
        } else if (ModuleType.RAR.equals(type)) {
            return new JonasRARDeploymentConfiguration(module);
        } else if (ModuleType.WAR.equals(type)) {
            return new JonasWARDeploymentConfiguration(module);
        } else if (ModuleType.EAR.equals(type)) {
            return new JonasEARDeploymentConfiguration(module);
        }
        return new JonasCARDeploymentConfiguration(module);
    }

    /**
     * One line per enterprise bean: its ejb-name and JNDI name, read back through the beans.
     */
    private static void printEnterpriseBeans(DConfigBean root) throws ConfigurationException {
        String[] xpaths = root.getXpaths();
        for (int i = 0; i < xpaths.length; i++) {
            DDBean[] children = root.getDDBean().getChildBean(xpaths[i]);
            for (int j = 0; j < children.length; j++) {
                DConfigBean child = root.getDConfigBean(children[j]);
                if (child instanceof CommonEjbDConfigBean) {
                    CommonEjbDConfigBean ejb = (CommonEjbDConfigBean) child;
                    System.out.println(ejb.getEjbName() + " " + ejb.getJndiName());
                }
            }
        }
    }
}
