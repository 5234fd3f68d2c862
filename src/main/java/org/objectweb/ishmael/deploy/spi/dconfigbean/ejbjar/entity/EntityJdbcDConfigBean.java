package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.ow2.jonas.deployment.common.xml.AbsElement;

/**
 * Base of the config beans that map one part of an entity bean, a cmp field or a finder method,
 * to a JDBC text. Their editors are built inside the entity bean's one.
 */
public abstract class EntityJdbcDConfigBean extends DolphinPropertyEditorDConfigBeanImpl {
    /**
     * Eclipse/SWT property editor: the name of the cmp field or finder method, and its JDBC text.
     */
    static class PropertyEditor extends Composite {
        private Text jdbcValueText;
        /**
         * Caches the text so applyChange can read it through getJdbcValue.
         */
        private String jdbcValue;

        public PropertyEditor(EntityJdbcDConfigBean bean, Composite parent) {
            super(parent, SWT.NONE);
            setBackground(parent.getBackground());
            setLayout(new GridLayout(2, false));
            jdbcValue = bean.getJdbcValue();
            FormUtil.createLabel(this, bean.getName(), SWT.NONE, null);
            // Width hint of 160, with the height left to the widget's preferred size.
            jdbcValueText = FormUtil.createText(this, jdbcValue, SWT.BORDER, new GridData(160, SWT.DEFAULT));
            jdbcValueText.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    // The cached value is updated before the bean is notified, so listeners read
                    // the new value.
                    jdbcValue = jdbcValueText.getText();
                    bean.firePropertyChange();
                }
            });
        }

        /**
         * @return null if the text is empty
         */
        public String getJdbcValue() {
            if (jdbcValue == null || jdbcValue.length() == 0) {
                return null;
            }
            return jdbcValue;
        }
    }

    private static final String[] PROPERTY_EDITOR_ID = {"Jdbc.Required"};
    /**
     * Set only by getPropertyEditor. Until then it is null and applyChange writes nothing.
     */
    private PropertyEditor propertyEditor;

    public EntityJdbcDConfigBean(DDBean ddBean, AbsElement element) {
        super(ddBean, element);
    }

    /**
     * @return the name of the cmp field or finder method
     */
    public abstract String getName();

    /**
     * @return the JDBC text of the cmp field or finder method
     */
    public abstract String getJdbcValue();

    protected abstract void setJdbcValue(String jdbcValue);

    public String[] getAllPropertyEditorId() {
        return PROPERTY_EDITOR_ID;
    }

    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // Each call replaces the editor, so applyChange reads the one built last.
            propertyEditor = new PropertyEditor(this, parent);
            return propertyEditor;
        } else {
            return null;
        }
    }

    public void applyChange() {
        super.applyChange();
        if (propertyEditor != null) {
            // Empty text reaches the mapping as null.
            setJdbcValue(propertyEditor.getJdbcValue());
        }
    }
}
