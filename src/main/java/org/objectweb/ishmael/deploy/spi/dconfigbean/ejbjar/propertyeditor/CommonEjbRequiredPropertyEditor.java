/*
 * An SWT editor panel for an EJB's JNDI name, local JNDI name, run-as principal, max cache size
 * and min pool size, loaded from a CommonEjbDConfigBean. init first copies the bean's values into
 * this object's fields, then runs the inherited init, then attaches listeners to the widgets that
 * createContent built. Each listener writes the widget's current value back into its field and
 * notifies the inherited DolphinPropertyListener. The public getters read only these fields, never
 * the bean, and map an empty string back to null.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.common.propertyeditor.CommonRequiredPropertyEditor;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.CommonEjbDConfigBean;

public class CommonEjbRequiredPropertyEditor extends CommonRequiredPropertyEditor
{
    // values
    private Text jndiNameText;
    /**
     * Never null once initValues has run: an absent bean value is held as the empty string, and
     * getJndiName turns that back into null.
     */
    private String jndiName;
    private Text jndiLocalNameText;
    private String jndiLocalName;
    private Text runAsText;
    private String runAs;
    private FormUtil.IntText maxCacheSizeIntText;
    /**
     * May stay null when the bean has no value; unlike the string fields it is not replaced by a
     * default.
     */
    private Integer maxCacheSize;
    private FormUtil.IntText minPoolSizeIntText;
    private Integer minPoolSize;





    public CommonEjbRequiredPropertyEditor(Composite parent, int style,
	    CommonEjbDConfigBean commonEjbDConfigBean,
	    DolphinPropertyListener listener)
    {
	super(parent, style, commonEjbDConfigBean, listener);
    }


    /**
     * createContent reads the fields set by initValues, so initValues must come first;
     * installListener dereferences the text widgets, so it must run after they exist.
     */
    protected void init()
    {
	initValues();
	super.init();
	installListener();
    }

    private void initValues()
    {
	jndiName = getCommonEjbDConfigBean().getJndiName();
	// Gives the Text widget a non-null initial text and lets the getters test length() without a
	// null check.
	jndiName = jndiName == null ? "" : jndiName;

	jndiLocalName = getCommonEjbDConfigBean().getJndiLocalName();
	jndiLocalName = jndiLocalName == null ? "" : jndiLocalName;

	runAs = getCommonEjbDConfigBean().getRunAsPrincipalName();
	runAs = runAs == null ? "" : runAs;

	String tmp = getCommonEjbDConfigBean().getMaxCacheSize();
	// Integer.decode also accepts hex ("0x10" gives 16) and a leading zero means octal ("010"
	// gives 8); a non-numeric string throws NumberFormatException out of init.
	maxCacheSize = tmp == null ? null : Integer.decode(tmp);

	tmp = getCommonEjbDConfigBean().getMinPoolSize();
	minPoolSize = tmp == null ? null : Integer.decode(tmp);
    }

    protected CommonEjbDConfigBean getCommonEjbDConfigBean()
    {
	// The cast holds because the constructor only accepts a CommonEjbDConfigBean for the inherited
	// bean.
	return (CommonEjbDConfigBean) getCommonDConfigBean();
    }

    /**
     * The section is titled with the EJB name; this class's own fields go into an inner composite,
     * and the superclass content is added after it in the same section client.
     */
    protected final void createCommonContent(Composite parent)
    {
	Section section = FormUtil.createSection(
		parent,
		getCommonEjbDConfigBean().getEjbName(),
		null,
		SWT.BORDER,
		null);

	Composite sectionClient = (Composite) section.getClient();
	sectionClient.setLayout(new RowLayout(SWT.VERTICAL));

	// create content of section
	Composite compo = new Composite(sectionClient, SWT.NONE);
	compo.setLayout(new RowLayout(SWT.VERTICAL));
	compo.setBackground(parent.getBackground());

	// Called before the superclass content, so these fields appear above the common ones in the
	// vertical row layout.
	createContent(compo);
	super.createCommonContent(sectionClient);
    }

    protected void createContent(Composite parent)
    {
	Composite compo = new Composite(parent, SWT.NONE);
	compo.setBackground(parent.getBackground());
	// Two columns, so each label created below lands in column one and the widget created after it
	// lands in column two.
	compo.setLayout(new GridLayout(2, false));

	// A width hint of 160 with SWT.DEFAULT for height leaves the height to the widget's preferred
	// size; the same GridData is shared by every text field.
	GridData data = new GridData(160, SWT.DEFAULT);
	data.horizontalAlignment = GridData.FILL;

	FormUtil.createLabel(compo, "Jndi name", SWT.PUSH, null);
	jndiNameText = FormUtil.createText(compo, jndiName, SWT.BORDER, data);

	FormUtil.createLabel(compo, "Jndi local name", SWT.PUSH, null);
	jndiLocalNameText = FormUtil.createText(compo, jndiLocalName, SWT.BORDER, data);

	FormUtil.createLabel(compo, "Run as", SWT.PUSH, null);
	runAsText = FormUtil.createText(compo, runAs, SWT.BORDER, data);

	FormUtil.createLabel(compo, "Max cache size", SWT.PUSH, null);
	// The integer fields use SWT.NONE where the string fields use SWT.BORDER.
	maxCacheSizeIntText = FormUtil.createIntText(compo, maxCacheSize, SWT.NONE, data);

	FormUtil.createLabel(compo, "Min pool size", SWT.PUSH, null);
	minPoolSizeIntText = FormUtil.createIntText(compo, minPoolSize, SWT.NONE, data);
    }


    /**
     * Each of the five listeners follows the same pattern: refresh one field from its widget, then
     * report this editor (this_) to the inherited listener, which reads the new value through the
     * getters.
     */
    private void installListener()
    {
	jndiNameText.addModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			jndiName = jndiNameText.getText();
			listener.propertyChange(this_);
		    }
		});

	jndiLocalNameText.addModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			jndiLocalName = jndiLocalNameText.getText();
			listener.propertyChange(this_);
		    }
		});
	runAsText.addModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			runAs = runAsText.getText();
			listener.propertyChange(this_);
		    }
		});
	maxCacheSizeIntText.setModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			maxCacheSize = maxCacheSizeIntText.getValue();
			listener.propertyChange(this_);
		    }
		});

	minPoolSizeIntText.setModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			minPoolSize = minPoolSizeIntText.getValue();
			listener.propertyChange(this_);
		    }
		});

    }

    // property accessors
    public String getJndiName()
    {
	// An emptied text box is reported as null, the same value as a bean that never had a JNDI
	// name.
	return jndiName.length() == 0 ? null : jndiName;
    }

    public String getJndiLocalName()
    {
	return jndiLocalName.length() == 0 ? null : jndiLocalName;
    }

    public String getRunAs()
    {
	return runAs.length() == 0 ? null : runAs;
    }

    public Integer getMaxCacheSize()
    {
	return maxCacheSize;
    }

    public Integer getMinPoolSize()
    {
	return minPoolSize;
    }
}
