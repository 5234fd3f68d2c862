package org.objectweb.ishmael.deploy.spi.dconfigbean;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Finds an editor's widgets by walking its children, and works them as a user would.
 */
public final class Widgets {
    private Widgets() {
    }

    /**
     * The controls of that type under parent, depth first in creation order, read-only texts left
     * out. Tables are not entered: their children are the hidden cell editors.
     */
    public static <T> List<T> all(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Control child : parent.getChildren()) {
            // Read-only texts are left out, so text() indexes count only fields a user can type
            // in.
            if (type.isInstance(child) && !(child instanceof Text t && !t.getEditable())) {
                found.add(type.cast(child));
            }
            // A table's children are its hidden cell editors; entering them would shift every
            // index after it.
            if (child instanceof Composite && !(child instanceof Table)) {
                found.addAll(all((Composite) child, type));
            }
        }
        return found;
    }

    public static Text text(Composite parent, int index) {
        return all(parent, Text.class).get(index);
    }

    public static Button button(Composite parent, String label) {
        return button(parent, label, 0);
    }

    /**
     * The index-th button with that label.
     */
    public static Button button(Composite parent, String label, int index) {
        // Labels match exactly, and index counts only buttons with that label. For example, index
        // 1 with "Remove" is the second Remove button.
        return all(parent, Button.class).stream().filter(b -> b.getText().equals(label)).toList().get(index);
    }

    /**
     * The client of the section with that title.
     */
    public static Composite section(Composite parent, String title) {
        // Throws NoSuchElementException when no section has that title.
        return (Composite) all(parent, Section.class).stream().filter(s -> s.getText().equals(title)).findFirst().get().getClient();
    }

    /**
     * Notifies, as a click does.
     */
    public static void press(Button button) {
        // Listeners get an empty event, with no item, widget or position set.
        button.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * Sets a check box (a push button ignores it) and notifies, as a click does.
     */
    public static void select(Button button, boolean selected) {
        button.setSelection(selected);
        press(button);
    }

    /**
     * The viewer of the index-th table: JFace keeps it on each column it has drawn.
     */
    public static TableViewer viewer(Composite parent, int index) {
        Table table = all(parent, Table.class).get(index);
        // The table needs at least one column drawn through a JFace column viewer; only column 0
        // is read.
        return (TableViewer) ((ViewerColumn) table.getColumn(0).getData("org.eclipse.jface.columnViewer")).getViewer();
    }

    /**
     * Ends a cell edit as the table's cell editor does.
     */
    public static void edit(TableViewer viewer, int row, String column, Object value) {
        // The cell modifier is called directly, so no cell editor is ever activated.
        viewer.getCellModifier().modify(viewer.getTable().getItem(row), column, value);
    }

    /**
     * Selects the row of the index-th table and presses the index-th Remove button.
     */
    public static void remove(Composite parent, int index, int row) {
        // This assumes the index-th Remove button belongs to the index-th table, both in creation
        // order.
        viewer(parent, index).getTable().setSelection(row);
        press(button(parent, "Remove", index));
    }
}
