/*
 * Builds, for a DD element that holds references, one server element and one child config bean per
 * reference found under it. The constructor walks the five common paths; for each DD bean found it
 * makes an empty server element, adds it to the matching list of the refs group, and wraps both in
 * a child config bean kept in children, where getDConfigBean finds it again by DD bean. A subclass
 * adds its own paths to getXpaths and walks them in its own constructor once this one has run.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import javax.enterprise.deploy.model.DDBean;

import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.ow2.jonas.deployment.common.xml.JndiEnvRefsGroup;
import org.ow2.jonas.deployment.common.xml.JonasEjbRef;
import org.ow2.jonas.deployment.common.xml.JonasMessageDestinationRef;
import org.ow2.jonas.deployment.common.xml.JonasPortComponentRef;
import org.ow2.jonas.deployment.common.xml.JonasResource;
import org.ow2.jonas.deployment.common.xml.JonasResourceEnv;

/**
 * Config bean of an element that holds references: each DD reference gets a server element in the
 * matching list and a child config bean.
 */
public abstract class CommonDConfigBean extends DolphinPropertyEditorDConfigBeanImpl {
    /**
     * The index of each path picks its case in the constructor's switch, and subclasses copy this
     * array as the first part of theirs, so a new path goes at the end with its own case, or it
     * falls into the default and is built as a port component ref.
     */
    protected static final String[] COMMON_XPATHS = {
        "ejb-ref", "resource-ref", "resource-env-ref", "message-destination-ref",
        "service-ref/port-component-ref"};

    /**
     * Walks COMMON_XPATHS, not getXpaths(): the paths that subclasses add are theirs to walk.
     */
    public CommonDConfigBean(DDBean ddBean, JndiEnvRefsGroup refsGroup) {
        super(ddBean, refsGroup);
        for (int i = 0; i < COMMON_XPATHS.length; i++) {
            // Each DD bean found gives one element and one child, e.g. two ejb-ref elements give
            // two JonasEjbRef in the group and two EjbRefDConfigBean children.
            DDBean[] childDDBean = ddBean.getChildBean(COMMON_XPATHS[i]);
            for (int j = 0; j < childDDBean.length; j++) {
                switch (i) {
                case 0:
                    JonasEjbRef ejbRef = new JonasEjbRef();
                    refsGroup.addJonasEjbRef(ejbRef);
                    children.add(new EjbRefDConfigBean(childDDBean[j], ejbRef));
                    break;
                case 1:
                    JonasResource resource = new JonasResource();
                    refsGroup.addJonasResource(resource);
                    children.add(new ResourceDConfigBean(childDDBean[j], resource));
                    break;
                case 2:
                    JonasResourceEnv resourceEnv = new JonasResourceEnv();
                    refsGroup.addJonasResourceEnv(resourceEnv);
                    children.add(new ResourceEnvDConfigBean(childDDBean[j], resourceEnv));
                    break;
                case 3:
                    JonasMessageDestinationRef messageDestinationRef = new JonasMessageDestinationRef();
                    refsGroup.addJonasMessageDestinationRef(messageDestinationRef);
                    children.add(new MessageDestinationRefDConfigBean(childDDBean[j], messageDestinationRef));
                    break;
                // Index 4, the port component refs reached through service-ref.
                default:
                    JonasPortComponentRef portComponentRef = new JonasPortComponentRef();
                    refsGroup.addJonasPortComponentRef(portComponentRef);
                    children.add(new PortComponentRefDConfigBean(childDDBean[j], portComponentRef));
                    break;
                }
            }
        }
    }

    /**
     * Subclasses return a longer array that starts with these paths.
     */
    public String[] getXpaths() {
        return COMMON_XPATHS;
    }
}
