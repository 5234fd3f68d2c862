/*
 * Stand-in for the application server's descriptor class of the same name: a parameter name and
 * value, the common part of the stub and call properties.
 */
package org.ow2.jonas.deployment.common.xml;

public abstract class JonasParam extends AbsElement {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
