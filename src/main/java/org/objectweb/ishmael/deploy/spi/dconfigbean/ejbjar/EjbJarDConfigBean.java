/*
 * Builds the configuration tree of an ejb-jar module from its DD root. The constructor walks five
 * paths from the document root; for each DD bean found it creates an empty server element, adds it
 * to the ejb-jar element's matching list, and keeps a child config bean over both. The session,
 * entity and message-driven children then build their own children from their DD beans.
 * applyChange, inherited, asks each child to apply its changes in the same call.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.ishmael.JonasDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity.EntityDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.EjbJarRequiredPropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.war.MessageDestinationDConfigBean;
import org.ow2.jonas.deployment.common.xml.JonasMessageDestination;
import org.ow2.jonas.deployment.ejb.xml.JonasEjbJar;
import org.ow2.jonas.deployment.ejb.xml.JonasEjbRelationshipRole;
import org.ow2.jonas.deployment.ejb.xml.JonasEntity;
import org.ow2.jonas.deployment.ejb.xml.JonasMessageDriven;
import org.ow2.jonas.deployment.ejb.xml.JonasSession;

/**
 * Root config bean of an ejb-jar module. Each bean, relationship role and message destination of
 * the DD gets a server element in the ejb-jar element's lists and a child config bean.
 */
public class EjbJarDConfigBean extends DolphinPropertyEditorDConfigBeanImpl implements JonasDConfigBean {
    /**
     * The only id; getPropertyEditor returns null for any other.
     */
    private static final String[] PROPERTY_EDITOR_ID = {"EjbJar.Required"};
    /**
     * From the document, so the DD bean must be the DD bean root.
     */
    private static final String[] EJB_JAR_XPATHS = {
        "ejb-jar/enterprise-beans/session", "ejb-jar/enterprise-beans/entity",
        "ejb-jar/enterprise-beans/message-driven",
        "ejb-jar/relationships/ejb-relation/ejb-relationship-role",
        "ejb-jar/assembly-descriptor/message-destination"};

    public EjbJarDConfigBean(DDBean ddBean, JonasEjbJar ejbJar) {
        super(ddBean, ejbJar);
        // As in CommonDConfigBean, the index of the path picks the case, so a new path needs its
        // own case before the default.
        for (int i = 0; i < EJB_JAR_XPATHS.length; i++) {
            DDBean[] childDDBean = ddBean.getChildBean(EJB_JAR_XPATHS[i]);
            for (int j = 0; j < childDDBean.length; j++) {
                switch (i) {
                case 0:
                    JonasSession session = new JonasSession();
                    ejbJar.addJonasSession(session);
                    children.add(new SessionDConfigBean(childDDBean[j], session));
                    break;
                case 1:
                    JonasEntity entity = new JonasEntity();
                    ejbJar.addJonasEntity(entity);
                    children.add(new EntityDConfigBean(childDDBean[j], entity));
                    break;
                case 2:
                    JonasMessageDriven messageDriven = new JonasMessageDriven();
                    ejbJar.addJonasMessageDriven(messageDriven);
                    children.add(new MessageDrivenDConfigBean(childDDBean[j], messageDriven));
                    break;
                case 3:
                    // The role name is copied from the DD before the role joins the ejb-jar
                    // element; it is null when the DD has no ejb-relationship-role-name.
                    JonasEjbRelationshipRole role = new JonasEjbRelationshipRole();
                    role.setEjbRelationshipRoleName(getChildText(childDDBean[j], "ejb-relationship-role-name"));
                    ejbJar.addJonasEjbRelationshipRole(role);
                    children.add(new EjbJarRelationShipDConfigBean(childDDBean[j], role));
                    break;
                // Index 4, the message destinations of the assembly descriptor, built with the war
                // package's config bean.
                default:
                    JonasMessageDestination messageDestination = new JonasMessageDestination();
                    ejbJar.addJonasMessageDestination(messageDestination);
                    children.add(new MessageDestinationDConfigBean(childDDBean[j], messageDestination));
                    break;
                }
            }
        }
    }

    public String[] getXpaths() {
        return EJB_JAR_XPATHS;
    }

    /**
     * There is no secondary descriptor.
     */
    public DConfigBean getDConfigBean(DDBeanRoot ddBeanRoot) {
        return null;
    }

    public String[] getAllPropertyEditorId() {
        return PROPERTY_EDITOR_ID;
    }

    /**
     * The children's editors are built inside this one, and applied with this bean.
     */
    public Composite getPropertyEditor(Composite parent, String id) {
        // The editor is given this bean itself and no listener, unlike the beans whose editors
        // send changes on.
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            return new EjbJarRequiredPropertyEditor(parent, SWT.NONE, this);
        } else {
            return null;
        }
    }
}
