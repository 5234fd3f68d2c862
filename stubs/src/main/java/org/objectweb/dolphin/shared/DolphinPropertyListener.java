package org.objectweb.dolphin.shared;

/**
 * Stand-in for the host deployment tool's shared API: told when a property editor's content
 * changes.
 */
public interface DolphinPropertyListener {

    /**
     * @param source the editor or config bean whose content changed
     */
    void propertyChange(Object source);
}
