/*
 * Exposes and edits the foreign-key-to-key JDBC column mappings of one JOnAS EJB relationship
 * role, as a deployment configuration bean that offers a single SWT property editor. The role
 * element is held by the base class and reached by casting. The lookup, add, remove and set
 * methods each scan the role's mapping list for the first entry whose foreign key name equals the
 * argument. The editor's listener forwards each edit to firePropertyChange, and applyChange later
 * replaces the whole mapping list with the rows the editor holds, but only once getPropertyEditor
 * has built that editor.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar;

import java.util.Iterator;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.objectweb.dolphin.shared.DolphinPropertyListener;
import org.objectweb.ishmael.deploy.spi.dconfigbean.DolphinPropertyEditorDConfigBeanImpl;
import org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor.EjbJarRelationShipPropertyEditor;
import org.ow2.jonas.deployment.common.xml.JLinkedList;
import org.ow2.jonas.deployment.ejb.xml.ForeignKeyJdbcMapping;
import org.ow2.jonas.deployment.ejb.xml.JonasEjbRelationshipRole;

/**
 * JOnAS specific deployment configuration bean for &lt;relationship&gt;
 * 
 */
public class EjbJarRelationShipDConfigBean extends DolphinPropertyEditorDConfigBeanImpl {
    /**
     * Single editor id: getAllPropertyEditorId hands this array out and getPropertyEditor matches
     * its first entry.
     */
    private static final String [] PROPERTY_EDITOR_ID = { "EjbJarRelationShip.Required" };
    /**
     * Last editor built by getPropertyEditor; it stays null until then, and while it is null
     * applyChange skips the mapping rewrite.
     */
    private EjbJarRelationShipPropertyEditor relationShipPropertyEditor;

    /**
     * Constructor. 
     *
     * @param ddBean deployment descriptor bean
     * @param ejbJarRelationShip JonasEjbRelationshipRole
     */
    public EjbJarRelationShipDConfigBean(DDBean ddBean, JonasEjbRelationshipRole  ejbJarRelationShip){
        super(ddBean,ejbJarRelationShip);
    }

    protected JonasEjbRelationshipRole getJonasEjbRelationshipRole() {
        // Casts the base class's element, so a ClassCastException follows if it holds anything
        // other than a relationship role.
        return (JonasEjbRelationshipRole) getAbsElement();
    }

    /**
     * @return the ejb-relationship-role-name of JonasEjbRelationshipRole.
     */
    public String getEjbRelationshipRoleName() {
        return getJonasEjbRelationshipRole().getEjbRelationshipRoleName();
    }

    /**
     * @return foreign key JDBC mapping.
     */
    public ForeignKeyJdbcMapping [] getForeignKeyJdbcMappingList(){
        List list = getJonasEjbRelationshipRole().getForeignKeyJdbcMappingList();
        // Copies the list into a typed array sized to the list; an empty list yields a zero-length
        // array.
        return (ForeignKeyJdbcMapping[]) list.toArray(new ForeignKeyJdbcMapping[list.size()]);
    }

    /**
     * Returns the foreign key JDBC mapping with the given foreign key JDBC name.
     * 
     * @param foreignKeyJdbcName the name of foreign key.
     */
    public ForeignKeyJdbcMapping getJonasForeignKeyJdbcMapping(String foreignKeyJdbcName){
        JonasEjbRelationshipRole jonasEjbRelationshipRole = getJonasEjbRelationshipRole();
        if (jonasEjbRelationshipRole != null){
            JLinkedList list = jonasEjbRelationshipRole.getForeignKeyJdbcMappingList();
            Iterator it = list.iterator();
            ForeignKeyJdbcMapping foreignKeyJdbcMapping = null;
            boolean found = false;
            // Stops at the first name match, so if two entries share a name only the earlier one
            // is found. A null argument never matches since equals(null) is false, while an entry
            // whose own name is null throws NullPointerException.
            while (it.hasNext() && !found) {
                foreignKeyJdbcMapping = (ForeignKeyJdbcMapping) it.next();
                if (foreignKeyJdbcMapping.getForeignKeyJdbcName().equals(foreignKeyJdbcName)){
                    found = true;
                }
            }
            // The flag is needed because after a full scan with no match the variable still holds
            // the last element of the list.
            if (found) {
                return foreignKeyJdbcMapping;
            }
        }
        // Returned both when no entry matches and when the role element is null.
        return null;
    }

