/*
 * Configures a JOnAS message-driven bean, covering its destination JNDI name and its activation
 * config properties, through a required and an optional SWT property editor. The constructor walks
 * the descriptor's activation-config-property children. For each one it attaches a new property to
 * the bean's activation config, wraps it in a child configuration bean, and records that bean by
 * property name. Edits in either editor fire property changes. applyChange then copies the
 * destination name and pushes changed property values into the existing child beans, using the
 * children list and editor fields inherited from CommonEjbDConfigBean.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.MessageDrivenOptionalPropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.MessageDrivenRequiredPropertyEditor;
import org.ow2.jonas.deployment.ejb.xml.ActivationConfig;
import org.ow2.jonas.deployment.ejb.xml.ActivationConfigProperty;
import org.ow2.jonas.deployment.ejb.xml.JonasMessageDriven;
import org.ow2.jonas.deployment.ejb.xml.JonasMessageDrivenDestination;

public class MessageDrivenDConfigBean extends CommonEjbDConfigBean {
    private static final String [] PROPERTY_EDITOR_ID =  
        { "MessageDriven.Required", "MessageDriven.Optional"};
    private static final String [] MESSAGE_DRIVEN_XPATHS;
    
    static{
        // Copies every common path and appends one slot; with three common paths, for example, the
        // array has four entries and the activation-config path sits at index 3, where the
        // constructor looks for it.
        MESSAGE_DRIVEN_XPATHS = new String[COMMON_XPATHS.length+1];
        for (int i=0; i<COMMON_XPATHS.length; i++) {
            MESSAGE_DRIVEN_XPATHS[i]=COMMON_XPATHS[i];
        }
        MESSAGE_DRIVEN_XPATHS[COMMON_XPATHS.length]="activation-config/activation-config-property";
    }
    
    /**
     * Maps each activation config property name to its child bean; a repeated name overwrites the
     * earlier map entry while both beans stay in children.
     */
    Map activationConfigPropertyMap=new HashMap();
    public MessageDrivenDConfigBean(DDBean ddBean, JonasMessageDriven  messageDriven){
        super(ddBean, messageDriven);
        
        // Index length-1 picks the appended activation-config path out of getXpaths, so an
        // override of getXpaths changes what is read here.
        DDBean ddbeans[] = ddBean.getChildBean(getXpaths()[MESSAGE_DRIVEN_XPATHS.length-1]);
        // With no matching children the loop never runs, so no activation config is created for
        // the element.
        if(ddbeans!=null) {
            for(int i=0; i<ddbeans.length; i++) {
                DDBean ddbean = ddbeans[i];
                ActivationConfig activationConfig = getActivationConfig();    
                // A new, empty property is attached to the activation config and then handed to
                // the child bean together with its descriptor bean.
                ActivationConfigProperty activationConfigProperty = new ActivationConfigProperty();
                activationConfig.addActivationConfigProperty(activationConfigProperty);
                ActivationConfigPropertyDConfigBean activationConfigPropertyDConfigBean = 
                    new ActivationConfigPropertyDConfigBean(ddbean, activationConfigProperty);
                activationConfigPropertyMap.put(activationConfigPropertyDConfigBean.getActivationConfigPropertyName(),
                        activationConfigPropertyDConfigBean);
                children.add(activationConfigPropertyDConfigBean);
            }
        }
    }
    
    private ActivationConfig getActivationConfig() {
        // Created on first use and stored on the element, so every property from the constructor
        // loop lands in one shared activation config.
        ActivationConfig activationConfig = getJonasMessageDriven().getActivationConfig();
        if (activationConfig == null) {
            activationConfig = new ActivationConfig();
            getJonasMessageDriven().setActivationConfig(activationConfig);
        }
        return activationConfig;
    }
    
    protected JonasMessageDriven getJonasMessageDriven() {
        return (JonasMessageDriven)getAbsElement();
    }

    public String getMessageDrivenDestinationJndiName(){
        JonasMessageDrivenDestination messageDrivenDestination = getJonasMessageDriven().getJonasMessageDrivenDestination();
        if(messageDrivenDestination == null)
            return null;
        
        return messageDrivenDestination.getJndiName();
    }
    
    public void setMessageDrivenDestinationJndiName(String messageDrivenDestinationJndiName){
        // A null name drops the whole destination element rather than keeping one with no JNDI
        // name.
        if(messageDrivenDestinationJndiName == null) {
            getJonasMessageDriven().setJonasMessageDrivenDestination(null);
            return;
        }
        
        JonasMessageDrivenDestination messageDrivenDestination = getJonasMessageDriven().getJonasMessageDrivenDestination();
        // Created lazily so a non-null name always has an element to be set on.
        if(messageDrivenDestination == null) {
            messageDrivenDestination = new JonasMessageDrivenDestination();
            getJonasMessageDriven().setJonasMessageDrivenDestination(messageDrivenDestination);
        }
        
        messageDrivenDestination.setJndiName(messageDrivenDestinationJndiName);
    }

    
    public String [] getXpaths() {
        return MESSAGE_DRIVEN_XPATHS;
    }
    
    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // Each call replaces the stored editor, so applyChange reads the most recently built
            // one; a null id throws NullPointerException.
            requiredPropertyEditor = new MessageDrivenRequiredPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    MessageDrivenDConfigBean.this.firePropertyChange();
                }
            });
            return requiredPropertyEditor;
        } else if(id.equals(PROPERTY_EDITOR_ID[1])) {
            optionalPropertyEditor = new MessageDrivenOptionalPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    MessageDrivenDConfigBean.this.firePropertyChange();
                }
            });
            return optionalPropertyEditor;
        } else {
            return null;
        }
    }
    
    public String[] getAllPropertyEditorId() {     
        return PROPERTY_EDITOR_ID;
    }

    private MessageDrivenRequiredPropertyEditor getMessageDrivenRequiredPropertyEditor() {
        return (MessageDrivenRequiredPropertyEditor)requiredPropertyEditor;
    }

    private MessageDrivenOptionalPropertyEditor getMessageDrivenOptionalPropertyEditor() {
        return (MessageDrivenOptionalPropertyEditor)optionalPropertyEditor;
    }
    
    public void applyChange() {
        super.applyChange();
        // Skipped until the required editor has been built, since that editor holds the values to
        // copy.
        if (getMessageDrivenRequiredPropertyEditor() != null) {
            // A null name from the editor removes the destination element through the setter.
            setMessageDrivenDestinationJndiName(getMessageDrivenRequiredPropertyEditor().getMessageDrivenDestinationJndiName());
            ActivationConfigProperty acps[] = getMessageDrivenRequiredPropertyEditor().getActivationConfigProperties();
            Map map= new HashMap();
            for(int i=0; i<acps.length; i++){
                // If the editor holds the same name twice, the later value wins.
                map.put(acps[i].getActivationConfigPropertyName(), acps[i].getActivationConfigPropertyValue());
            }
            
            Iterator it = children.iterator();
            while(it.hasNext()){
                Object obj = it.next();
                if(obj instanceof ActivationConfigPropertyDConfigBean) {
                    ActivationConfigPropertyDConfigBean dcbean = (ActivationConfigPropertyDConfigBean)obj;
                    String value = (String)map.get(dcbean.getActivationConfigPropertyName());
                    // Only existing child beans are updated: an editor name with no child, or a
                    // null value, changes nothing, and no properties are added or removed. For
                    // example, an editor value of 20 for a child holding 10 sets 20, while an
                    // equal value skips the setter.
                    if(value!= null && !value.equals(dcbean.getActivationConfigPropertyValue())) {
                        dcbean.setActivationConfigPropertyValue(value);
                    }
                }
            }
        }
    }   

}
