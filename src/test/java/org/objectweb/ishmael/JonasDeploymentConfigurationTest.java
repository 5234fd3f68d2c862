/*
 * Checks which module types hand out a root config bean. An ejb-jar and a connector each give a
 * root with one reachable child bean, give the same root on repeated requests and a new one after
 * removal. Web, enterprise application and client modules refuse with a ConfigurationException.
 */
package org.objectweb.ishmael;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.junit.jupiter.api.Test;
import org.objectweb.dolphin.model.XmlDeployableObject;

class JonasDeploymentConfigurationTest extends DescriptorFixture {

    @Test
    void ejbJarAndConnectorHandOutTheirRootBeanOtherModulesNone() throws Exception {
        // Each descriptor holds exactly one element under the root's xpaths: one session bean in
        // the ejb-jar, one admin object in the connector.
        for (String xml : new String[] {
                "<ejb-jar><enterprise-beans><session><ejb-name>S</ejb-name></session></enterprise-beans></ejb-jar>",
                "<connector><resourceadapter><adminobject><adminobject-class>Q</adminobject-class>"
                    + "</adminobject></resourceadapter></connector>"}) {
            XmlDeployableObject module = module(xml);
            DeploymentConfiguration configuration = configuration(module);
            DConfigBeanRoot root = configuration.getDConfigBeanRoot(module.getDDBeanRoot());
            int children = 0;
            for (String xpath : root.getXpaths()) {
                for (DDBean ddBean : root.getDDBean().getChildBean(xpath)) {
                    // Every DD bean under an xpath the root lists must map to a config bean built
                    // for that same DD bean.
                    assertEquals(ddBean, root.getDConfigBean(ddBean).getDDBean());
                    children++;
                }
            }
            assertEquals(1, children, xml);
            // The configuration keeps the root it built for this DD root, so a second request
            // returns the same object.
            assertSame(root, configuration.getDConfigBeanRoot(module.getDDBeanRoot()));
            // After removal the next request builds a new root, and removing the old root a second
            // time fails.
            configuration.removeDConfigBean(root);
            assertNotSame(root, configuration.getDConfigBeanRoot(module.getDDBeanRoot()));
            assertThrows(BeanNotFoundException.class, () -> configuration.removeDConfigBean(root));
        }
        XmlDeployableObject war = module("<web-app/>");
        XmlDeployableObject ear = module("<application/>");
        XmlDeployableObject car = module("<application-client/>");
        for (DeploymentConfiguration configuration : List.of(new JonasWARDeploymentConfiguration(war),
                new JonasEARDeploymentConfiguration(ear), new JonasCARDeploymentConfiguration(car))) {
            XmlDeployableObject module = (XmlDeployableObject) configuration.getDeployableObject();
            // None of these modules has config beans, so the root request throws with this fixed
            // message.
            ConfigurationException e = assertThrows(ConfigurationException.class,
                () -> configuration.getDConfigBeanRoot(module.getDDBeanRoot()));
            assertEquals("No configuration has been defined", e.getMessage());
        }
    }
}
