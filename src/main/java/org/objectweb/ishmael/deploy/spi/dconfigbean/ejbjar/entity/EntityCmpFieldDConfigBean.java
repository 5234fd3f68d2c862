/*
 * Maps one cmp-field to its JDBC column: the field name is copied from the DD's field-name when
 * the bean is built, and the JDBC field name is read and written through the CmpFieldJdbcMapping
 * given. getName and the JDBC value accessors all work on that mapping.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.ejb.xml.CmpFieldJdbcMapping;

/**
 * Server specific deployment configuration bean for &lt;cmp-field&gt;: its JDBC field name.
 */
public class EntityCmpFieldDConfigBean extends EntityJdbcDConfigBean {
    public EntityCmpFieldDConfigBean(DDBean ddBean, CmpFieldJdbcMapping cmpFieldJdbcMapping) {
        super(ddBean, cmpFieldJdbcMapping);
        // Null when the DD has no field-name child.
        cmpFieldJdbcMapping.setFieldName(getChildText(ddBean, "field-name"));
    }

    protected CmpFieldJdbcMapping getCmpFieldJdbcMapping() {
        return (CmpFieldJdbcMapping) getAbsElement();
    }

    public String getName() {
        return getCmpFieldJdbcMapping().getFieldName();
    }

    public String getJdbcValue() {
        return getCmpFieldJdbcMapping().getJdbcFieldName();
    }

    protected void setJdbcValue(String jdbcValue) {
        getCmpFieldJdbcMapping().setJdbcFieldName(jdbcValue);
    }
}
