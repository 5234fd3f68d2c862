package org.objectweb.ishmael;

import javax.enterprise.deploy.spi.DConfigBeanRoot;

/**
 * Root config bean of a module, as held by the Jonas*DeploymentConfiguration classes.
 */
public interface JonasDConfigBean extends DConfigBeanRoot {
}
