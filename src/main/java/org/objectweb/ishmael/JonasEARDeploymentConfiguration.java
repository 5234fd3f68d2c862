/*
 * Holds the deployment configuration for one deployable object, given at construction and returned
 * by getDeployableObject, and keeps at most one JonasDConfigBean as its root configuration bean.
 * getDConfigBeanRoot hands back that bean or throws ConfigurationException when none is held, and
 * removeDConfigBean drops it only when passed an equal bean.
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

public class JonasEARDeploymentConfiguration implements DeploymentConfiguration {
    private DeployableObject deployedObject;
    /**
     * The single root bean, or null when none is held; getDConfigBeanRoot and removeDConfigBean
     * both test for null before anything else.
     */
    private JonasDConfigBean configuration;


    /**
     * No bean is made here, so a new instance starts with no root bean.
     */
    public JonasEARDeploymentConfiguration(DeployableObject deployableObject) {
        deployedObject=deployableObject;
    }

    public void save(OutputStream writer) throws ConfigurationException {
    }

    public DeployableObject getDeployableObject() {
        return deployedObject;
    }

    /**
     * The ddBeanRoot argument is not consulted; with no bean held the caller gets a
     * ConfigurationException, never null.
     */
    public DConfigBeanRoot getDConfigBeanRoot(DDBeanRoot ddBeanRoot) throws ConfigurationException {
        if (configuration==null) throw new ConfigurationException("No configuration has been defined");
        return configuration;
    }

    public void removeDConfigBean(DConfigBeanRoot dConfigBeanRoot) throws BeanNotFoundException {
        // No held bean and an unequal argument fail the same way, and a failed call leaves the
        // held bean in place.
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
