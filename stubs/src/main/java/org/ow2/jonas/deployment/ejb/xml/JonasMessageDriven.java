/*
 * Stand-in for the application server's descriptor class of the same name: a message-driven bean.
 */
package org.ow2.jonas.deployment.ejb.xml;

public class JonasMessageDriven extends JonasCommonEjb {
    private ActivationConfig activationConfig;
    private JonasMessageDrivenDestination jonasMessageDrivenDestination;

    public ActivationConfig getActivationConfig() {
        return activationConfig;
    }

    public void setActivationConfig(ActivationConfig activationConfig) {
        this.activationConfig = activationConfig;
    }

    public JonasMessageDrivenDestination getJonasMessageDrivenDestination() {
        return jonasMessageDrivenDestination;
    }

    public void setJonasMessageDrivenDestination(JonasMessageDrivenDestination jonasMessageDrivenDestination) {
        this.jonasMessageDrivenDestination = jonasMessageDrivenDestination;
    }
}
