/*
 * An SWT composite for editing the foreign-key to key JDBC name pairs of one EJB relationship
 * role. The constructor stores the bean and listener, then init copies the bean's mappings into a
 * map, builds a label and a two-column table with one row per pair, and installs a cell modifier.
 * Edits to the second column update the map and notify the listener. getForeignKeyJdbcMappingList
 * rebuilds a fresh array of mapping objects from the map.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.dolphin.shared.FormUtil;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.EjbJarRelationShipDConfigBean;
import org.ow2.jonas.deployment.ejb.xml.ForeignKeyJdbcMapping;

public class EjbJarRelationShipPropertyEditor extends Composite
{
    // self reference for inner class
    private EjbJarRelationShipPropertyEditor self = this;

    // property listener
    private DolphinPropertyListener listener;

    // related DConfigBean
    private EjbJarRelationShipDConfigBean dcbean;

    // values
    private Map foreignKeyJdbcMapping;

    // ui components
    private TableViewer foreignKeyJdbcMappingTable;


    public EjbJarRelationShipPropertyEditor(Composite parent, int style,
	    EjbJarRelationShipDConfigBean dcbean,
	    DolphinPropertyListener listener)
    {
	super(parent, style);
	setBackground(parent.getBackground());
	this.dcbean = dcbean;
	this.listener = listener;
	setLayout(new RowLayout(SWT.VERTICAL));
	// Runs at the end of the constructor, after dcbean and listener are set, because initValues
	// and installListener use them.
	init();
    }

    protected void init()
    {
	initValues();
	createContent(this);
	installListener();
    }

    protected void createContent(Composite parent)
    {
	Composite compo = new Composite(parent, SWT.NONE);
	compo.setBackground(parent.getBackground());
        compo.setLayout(new RowLayout(SWT.VERTICAL));

	FormUtil.createLabel(compo,
		dcbean.getEjbRelationshipRoleName(),
		SWT.PUSH,
		null);

        // Only the second column is given the "Text" editor kind; the first column, holding the
        // map key, gets null.
        foreignKeyJdbcMappingTable = FormUtil.createTable(
                compo,
                new String[] {"Foreign Key Jdbc Name", "Key Jdbc Name"},
                new int[] {160, 160},
                new String[] {null, "Text"},
                SWT.NONE,
                null);

        Iterator it = foreignKeyJdbcMapping.entrySet().iterator();
        Map.Entry entry;
	while (it.hasNext())
	{
	    entry = (Map.Entry) it.next();
	    FormUtil.addTableItem(
		    foreignKeyJdbcMappingTable,
		    new Object[] {entry.getKey(),
			entry.getValue()});
	}
    }

    private void initValues()
    {
        // initialize foreignKeyJdbcMapping
        foreignKeyJdbcMapping = new HashMap();
        // The bean must return a non-null array; an empty one gives an empty map and a table with
        // no rows.
        ForeignKeyJdbcMapping[] mappings =
            dcbean.getForeignKeyJdbcMappingList();
        for (int i = 0; i < mappings.length; i++)
        {
            // Two mappings with the same foreign-key name collapse into one entry; the later one's
            // key name wins.
            foreignKeyJdbcMapping.put(mappings[i].getForeignKeyJdbcName(),
                    mappings[i].getKeyJdbcName());
        }
    }

    private void installListener()
    {
	foreignKeyJdbcMappingTable.setCellModifier(new FormUtil.TableCellModifier(
		    foreignKeyJdbcMappingTable) {
			public void modify(
				TableItem item,
				int column,
				Object value)
			{
			    // The displayed text of column 0 is the map key, so a row is matched back to its
			    // entry by name.
			    String name = item.getText(0);

			    // Edits reported for column 0 fall through the switch and change nothing.
			    switch(column)
			    {
				case 1:
				    // put replaces the existing value for this key; the value is stored as Object
				    // and later cast to String, so the cell editor must hand back a String.
				    foreignKeyJdbcMapping.put(name, value);
				    listener.propertyChange(self);
				    break;
			    }
			}
		});
    }


    // value accessor

    public ForeignKeyJdbcMapping[] getForeignKeyJdbcMappingList()
    {
	// Sized to the map, so the counter i fills every slot exactly once.
	ForeignKeyJdbcMapping[] mapping = 
	    new ForeignKeyJdbcMapping[foreignKeyJdbcMapping.size()];

	int i = 0;

	ForeignKeyJdbcMapping tmp = null;
	Map.Entry entry = null;
	Iterator it = foreignKeyJdbcMapping.entrySet().iterator();
	while (it.hasNext())
	{
	    entry = (Map.Entry) it.next();
	    tmp = new ForeignKeyJdbcMapping();
	    tmp.setForeignKeyJdbcName((String) entry.getKey());
	    tmp.setKeyJdbcName((String) entry.getValue());
	    mapping[i++] = tmp;
	}

	return mapping;
    }
}
