/*
 * Holds the deployment configuration for one deployable object and builds a single
 * ConnectorDConfigBean as its root configuration bean the first time one is asked for. That first
 * getDConfigBeanRoot call wraps the passed DDBeanRoot together with a fresh JonasConnector. The
 * bean is kept in the configuration field and shared by every later call until removeDConfigBean,
 * given an equal bean, clears it. The deployable object is kept as passed to the constructor and
 * returned by getDeployableObject.
 */
package org.objectweb.ishmael;

import java.io.InputStream;
import java.io.OutputStream;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import org.objectweb.ishmael.deploy.spi.dconfigbean.rar.ConnectorDConfigBean;
import org.objectweb.jonas_rar.deployment.xml.JonasConnector;

public class JonasRARDeploymentConfiguration implements DeploymentConfiguration {
    private DeployableObject deployedObject;
    /**
     * The cached root bean, or null until the first getDConfigBeanRoot call and again after a
     * successful removeDConfigBean.
     */
    private JonasDConfigBean configuration;


    /**
     * No bean is made here; creation waits for getDConfigBeanRoot, which needs the DDBeanRoot the
     * constructor does not receive.
     */
    public JonasRARDeploymentConfiguration(DeployableObject deployableObject) {
        deployedObject=deployableObject;
    }

    public void save(OutputStream writer) throws ConfigurationException {
    }

    public DeployableObject getDeployableObject() {
        return deployedObject;
    }

    /**
     * While none is held, a root bean is made over ddBeanRoot with a new connector element; later
     * calls return that same bean, whatever root they pass.
     */
    public DConfigBeanRoot getDConfigBeanRoot(DDBeanRoot ddBeanRoot) throws ConfigurationException {
        if (configuration==null) configuration = new ConnectorDConfigBean(ddBeanRoot, new JonasConnector());
        return configuration;
    }

    /**
     * Matched by equals, not identity; after clearing, the next getDConfigBeanRoot makes a new
     * bean.
     */
    public void removeDConfigBean(DConfigBeanRoot dConfigBeanRoot) throws BeanNotFoundException {
        // No held bean and an unequal argument fail the same way, and a failed call leaves the
        // cached bean in place, so the next getDConfigBeanRoot still returns it.
        if (configuration==null || !configuration.equals(dConfigBeanRoot)) throw new BeanNotFoundException("(RemoveDConfigBean)");
        configuration=null;
    }

    public DConfigBeanRoot restoreDConfigBean(InputStream inputStream, DDBeanRoot ddBeanRoot) throws ConfigurationException {
        return null;
    }

    public void saveDConfigBean(OutputStream outputStream, DConfigBeanRoot dConfigBeanRoot) throws ConfigurationException {
    }

    public void restore(InputStream inputStream) throws ConfigurationException {
    }

}
