/*
 * Tests the GenIC options editor, built directly on a list of saved name and value properties with
 * a listener that does nothing. Saved values fill the editor's fields and checkboxes, and each
 * getter returns the current option value as a string, or null when nothing is set.
 */
package org.objectweb.ishmael.deploy.spi.dconfigbean.ejbjar.propertyeditor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.button;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.select;
import static org.objectweb.ishmael.deploy.spi.dconfigbean.Widgets.text;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.objectweb.ishmael.DescriptorFixture;
import org.objectweb.ishmael.deploymentplan.JonasGenicProperties;
import org.ow2.jonas.deployment.common.xml.JLinkedList;

class GenICPropertyEditorTest extends DescriptorFixture {
    /**
     * Wraps the saved properties in a JLinkedList in the given order, and passes a listener that
     * ignores changes.
     */
    private GenICPropertyEditor editor(JonasGenicProperties... saved) {
        JLinkedList list = new JLinkedList();
        list.addAll(Arrays.asList(saved));
        return new GenICPropertyEditor(shell(), list, source -> { });
    }

    @Test
    void savedPropertiesAreShownAndEditedOptionsReturned() {
        GenICPropertyEditor editor = editor(new JonasGenicProperties("directory", "out"),
            new JonasGenicProperties("javacopts", "-g"), new JonasGenicProperties("verbose", "true"));
        // Text 2 is the javacopts field and text 1, typed next, is the javac field.
        assertEquals("-g", text(editor, 2).getText(), "javacopts is filled from its saved property");
        text(editor, 1).setText("ecj");
        select(button(editor, "iiop"), true);
        select(button(editor, "-nofastrmic"), true);
        // In order: directory comes from the saved value, javac was typed, rmiopts is null because
        // it was neither saved nor typed, protocols shows jeremie and jrmp (selected with no saved
        // protocols) plus iiop checked here, verbose is saved, nofastrmic was checked and
        // keepgenerated reads false.
        assertArrayEquals(new String[] {"out", "ecj", "-g", null, "jeremie,jrmp,iiop", "true", "true", "false"},
            new String[] {editor.getDirectoryPropertyValue(), editor.getJavacPropertyValue(),
                editor.getJavacoptsPropertyValue(), editor.getRmioptsPropertyValue(), editor.getProtocolsPropertyValue(),
                editor.getVerbosePropertyValue(), editor.getNofastrmicPropertyValue(), editor.getKeepgeneratedPropertyValue()});
    }

    @Test
    void savedProtocolsReplaceTheDefaultsAndNoneSelectedGivesNull() {
        // A saved protocols value replaces the usual selection, so only cmi is returned.
        GenICPropertyEditor editor = editor(new JonasGenicProperties("protocols", "cmi"));
        assertEquals("cmi", editor.getProtocolsPropertyValue());
        select(button(editor, "cmi"), false);
        // Unchecking the only selected protocol gives null, not an empty string.
        assertNull(editor.getProtocolsPropertyValue());
    }
}