    /**
     * Add a new ForeignKeyJdbcMapping unless one with the same foreign key name exists.
     */
    public void addJonasForeignKeyJdbcMapping(String foreignKeyJdbcName, String keyJdbcName){
        JonasEjbRelationshipRole jonasEjbRelationshipRole = getJonasEjbRelationshipRole();
        if (jonasEjbRelationshipRole != null) {
            JLinkedList list = jonasEjbRelationshipRole.getForeignKeyJdbcMappingList();
            ForeignKeyJdbcMapping temp = null;                  
            Iterator it = list.iterator();
            ForeignKeyJdbcMapping foreignKeyJdbcMapping = null;
            boolean found = false;
            // Same first-match scan as the lookup; a name already present blocks the add, so the
            // list keeps at most one entry per name when filled through this method.
            while (it.hasNext() && !found) {
                foreignKeyJdbcMapping = (ForeignKeyJdbcMapping) it.next();
                if (foreignKeyJdbcMapping.getForeignKeyJdbcName().equals(foreignKeyJdbcName)){
                    found = true;
                }
            }
            if (!found) {
                temp = new ForeignKeyJdbcMapping();       
                temp.setForeignKeyJdbcName(foreignKeyJdbcName);  
                temp.setKeyJdbcName(keyJdbcName);                    
                // Appended at the end, so list order follows insertion order.
                list.add(temp);           
            }
        }
    }

    /**
     * Remove the ForeignKeyJdbcMapping .
     * @param foreignKeyJdbcName Name of the foreign key.
     */
    public void removeJonasForeignKeyJdbcMapping(String foreignKeyJdbcName){
        JonasEjbRelationshipRole jonasEjbRelationshipRole = getJonasEjbRelationshipRole();
        if (jonasEjbRelationshipRole != null) {
            JLinkedList list = jonasEjbRelationshipRole.getForeignKeyJdbcMappingList();
            Iterator it = list.iterator();
            ForeignKeyJdbcMapping foreignKeyJdbcMapping = null;
            boolean found = false;
            while (it.hasNext() && !found) {
                foreignKeyJdbcMapping = (ForeignKeyJdbcMapping) it.next();
                if (foreignKeyJdbcMapping.getForeignKeyJdbcName().equals(foreignKeyJdbcName)){
                    found = true;
                }
            }
            if (found) {
                // Removes the entry the scan found, so only the first entry with that name goes; a
                // name that is not present is a silent no-op.
                list.remove(foreignKeyJdbcMapping);                 
            }           
        }
    }

    /**
     * Set the key-jdbc-name to the foreign key.
     * 
     * @param foreignKeyJdbcName foreign key name.
     * @param keyJdbcName key name
     */
    public void setJonasForeignKeyJdbcMapping(String foreignKeyJdbcName, String keyJdbcName){
        JonasEjbRelationshipRole jonasEjbRelationshipRole = getJonasEjbRelationshipRole();
        if (jonasEjbRelationshipRole != null) {
            JLinkedList list = jonasEjbRelationshipRole.getForeignKeyJdbcMappingList();
            Iterator it = list.iterator();
            ForeignKeyJdbcMapping foreignKeyJdbcMapping = null;
            boolean found = false;
            while (it.hasNext() && !found) {
                foreignKeyJdbcMapping = (ForeignKeyJdbcMapping) it.next();
                if (foreignKeyJdbcMapping.getForeignKeyJdbcName().equals(foreignKeyJdbcName)){
                    found = true;
                }
            }
            if (found) {             
                // Only the key column of an existing entry changes; an unknown foreign key name
                // adds nothing, unlike addJonasForeignKeyJdbcMapping.
                foreignKeyJdbcMapping.setKeyJdbcName(keyJdbcName);       
            }
        }
    }

    /**
     * @return the relationshipName
     */
    public String getRelationShipName() {
        // Returns the role name, the same value as getEjbRelationshipRoleName.
        return getJonasEjbRelationshipRole().getEjbRelationshipRoleName();
    }

    public String [] getAllPropertyEditorId() {           
        return PROPERTY_EDITOR_ID;
    }
    
    public Composite getPropertyEditor(Composite parent, String id) {
        // A null id throws NullPointerException here; any id other than the single known one
        // returns null.
        if (id.equals(PROPERTY_EDITOR_ID[0])) {
            // Each call builds a fresh editor and replaces the stored one, so applyChange reads
            // from the most recently created editor.
            relationShipPropertyEditor = new EjbJarRelationShipPropertyEditor(parent, SWT.NONE, this, new DolphinPropertyListener() {
                public void propertyChange(Object source) {
                	// Forwards every edit made in the editor to this bean's own property change
                	// listeners.
                	EjbJarRelationShipDConfigBean.this.firePropertyChange();
                }
            });
            return relationShipPropertyEditor;
        } else {
            return null;
        }
    }
    
    public void applyChange() {
    	super.applyChange();
    	if (relationShipPropertyEditor != null) {
    		JLinkedList list = getJonasEjbRelationshipRole().getForeignKeyJdbcMappingList();
			// Clearing first matters: otherwise names already in the list would block
			// addJonasForeignKeyJdbcMapping, and old key columns would survive the edit.
			list.clear();
    		ForeignKeyJdbcMapping mapping[] = relationShipPropertyEditor.getForeignKeyJdbcMappingList();
			for (int i=0; i<mapping.length; i++) {
	    		// Goes through addJonasForeignKeyJdbcMapping, so duplicate names from the editor
	    		// collapse: rows (A, x) then (A, y) leave only (A, x).
	    		addJonasForeignKeyJdbcMapping(mapping[i].getForeignKeyJdbcName(),mapping[i].getKeyJdbcName());
			}
    	}
    }
}
