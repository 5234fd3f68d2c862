/*
 * Stand-in for the application server's descriptor class: the jonas-connector element, root of
 * a resource adapter's server-specific deployment descriptor.
 */
package org.objectweb.jonas_rar.deployment.xml;

import java.util.Iterator;

import org.objectweb.jonas_lib.deployment.xml.JLinkedList;

/**
 * The connector's settings, config properties, connection definitions, activation specs, admin
 * objects and security mapping. Lists start empty; unset values are null and left out of the
 * XML.
 */
public class JonasConnector {

    /**
     * One level of indentation in the XML that toXML writes.
     */
    private static final String INDENT = "    ";

    private String jndiName = null;

    private String rarlink = null;

    private String nativeLib = null;

    private String logEnabled = null;

    private String logTopic = null;

    private JLinkedList jonasConfigPropertyList = new JLinkedList("jonas-config-property");

    private JLinkedList jonasConnectionDefinitionList = new JLinkedList("jonas-connection-definition");

    private JLinkedList jonasActivationspecList = new JLinkedList("jonas-activationspec");

    private JLinkedList jonasAdminobjectList = new JLinkedList("jonas-adminobject");

    private JonasSecurityMapping jonasSecurityMapping = null;

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getRarlink() {
        return rarlink;
    }

    public void setRarlink(String rarlink) {
        this.rarlink = rarlink;
    }

    public String getNativeLib() {
        return nativeLib;
    }

    public void setNativeLib(String nativeLib) {
        this.nativeLib = nativeLib;
    }

    public String getLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(String logEnabled) {
        this.logEnabled = logEnabled;
    }

    public String getLogTopic() {
        return logTopic;
    }

    public void setLogTopic(String logTopic) {
        this.logTopic = logTopic;
    }

    public JLinkedList getJonasConfigPropertyList() {
        return jonasConfigPropertyList;
    }

    public JLinkedList getJonasConnectionDefinitionList() {
        return jonasConnectionDefinitionList;
    }

    public void setJonasConnectionDefinitionList(JLinkedList jonasConnectionDefinitionList) {
        this.jonasConnectionDefinitionList = jonasConnectionDefinitionList;
    }

    public JLinkedList getJonasActivationspecList() {
        return jonasActivationspecList;
    }

    public void addJonasActivationspec(JonasActivationspec jonasActivationspec) {
        jonasActivationspecList.add(jonasActivationspec);
    }

    public JLinkedList getJonasAdminobjectList() {
        return jonasAdminobjectList;
    }

    public JonasSecurityMapping getJonasSecurityMapping() {
        return jonasSecurityMapping;
    }

    public void setJonasSecurityMapping(JonasSecurityMapping jonasSecurityMapping) {
        this.jonasSecurityMapping = jonasSecurityMapping;
    }

    /**
     * Writes the whole descriptor from the current content, one element a line, indented by
     * depth. Null values are left out; empty strings are written as they are.
     */
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<jonas-connector>\n");
        String indent = INDENT;
        appendElement(sb, indent, "jndi-name", jndiName);
        appendElement(sb, indent, "rarlink", rarlink);
        appendElement(sb, indent, "native-lib", nativeLib);
        appendElement(sb, indent, "log-enabled", logEnabled);
        appendElement(sb, indent, "log-topic", logTopic);
        appendConfigProperties(sb, indent, jonasConfigPropertyList);

