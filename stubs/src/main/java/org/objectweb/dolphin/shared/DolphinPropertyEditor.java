package org.objectweb.dolphin.shared;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the host deployment tool's shared API: a config bean that offers SWT property
 * editors to the host, each known by an id.
 */
public interface DolphinPropertyEditor {

    /**
     * @return the ids of all the editors this bean offers
     */
    String[] getAllPropertyEditorId();

    /**
     * Builds the editor for id inside parent.
     */
    Composite getPropertyEditor(Composite parent, String id);

    /**
     * @return the name the host shows for the editor id
     */
    String getPropertyEditorName(String id);

    /**
     * The callback is told of every change made through the editor id.
     */
    void addPropertyChangeListener(String id, DolphinPropertyListener callback);

    /**
     * Stores what all the editors hold into the bean.
     */
    void applyChange();

    /**
     * Stores what the editor id holds into the bean.
     */
    void applyChange(String id);
}
