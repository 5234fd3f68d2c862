package org.objectweb.ishmael.deploymentplan;

/**
 * One saved GenIC option of the deployment plan: its name (directory, javac, protocols, ...) and
 * its value.
 */
public class JonasGenicProperties {
    private String propertiesName;
    private String propertiesValue;

    /**
     * Both values are stored as given; neither is checked for null, so the getters can return
     * null.
     */
    public JonasGenicProperties(String propertiesName, String propertiesValue) {
        this.propertiesName = propertiesName;
        this.propertiesValue = propertiesValue;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public String getPropertiesValue() {
        return propertiesValue;
    }
}