        String inner = indent + INDENT;
        Iterator it = jonasConnectionDefinitionList.iterator();
        while (it.hasNext()) {
            JonasConnectionDefinition connectionDefinition = (JonasConnectionDefinition) it.next();
            sb.append(indent).append("<jonas-connection-definition>\n");
            appendElement(sb, inner, "id", connectionDefinition.getId());
            appendElements(sb, inner, "description", connectionDefinition.getDescriptionList());
            appendElement(sb, inner, "jndi-name", connectionDefinition.getJndiName());
            appendElement(sb, inner, "log-topic", connectionDefinition.getLogTopic());
            PoolParams poolParams = connectionDefinition.getPoolParams();
            if (poolParams != null) {
                String poolIndent = inner + INDENT;
                sb.append(inner).append("<pool-params>\n");
                appendElement(sb, poolIndent, "pool-init", poolParams.getPoolInit());
                appendElement(sb, poolIndent, "pool-min", poolParams.getPoolMin());
                appendElement(sb, poolIndent, "pool-max", poolParams.getPoolMax());
                appendElement(sb, poolIndent, "pool-max-age", poolParams.getPoolMaxAge());
                appendElement(sb, poolIndent, "pool-max-age-minutes", poolParams.getPoolMaxAgeMinutes());
                appendElement(sb, poolIndent, "pstmt-max", poolParams.getPstmtMax());
                appendElement(sb, poolIndent, "pool-max-opentime", poolParams.getPoolMaxOpentime());
                appendElement(sb, poolIndent, "pool-max-waiters", poolParams.getPoolMaxWaiters());
                appendElement(sb, poolIndent, "pool-max-waittime", poolParams.getPoolMaxWaittime());
                appendElement(sb, poolIndent, "pool-sampling-period", poolParams.getPoolSamplingPeriod());
                sb.append(inner).append("</pool-params>\n");
            }
            JdbcConnParams jdbcConnParams = connectionDefinition.getJdbcConnParams();
            if (jdbcConnParams != null) {
                sb.append(inner).append("<jdbc-conn-params>\n");
                appendElement(sb, inner + INDENT, "jdbc-check-level", jdbcConnParams.getJdbcCheckLevel());
                appendElement(sb, inner + INDENT, "jdbc-test-statement", jdbcConnParams.getJdbcTestStatement());
                sb.append(inner).append("</jdbc-conn-params>\n");
            }
            appendConfigProperties(sb, inner, connectionDefinition.getJonasConfigPropertyList());
            sb.append(indent).append("</jonas-connection-definition>\n");
        }

        it = jonasActivationspecList.iterator();
        while (it.hasNext()) {
            JonasActivationspec activationspec = (JonasActivationspec) it.next();
            sb.append(indent).append("<jonas-activationspec>\n");
            appendElements(sb, inner, "description", activationspec.getDescriptionList());
            appendElement(sb, inner, "jndi-name", activationspec.getJndiName());
            appendElement(sb, inner, "default-as", activationspec.getDefaultAS());
            sb.append(indent).append("</jonas-activationspec>\n");
        }

        it = jonasAdminobjectList.iterator();
        while (it.hasNext()) {
            JonasAdminobject adminobject = (JonasAdminobject) it.next();
            sb.append(indent).append("<jonas-adminobject>\n");
            appendElement(sb, inner, "id", adminobject.getId());
            appendElements(sb, inner, "description", adminobject.getDescriptionList());
            appendElement(sb, inner, "jndi-name", adminobject.getJndiName());
            appendConfigProperties(sb, inner, adminobject.getJonasConfigPropertyList());
            sb.append(indent).append("</jonas-adminobject>\n");
        }

        if (jonasSecurityMapping != null) {
            sb.append(indent).append("<jonas-security-mapping>\n");
            it = jonasSecurityMapping.getSecurityEntryList().iterator();
            while (it.hasNext()) {
                SecurityEntry entry = (SecurityEntry) it.next();
                // The four values of an entry are its attributes.
                sb.append(inner).append("<security-entry");
                appendAttribute(sb, "principal-name", entry.getPrincipalName());
                appendAttribute(sb, "user", entry.getUser());
                appendAttribute(sb, "password", entry.getPassword());
                appendAttribute(sb, "encrypted", entry.getEncrypted());
                sb.append("/>\n");
            }
            sb.append(indent).append("</jonas-security-mapping>\n");
        }

        sb.append("</jonas-connector>\n");
        return sb.toString();
    }

    /**
     * One jonas-config-property element per property of the list.
     */
    private static void appendConfigProperties(StringBuffer sb, String indent, JLinkedList configProperties) {
        Iterator it = configProperties.iterator();
        while (it.hasNext()) {
            JonasConfigProperty configProperty = (JonasConfigProperty) it.next();
            sb.append(indent).append("<jonas-config-property>\n");
            appendElement(sb, indent + INDENT, "jonas-config-property-name", configProperty.getJonasConfigPropertyName());
            appendElement(sb, indent + INDENT, "jonas-config-property-value", configProperty.getJonasConfigPropertyValue());
            sb.append(indent).append("</jonas-config-property>\n");
        }
    }

    /**
     * One element per String of the list, in list order.
     */
    private static void appendElements(StringBuffer sb, String indent, String name, JLinkedList values) {
        Iterator it = values.iterator();
        while (it.hasNext()) {
            appendElement(sb, indent, name, (String) it.next());
        }
    }

    /**
     * &lt;name&gt;value&lt;/name&gt; on a line of its own; nothing when value is null.
     */
    private static void appendElement(StringBuffer sb, String indent, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append(indent).append('<').append(name).append('>');
        sb.append(escape(value));
        sb.append("</").append(name).append(">\n");
    }

    /**
     * name="value" after a space; nothing when value is null.
     */
    private static void appendAttribute(StringBuffer sb, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }

    private static String escape(String value) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
