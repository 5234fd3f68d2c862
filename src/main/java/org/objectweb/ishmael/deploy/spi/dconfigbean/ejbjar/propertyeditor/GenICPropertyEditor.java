/*
 * An SWT form for the options of the GenIC tool: four text fields, four protocol checkboxes and
 * seven flag checkboxes, each labelled and given a tooltip. The constructor lays out the widgets,
 * installs listeners and only then loads saved values from a list of JonasGenicProperties
 * name/value pairs. Every edit or checkbox click calls the DolphinPropertyListener with this
 * editor as the only information. The listener must then read the current state through the
 * getters. Those getters query the widgets directly and keep no copy of their own: text becomes a
 * string or null, and each flag becomes "true" or "false".
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploymentplan.JonasGenicProperties;
import org.ow2.jonas.deployment.common.xml.JLinkedList;

public class GenICPropertyEditor extends Composite
{
    // property listener
    DolphinPropertyListener listener;

    // related GenIC Properties
    private Label title;
    private Label option;
    private Label text;
    private Label directoryLabel;
    private Text directory;
    private Label javacLabel;
    private Text javac;
    private Label javacoptsLabel;
    private Text javacopts;
    private Label rmioptsLabel;
    private Text rmiopts;
    private Label protocolsLabel;
    /**
     * The four protocol checkboxes together make up the single "protocols" value; see
     * getProtocolsPropertyValue.
     */
    private Button jeremie;
    private Button jrmp;
    private Button iiop;
    private Button cmi;
    private Button invokecmd;
    private Button keepgenerated;
    private Button noaddinjar;
    private Button nocompil;
    private Button novalidation;
    private Button verbose;
    private Button nofastrmic;

    // tool tip content
    private String directoryTooltip =
	    "specifies the root directory of the class hierarchy.\n" +
	    "This option can be used to specify a destination directory for the generated files.\n" +
	    "If the -d option is not used, the package hierarchy of the target class is ignored " +
	    "and the generated files are placed in the current directory.\n" +
	    "If the InputFile is an ejb-jar file, the generated classes are added to the ejb-jar " +
	    "file, unless the -noaddinjar option is set.\n";
    /**
     * Each tooltip string is set on both the label and the widget it describes.
     */
    private String javacTooltip =
	    "Specifies the java compiler name to use (javac by default).";
    private String javacoptsTooltip =
	    "Specifies the options to pass to the java compiler.";
    private String rmioptsTooltip =
	    "Specifies the options to pass to the rmi compiler.";
    /**
     * Shared by the protocols label and all four protocol checkboxes.
     */
    private String protocolsTooltip =
	    "Comma-separated list of protocols (chosen within jeremie, jrmp, iiop, cmi) " +
	    "for which stubs should be generated. Default is jrmp,jeremie.";
    private String invokecmdTooltip =
	    "Invokes directly, in some cases, the method of the java class corresponding " +
	    "to the command. This is useful on Windows in the event of a CreateProcess " +
	    "Exception (this occurs when the command line is too long).";
    private String keepgeneratedTooltip =
	    "Do not immediately delete generated files.";
    private String noaddinjarTooltip =
	    "If the InputFile is an ejb-jar file, do not add the generated classes to the " +
	    "ejb-jar file.";
    private String nocompilTooltip =
	    "Do not compile the generated source files via the java and rmi compilers."; 
    private String novalidationTooltip =
	    "Remove xml validation during parsing.";
    private String verboseTooltip =
	    "Displays additional information about command execution.";
    private String nofastrmicTooltip =
	    "Disable the use of fastrmic for stubs/ties generation.";

    /**
     * Order matters: widgets must exist before listeners attach to them and before updateFields
     * fills them.
     */
    public GenICPropertyEditor(Composite parent,
                               JLinkedList jonasGenicPropertiesList,
                               DolphinPropertyListener dolphinPropertyListener)
    {
	super(parent, SWT.NONE);

	// property listener
	listener = dolphinPropertyListener;

	setBackground(parent.getBackground());
	// A two-column grid fills row by row, so the creation order in createContent decides where
	// each widget lands.
	Layout layout = new GridLayout(2, false);
	setLayout(layout);

	createContent(this);
        installListener();
	// Runs after installListener, so each setText here raises an SWT modify event and notifies the
	// listener during construction; Button.setSelection raises no selection event, so loaded
	// checkbox states are silent.
	updateFields(jonasGenicPropertiesList);
    }

    /**
     * Each name and value must be non-null because equals is called on both; flag values match
     * only the exact string "true", so "TRUE" or "yes" clears the box, and a repeated name leaves
     * the last value in place.
     */
    private void updateFields(JLinkedList jonasGenicPropertiesList)
    {
	Iterator it = jonasGenicPropertiesList.iterator();
	while(it.hasNext())
	{
            JonasGenicProperties jonasGenicProperties =
                (JonasGenicProperties) it.next();
	    String name = jonasGenicProperties.getPropertiesName();
	    String value = jonasGenicProperties.getPropertiesValue();
	    // Names that match no branch are ignored.
	    if (name.equals("directory"))
		directory.setText(value);
	    else if (name.equals("javac"))
		javac.setText(value);
	    else if (name.equals("rmiopts"))
		rmiopts.setText(value);
	    else if (name.equals("invokecmd"))
		invokecmd.setSelection(value.equals("true"));
	    else if (name.equals("keepgenerated"))
		keepgenerated.setSelection(value.equals("true"));
	    else if (name.equals("noaddinjar"))
		noaddinjar.setSelection(value.equals("true"));
	    else if (name.equals("nocompil"))
		nocompil.setSelection(value.equals("true"));
	    else if (name.equals("verbose"))
		verbose.setSelection(value.equals("true"));
	    else if (name.equals("novalidation"))
		novalidation.setSelection(value.equals("true"));
	    else if (name.equals("javacopts"))
		javacopts.setText(value);
	    else if (name.equals("nofastrmic"))
		nofastrmic.setSelection(value.equals("true"));
	    else if (name.equals("protocols"))
	    {
		// clear all choices
		jeremie.setSelection(false);
		// Clearing first means a loaded "protocols" entry replaces the defaults of jeremie and
		// jrmp rather than adding to them.
		jrmp.setSelection(false);
		iiop.setSelection(false);
		cmi.setSelection(false);

		// restore selection
		String[] protocols = value.split(",");
		// Parts are not trimmed: "jrmp, iiop" checks jrmp but leaves iiop unchecked because "
		// iiop" matches nothing; unknown names are skipped.
		for (int i=0 ;i<protocols.length; i++)
		{
		    if (protocols[i].equals("jeremie"))
			jeremie.setSelection(true);
		    else if (protocols[i].equals("jrmp"))
			jrmp.setSelection(true);
		    else if (protocols[i].equals("iiop"))
			iiop.setSelection(true);
		    else if (protocols[i].equals("cmi"))
			cmi.setSelection(true);
		}
	    }
	}
    }

    /**
     * Widgets are added straight to this composite, so every create call below takes the next grid
     * cell.
     */
    private void createContent(Composite parent)
    {
	Composite compo = parent;
	GridData data = new GridData();
	// Spans both columns so the title occupies a row by itself.
	data.horizontalSpan = 2;

	title = FormUtil.createLabel(
		compo,
		"Configuration of GenIC properties",
		1,
		data);
	title.setLayoutData(data);

	data = new GridData();
	// The description label also spans both columns and wraps its text.
	data.horizontalSpan = 2;
	data.minimumWidth = 800;
	data.minimumHeight = 200;
        text = FormUtil.createLabel(
		compo,
		"JOnAS server only : \n" +
                    "The GenIC utility generates the container classes for JOnAS from the given Enterprise Java Beans.\n" +
                    "The InputFileName is either the file name of an ejb-jar file or the file name of an XML deployment descriptor of beans.\n" +
                    "The GenIC utility does the following in the order listed:\n" +
                    "    1) generates the sources of the container classes for all the beans defined in the deployment descriptor,\n" +
                    "    2) compiles these classes via the java compiler,\n" +
                    "    3) generates stubs and skeletons for those remote objects via the rmi compiler, and\n" +
                    "    4) if the InputFile is an ejb-jar file, adds the generated classes in this ejb-jar file.",
		SWT.WRAP,
		data);
        text.setBounds(10, 10, 500, 200);

	data = new GridData();
	// The "Options" heading takes its own full row before the option rows start.
	data.horizontalSpan = 2;
	option = FormUtil.createLabel(
		compo,
		"Options for GenIC : ",
		SWT.NONE,
		data);
	option.setLayoutData(data);

	data = new GridData();
	directoryLabel = FormUtil.createLabel(compo, "-directory : ", SWT.NONE, data);
	// From here this one GridData instance is passed to every remaining label, text field and
	// checkbox.
	data = new GridData();
	data.minimumWidth = 200;
	directory = FormUtil.createText(compo, "", SWT.NONE, data);
        directory.setBounds(10,10,300,20);

	directoryLabel.setToolTipText(directoryTooltip);
	directory.setToolTipText(directoryTooltip);

        javacLabel =
	    FormUtil.createLabel(compo, "-javac : ", SWT.NONE, data);
	javac = FormUtil.createText(compo, "", SWT.NONE, data);
        javac.setBounds(10,10,300,20);

	javacLabel.setToolTipText(javacTooltip);
	javac.setToolTipText(javacTooltip);

        javacoptsLabel =
	    FormUtil.createLabel(compo, "-javacopts : ", SWT.NONE, data);
	javacopts = FormUtil.createText(compo, "", SWT.NONE, data);
        javacopts.setBounds(10,10,300,20);

	javacoptsLabel.setToolTipText(javacoptsTooltip);
	javacopts.setToolTipText(javacoptsTooltip);

        rmioptsLabel =
	    FormUtil.createLabel(compo, "-rmiopts : ", SWT.NONE, data);
	rmiopts = FormUtil.createText(compo, "", SWT.NONE, data);
        rmiopts.setBounds(10,10,300,20);

	rmioptsLabel.setToolTipText(rmioptsTooltip);
	rmiopts.setToolTipText(rmioptsTooltip);

        protocolsLabel =
	    FormUtil.createLabel(compo, "-protocols : ", SWT.NONE, data);
	
	// The protocol checkboxes share one bordered composite that fills the second cell of the
	// protocols row; its one-column layout stacks them vertically.
	Composite choice = new Composite(compo, SWT.BORDER);
	choice.setLayout(new GridLayout(1, false));

        // jeremie and jrmp start checked, matching the default named in the tooltip; these states
        // hold until a "protocols" entry is loaded.
        jeremie = FormUtil.createCheckbox(choice, "jeremie", true, SWT.NONE, data);
        jrmp = FormUtil.createCheckbox(choice, "jrmp", true, SWT.NONE, data);
        iiop = FormUtil.createCheckbox(choice, "iiop", false, SWT.NONE, data);
        cmi = FormUtil.createCheckbox(choice, "cmi", false, SWT.NONE, data);

	protocolsLabel.setToolTipText(protocolsTooltip);
	jeremie.setToolTipText(protocolsTooltip);
	jrmp.setToolTipText(protocolsTooltip);
	iiop.setToolTipText(protocolsTooltip);
	cmi.setToolTipText(protocolsTooltip);

        // After the protocols row these checkboxes fill the grid two per row: invokecmd and
        // keepgenerated, noaddinjar and nocompil, novalidation and verbose, then nofastrmic alone.
        invokecmd = FormUtil.createCheckbox(compo, "-invokecmd", false, SWT.NONE, data);
	invokecmd.setToolTipText(invokecmdTooltip);

        keepgenerated = FormUtil.createCheckbox(compo, "-keepgenerated", false, SWT.NONE, data);
	keepgenerated.setToolTipText(keepgeneratedTooltip);

        noaddinjar = FormUtil.createCheckbox(compo, "-noaddinjar", false, SWT.NONE, data);
	noaddinjar.setToolTipText(noaddinjarTooltip);

        nocompil = FormUtil.createCheckbox(compo, "-nocompil", false, SWT.NONE, data);
	nocompil.setToolTipText(nocompilTooltip);

        novalidation = FormUtil.createCheckbox(compo, "-novalidation", false, SWT.NONE, data);
	novalidation.setToolTipText(novalidationTooltip);

        verbose = FormUtil.createCheckbox(compo, "-verbose", false, SWT.NONE, data);
	verbose.setToolTipText(verboseTooltip);

        nofastrmic = FormUtil.createCheckbox(compo, "-nofastrmic", false, SWT.NONE, data);
	nofastrmic.setToolTipText(nofastrmicTooltip);
    }

    /**
     * One modify listener serves all four text fields and one selection listener all eleven
     * checkboxes; neither says which widget changed.
     */
    private void installListener()
    {
	ModifyListener modifyListener = new ModifyListener() {
		    public void modifyText(ModifyEvent e)
		    {
			firePropertyChange();
		    }
		};
	SelectionListener selectionListener = new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e)
		    {
			firePropertyChange();
		    }
		};

	directory.addModifyListener(modifyListener);
	javac.addModifyListener(modifyListener);
	javacopts.addModifyListener(modifyListener);
	rmiopts.addModifyListener(modifyListener);

	jeremie.addSelectionListener(selectionListener);
	jrmp.addSelectionListener(selectionListener);
	iiop.addSelectionListener(selectionListener);
	cmi.addSelectionListener(selectionListener);

	invokecmd.addSelectionListener(selectionListener);
	keepgenerated.addSelectionListener(selectionListener);
	noaddinjar.addSelectionListener(selectionListener);
	nocompil.addSelectionListener(selectionListener);
	novalidation.addSelectionListener(selectionListener);
	verbose.addSelectionListener(selectionListener);
	nofastrmic.addSelectionListener(selectionListener);
    }

    /**
     * Passes this editor as the source so the listener can call the getters.
     */
    private void firePropertyChange()
    {
	listener.propertyChange(this);
    }

    // property accessor

    public String getDirectoryPropertyValue()
    {
	String value = directory.getText();
	// Returns null for an empty field, so an unused option is omitted rather than saved as an
	// empty string.
	return value == null || value.length() == 0 ? null : value;
    }

    public String getJavacPropertyValue()
    {
	String value = javac.getText();
	return value == null || value.length() == 0 ? null : value;
    }

    public String getJavacoptsPropertyValue()
    {
	String value = javacopts.getText();
	return value == null || value.length() == 0 ? null : value;
    }

    public String getRmioptsPropertyValue()
    {
	String value = rmiopts.getText();
	return value == null || value.length() == 0 ? null : value;
    }

    /**
     * The order is always jeremie, jrmp, iiop, cmi, whatever order was loaded. With jeremie and
     * iiop checked the string builds as ",jeremie,iiop" and substring(1) drops the leading comma
     * to give "jeremie,iiop"; with none checked the result is null.
     */
    public String getProtocolsPropertyValue()
    {
	String value = "";
	if (jeremie.getSelection())
	    value += ",jeremie";
	if (jrmp.getSelection())
	    value += ",jrmp";
	if (iiop.getSelection())
	    value += ",iiop";
	if (cmi.getSelection())
	    value += ",cmi";

	if (value.length() == 0)
	    return null;

	return value.substring(1);
    }

    public String getInvokecmdPropertyValue()
    {
	// Never null, unlike the text getters: an unchecked box yields "false", so every flag always
	// produces a value.
	return invokecmd.getSelection() ? "true" : "false";
    }

    public String getKeepgeneratedPropertyValue()
    {
	return keepgenerated.getSelection() ? "true" : "false";
    }

    public String getNoaddinjarPropertyValue()
    {
	return noaddinjar.getSelection() ? "true" : "false";
    }

    public String getNocompilPropertyValue()
    {
	return nocompil.getSelection() ? "true" : "false";
    }

    public String getNovalidationPropertyValue()
    {
	return novalidation.getSelection() ? "true" : "false";
    }

    public String getVerbosePropertyValue()
    {
	return verbose.getSelection() ? "true" : "false";
    }

    public String getNofastrmicPropertyValue()
    {
	return nofastrmic.getSelection() ? "true" : "false";
    }
}
