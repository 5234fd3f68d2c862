/*
 * Configures one entity bean. On top of the references and common EJB fields its bases handle, the
 * constructor turns each cmp-field of the DD into a CmpFieldJdbcMapping and each query into a
 * FinderMethodJdbcMapping, adds both to the entity's JDBC mapping and wraps them in child config
 * beans. The getters read the entity element and its JDBC mapping; applyChange writes the required
 * editor's values back once that editor has been built.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.CommonEjbDConfigBean;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.entity.EntityRequiredPropertyEditor;
import org.ow2.jonas.deployment.ejb.xml.CmpFieldJdbcMapping;
import org.ow2.jonas.deployment.ejb.xml.FinderMethodJdbcMapping;
import org.ow2.jonas.deployment.ejb.xml.JdbcMapping;
import org.ow2.jonas.deployment.ejb.xml.JonasEntity;

/**
 * Server specific deployment configuration bean for &lt;entity&gt;: its settings, its JDBC
 * mapping and, as children, the JDBC mappings of its cmp fields and finder methods.
 */
public class EntityDConfigBean extends CommonEjbDConfigBean {
    private static final String[] PROPERTY_EDITOR_ID = {"Entity.Required"};
    /**
     * The common paths, then the cmp field path and the query path.
     */
    private static final String[] ENTITY_XPATHS;

    static {
        // Five common paths give a length of 7, with "cmp-field" at 5 and "query" at 6; the
        // constructor reads them at those offsets, so the whole of COMMON_XPATHS must stay first.
        ENTITY_XPATHS = new String[COMMON_XPATHS.length + 2];
        System.arraycopy(COMMON_XPATHS, 0, ENTITY_XPATHS, 0, COMMON_XPATHS.length);
        ENTITY_XPATHS[COMMON_XPATHS.length] = "cmp-field";
        ENTITY_XPATHS[COMMON_XPATHS.length + 1] = "query";
    }

    public EntityDConfigBean(DDBean ddBean, JonasEntity entity) {
        // The base walks only COMMON_XPATHS, so the two entity paths are walked here, after the
        // reference children are in children.
        super(ddBean, entity);
        DDBean[] ddbeans = ddBean.getChildBean(ENTITY_XPATHS[COMMON_XPATHS.length]);
        for (int i = 0; i < ddbeans.length; i++) {
            CmpFieldJdbcMapping cmpFieldJdbcMapping = new CmpFieldJdbcMapping();
            // Cmp field children follow the reference children and precede the query children,
            // which is the order applyChange visits them in.
            getJdbcMapping().addCmpFieldJdbcMapping(cmpFieldJdbcMapping);
            children.add(new EntityCmpFieldDConfigBean(ddbeans[i], cmpFieldJdbcMapping));
        }
        ddbeans = ddBean.getChildBean(ENTITY_XPATHS[COMMON_XPATHS.length + 1]);
        for (int i = 0; i < ddbeans.length; i++) {
            FinderMethodJdbcMapping finderMethodJdbcMapping = new FinderMethodJdbcMapping();
            getJdbcMapping().addFinderMethodJdbcMapping(finderMethodJdbcMapping);
            children.add(new EntityQueryDConfigBean(ddbeans[i], finderMethodJdbcMapping));
        }
    }

    protected JonasEntity getJonasEntity() {
        return (JonasEntity) getAbsElement();
    }

    private JdbcMapping getJdbcMapping() {
        return getJonasEntity().getJdbcMapping();
    }

    public String getIsModifiedMethodName() {
        return getJonasEntity().getIsModifiedMethodName();
    }

    public String getCleanup() {
        return getJonasEntity().getCleanup();
    }

    public String getLockPolicy() {
        return getJonasEntity().getLockPolicy();
    }

    public String getPassivationTimeout() {
        return getJonasEntity().getPassivationTimeout();
    }

    public String getInactivityTimeout() {
        return getJonasEntity().getInactivityTimeout();
    }

    /**
     * @return "true" or "false", null while unset
     */
    public String getShared() {
        return getJonasEntity().getShared();
    }

    public String getPrefetch() {
        return getJonasEntity().getPrefetch();
    }

    public String getJdbcJndiName() {
        return getJdbcMapping().getJndiName();
    }

    public String getJdbcTableName() {
        return getJdbcMapping().getJdbcTableName();
    }

    public String getJdbcAutomaticPk() {
        return getJdbcMapping().getJdbcAutomaticPk();
    }

    public String getJdbcAutomaticPkFieldName() {
        return getJdbcMapping().getJdbcAutomaticPkFieldName();
    }

    public String[] getXpaths() {
        return ENTITY_XPATHS;
    }

    public String[] getAllPropertyEditorId() {
        return PROPERTY_EDITOR_ID;
    }

    /**
     * Keeping the editor in requiredPropertyEditor also lets CommonEjbDConfigBean.applyChange cast
     * it and copy the common EJB fields.
     */
    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            requiredPropertyEditor = new EntityRequiredPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    EntityDConfigBean.this.firePropertyChange();
                }
            });
            return requiredPropertyEditor;
        } else {
            return null;
        }
    }

    /**
     * The base class applies its changes first, the cmp field and query children's with them.
     * The entity's own values are copied only if the required editor was built.
     */
    public void applyChange() {
        // The base copies the common fields from the same editor and applies the children first.
        super.applyChange();
        if (requiredPropertyEditor != null) {
            EntityRequiredPropertyEditor editor = (EntityRequiredPropertyEditor) requiredPropertyEditor;
            getJonasEntity().setIsModifiedMethodName(editor.getIsModifiedMethodName());
            getJonasEntity().setCleanup(editor.getCleanup());
            getJonasEntity().setLockPolicy(editor.getLockPolicy());
            // Timeouts come from the editor as Integer and are stored as decimal text, e.g. 300
            // becomes "300"; a null stays null.
            getJonasEntity().setPassivationTimeout(toText(editor.getPassivationTimeout()));
            getJonasEntity().setInactivityTimeout(toText(editor.getInactivityTimeout()));
            // String.valueOf turns the editor's value into text, e.g. true into "true"; prefetch
            // and automatic pk are stored the same way.
            getJonasEntity().setShared(String.valueOf(editor.getShared()));
            getJonasEntity().setPrefetch(String.valueOf(editor.getPrefetch()));
            getJdbcMapping().setJndiName(editor.getJdbcJndiName());
            getJdbcMapping().setJdbcTableName(editor.getJdbcTableName());
            getJdbcMapping().setJdbcAutomaticPk(String.valueOf(editor.getJdbcAutomaticPk()));
            getJdbcMapping().setJdbcAutomaticPkFieldName(editor.getJdbcAutomaticPkFieldName());
        }
    }
}
