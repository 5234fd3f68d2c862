/*
 * Maps a query's finder method to a JDBC where clause: the JDBC editor shared by the entity parts
 * labels its row with the method name and reads and writes the where clause of the finder-method
 * mapping.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.entity;

import javax.enterprise.deploy.model.DDBean;

import org.ow2.jonas.deployment.ejb.xml.FinderMethodJdbcMapping;

/**
 * Server specific deployment configuration bean for &lt;query&gt;: the JDBC where clause of its
 * finder method.
 */
public class EntityQueryDConfigBean extends EntityJdbcDConfigBean {
    public EntityQueryDConfigBean(DDBean ddBean, FinderMethodJdbcMapping finderMethodJdbcMapping) {
        super(ddBean, finderMethodJdbcMapping);
        // The mapping gets its method name here, from query-method/method-name, and getName reads
        // it back from the mapping.
        finderMethodJdbcMapping.setMethodName(getChildText(ddBean, "query-method/method-name"));
    }

    protected FinderMethodJdbcMapping getFinderMethodJdbcMapping() {
        return (FinderMethodJdbcMapping) getAbsElement();
    }

    public String getName() {
        return getFinderMethodJdbcMapping().getMethodName();
    }

    public String getJdbcValue() {
        return getFinderMethodJdbcMapping().getJdbcWhereClause();
    }

    protected void setJdbcValue(String jdbcValue) {
        getFinderMethodJdbcMapping().setJdbcWhereClause(jdbcValue);
    }
}
