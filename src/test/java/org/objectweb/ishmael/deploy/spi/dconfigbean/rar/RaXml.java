package org.objectweb.ishmael.deploy.spi.dconfigbean.rar;

/**
 * The descriptor of the rar tests and the ids of their editors.
 */
final class RaXml {
    /**
     * Two config properties, A=1 and B=2, reused in every config property list of RA.
     */
    static final String PROPS = "<config-property><config-property-name>A</config-property-name>"
        + "<config-property-value>1</config-property-value></config-property><config-property>"
        + "<config-property-name>B</config-property-name><config-property-value>2</config-property-value>"
        + "</config-property>";

    /** One connection definition and one admin object; each config property list holds A=1, B=2. */
    static final String RA = """
        <connector><resourceadapter>%s
          <outbound-resourceadapter><connection-definition>
            <connectionfactory-interface>javax.sql.DataSource</connectionfactory-interface>%s
          </connection-definition></outbound-resourceadapter>
          <adminobject><adminobject-class>q.Queue</adminobject-class>%s</adminobject>
        </resourceadapter></connector>""".formatted(PROPS, PROPS, PROPS);

    /**
     * Editor ids passed to getPropertyEditor: CONNECTOR for the connector's form, SPECIFIC for a
     * child bean's form.
     */
    static final String CONNECTOR = "ConnectorDConfigBean.Required";
    static final String SPECIFIC = "Specific Configuration";
}
