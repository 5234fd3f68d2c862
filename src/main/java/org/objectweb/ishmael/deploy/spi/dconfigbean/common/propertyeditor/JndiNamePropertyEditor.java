package org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;

/**
 * Edits a single JNDI name shown in a titled group. Every keystroke is reported to the listener.
 */
public class JndiNamePropertyEditor extends Composite {
    private Text jndiNameText;
    private String jndiName;
    private DolphinPropertyListener listener;
    /**
     * Self reference for the anonymous modify listener, where "this" would be the listener and not
     * the editor.
     */
    private JndiNamePropertyEditor jndiNamePropertyEditor = this;

    /**
     * constructor
     * @param parent the parent of this composite
     * @param style the style of this composite
     * @param name the name that will be used by the borderTitle
     * @param jndiName the jndi name
     * @param listener the PropertyListener of this composite
     */
    public JndiNamePropertyEditor(Composite parent, int style, String name, String jndiName, DolphinPropertyListener listener) {
        super(parent, style);
        this.setLayout(new GridLayout());
        this.setBackground(parent.getBackground());
        this.listener = listener;
        this.jndiName = jndiName;
        // The name is used both as the group title and in its tooltip.
        Group group = FormUtil.createGroup(this,name, null, SWT.NONE, null);
        group.setLayout(new RowLayout(SWT.HORIZONTAL));
        group.setBackground(this.getBackground());
        group.setToolTipText("logical name : " + name);
        createContent(group);
    }

    private void createContent(Group parent){
        FormUtil.createLabel(parent, "Jndi name", SWT.PUSH, null).setToolTipText("jndi name");
        RowData data = new RowData();
        data.width=70;
        jndiNameText = FormUtil.createText(parent, jndiName, SWT.BORDER, data);
        jndiNameText.setToolTipText("jndi name");
        jndiNameText.addModifyListener(new ModifyListener(){

		public void modifyText(ModifyEvent e) {
                // The cached name is refreshed on every change before the listener is told. A
                // listener that calls getJndiName() therefore sees the new text.
                jndiName = jndiNameText.getText();
                listener.propertyChange(jndiNamePropertyEditor);
            }

        });
    }

    /**
     * returns the jndiName
     * @return null if jndiName is void
     */
    public String getJndiName() {
        // An empty text and a missing name are both reported as null.
        if (jndiName == null || jndiName.length()==0){
            return null;
        }
        return jndiName;
    }
}
