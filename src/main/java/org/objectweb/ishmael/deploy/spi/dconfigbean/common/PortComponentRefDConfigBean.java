/*
 * Holds the server settings of one port-component-ref: its WSDL port and two lists of name and
 * value params, the stub properties and the call properties. The getters read the
 * JonasPortComponentRef given at construction, except the service endpoint interface, which is
 * read from the DD at each call. getPropertyEditor builds the editor and keeps it; applyChange
 * later copies the editor's values back, so it leaves the element as it is until the editor has
 * been asked for.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.common;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor.PortComponentRefPropertyEditor;
import org.ow2.jonas.deployment.common.xml.JLinkedList;
import org.ow2.jonas.deployment.common.xml.JonasParam;
import org.ow2.jonas.deployment.common.xml.JonasPortComponentRef;

/**
 * Server specific deployment configuration bean for &lt;port-component-ref&gt;: its WSDL port and
 * its stub and call properties.
 */
public class PortComponentRefDConfigBean extends DolphinPropertyEditorDConfigBeanImpl {
    /**
     * The only id; getPropertyEditor returns null for any other.
     */
    private static final String[] PROPERTY_EDITOR_ID = {"PortComponentRef.Required"};
    private PortComponentRefPropertyEditor portComponentRefPropertyEditor;

    /**
     * Nothing is copied from the DD here, unlike the JNDI name beans.
     */
    public PortComponentRefDConfigBean(DDBean ddBean, JonasPortComponentRef portComponentRef) {
        super(ddBean, portComponentRef);
    }

    protected JonasPortComponentRef getJonasPortComponentRef() {
        return (JonasPortComponentRef) getAbsElement();
    }

    /**
     * Null when the DD element has no service-endpoint-interface child.
     */
    public String getServiceEndpointInterface() {
        return getChildText(getDDBean(), "service-endpoint-interface");
    }

    public String getWsdlPort() {
        return getJonasPortComponentRef().getWsdlPort();
    }

    public String[] getAllJonasStubPropertyName() {
        return getAllParamName(getJonasPortComponentRef().getJonasStubPropertyList());
    }

    public String getJonasStubPropertyValue(String name) {
        return getParamValue(getJonasPortComponentRef().getJonasStubPropertyList(), name);
    }

    public String[] getAllJonasCallPropertyName() {
        return getAllParamName(getJonasPortComponentRef().getJonasCallPropertyList());
    }

    public String getJonasCallPropertyValue(String name) {
        return getParamValue(getJonasPortComponentRef().getJonasCallPropertyList(), name);
    }

    /**
     * @return the names of the params of the list, in list order
     */
    private static String[] getAllParamName(List params) {
        // The array is sized from the list, so an empty list gives an empty array.
        String[] names = new String[params.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((JonasParam) params.get(i)).getParamName();
        }
        return names;
    }

    /**
     * @return the value of the first param of the list with that name, null if none has it
     */
    private static String getParamValue(List params, String name) {
        Iterator it = params.iterator();
        while (it.hasNext()) {
            JonasParam param = (JonasParam) it.next();
            // The first match wins, so with two params named "timeout" the second one's value is
            // never returned.
            if (param.getParamName().equals(name)) {
                return param.getParamValue();
            }
        }
        return null;
    }

    public String[] getAllPropertyEditorId() {
        return PROPERTY_EDITOR_ID;
    }

    public Composite getPropertyEditor(Composite parent, String id) {
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // The listener passes the editor's changes on to this bean's listeners; a second call
            // replaces the kept editor, so only the last one built is applied.
            portComponentRefPropertyEditor = new PortComponentRefPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                    PortComponentRefDConfigBean.this.firePropertyChange();
                }
            });
            return portComponentRefPropertyEditor;
        } else {
            return null;
        }
    }

    /**
     * Only once the editor was built: the stub and call properties are replaced with the editor's.
     */
    public void applyChange() {
        super.applyChange();
        if (portComponentRefPropertyEditor != null) {
            getJonasPortComponentRef().setWsdlPort(portComponentRefPropertyEditor.getWsdlPort());
            // Each list is cleared, then filled from the editor, so a property removed in the
            // editor leaves the element too; the list object itself stays the same.
            JLinkedList list = getJonasPortComponentRef().getJonasStubPropertyList();
            list.clear();
            list.addAll(Arrays.asList(portComponentRefPropertyEditor.getJonasStubPropertyList()));
            list = getJonasPortComponentRef().getJonasCallPropertyList();
            list.clear();
            list.addAll(Arrays.asList(portComponentRefPropertyEditor.getJonasCallPropertyList()));
        }
    }
}
