/*
 * Configures a JOnAS session bean's JNDI endpoint name and session timeout through a required and
 * an optional SWT property editor, reading and writing both values on the session element held by
 * the base class. applyChange runs the base class step first and then, once the required editor
 * exists, copies its endpoint name and timeout onto the element.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.SessionOptionalPropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.SessionRequiredPropertyEditor;
import org.ow2.jonas.deployment.ejb.xml.JonasSession;

public class SessionDConfigBean extends CommonEjbDConfigBean {
    /**
     * In getPropertyEditor, index 0 selects the required editor and index 1 the optional one.
     */
    private static final String[] PROPERTY_EDITOR_ID = {"EjbJar.Required", "EjbJar.Optional"};

    public SessionDConfigBean(DDBean ddBean, JonasSession session) {
		super(ddBean, session);
    }

    protected JonasSession getJonasSession() {
        // Casts the base class element; any other element type throws ClassCastException.
        return (JonasSession)getAbsElement();
    }
    
    public String getJndiEndpointName(){
        return getJonasSession().getJndiEndpointName();
    }
    
    public void setJndiEndpointName(String jndiEndpointName){
        getJonasSession().setJndiEndpointName(jndiEndpointName);
    }
    
    public String getSessionTimeout() {
        return getJonasSession().getSessionTimeout();
    }

    public void setSessionTimeout(String sessionTimeout){
        getJonasSession().setSessionTimeout(sessionTimeout);
    }

    public String[] getAllPropertyEditorId() {     
        return PROPERTY_EDITOR_ID;
    }
    
    private SessionRequiredPropertyEditor getSessionRequiredPropertyEditor() {
        return (SessionRequiredPropertyEditor)requiredPropertyEditor;
    }

    private SessionOptionalPropertyEditor getSessionOptionalPropertyEditor() {
        return (SessionOptionalPropertyEditor)optionalPropertyEditor;
    }
    
    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // Each call builds a new editor and replaces the stored one, so applyChange uses the
            // latest; a null id throws NullPointerException.
            requiredPropertyEditor = new SessionRequiredPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    SessionDConfigBean.this.firePropertyChange();
                }
            });
            return requiredPropertyEditor;
        } else if (id.equals(PROPERTY_EDITOR_ID[1])) {
            optionalPropertyEditor = new SessionOptionalPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    SessionDConfigBean.this.firePropertyChange();
                }
            });
            return optionalPropertyEditor;
        } else {
            return null;
        }
    }
    
    public void applyChange() {
        super.applyChange();
        // Skipped until the required editor has been built, because the values to copy come only
        // from that editor.
        if (getSessionRequiredPropertyEditor() != null) {
            setJndiEndpointName(getSessionRequiredPropertyEditor().getJndiEndpointName());
            Integer tmp = getSessionRequiredPropertyEditor().getSessionTimeout();
            // The element stores the timeout as text: a null timeout becomes an empty string, and
            // 30 becomes "30".
            setSessionTimeout((tmp == null) ? "" : String.valueOf(tmp));
        }
    }

}
