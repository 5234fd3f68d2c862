package org.objectweb.dolphin.shared;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Stand-in for the host deployment tool's shared API: static helpers that build the SWT, JFace and
 * Eclipse Forms widgets of the property editors. Each layoutData argument is set on the new widget
 * when not null; a null text shows as empty.
 */
public class FormUtil {

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void setLayoutData(Control control, Object layoutData) {
        if (layoutData != null) {
            control.setLayoutData(layoutData);
        }
    }

    /**
     * An expanded section with a title bar, a description line when description is not null, and
     * a new Composite as its client.
     */
    public static Section createSection(Composite parent, String title, String description, int style, Object layoutData) {
        style |= Section.TITLE_BAR | Section.EXPANDED;
        if (description != null) {
            style |= Section.DESCRIPTION;
        }
        Section section = new Section(parent, style);
        section.setText(text(title));
        if (description != null) {
            section.setDescription(description);
        }
        Composite client = new Composite(section, SWT.NONE);
        section.setClient(client);
        setLayoutData(section, layoutData);
        return section;
    }

    /**
     * A group with a one-column grid layout, which callers may replace.
     */
    public static Group createGroup(Composite parent, String text, String toolTip, int style, Object layoutData) {
        Group group = new Group(parent, style);
        group.setText(text(text));
        group.setToolTipText(toolTip);
        group.setLayout(new GridLayout());
        setLayoutData(group, layoutData);
        return group;
    }

    public static Label createLabel(Composite parent, String text, int style, Object layoutData) {
        Label label = new Label(parent, style);
        label.setText(text(text));
        setLayoutData(label, layoutData);
        return label;
    }

    public static Text createText(Composite parent, String value, int style, Object layoutData) {
        Text text = new Text(parent, style);
        text.setText(text(value));
        setLayoutData(text, layoutData);
        return text;
    }

    public static Button createButton(Composite parent, String text, int style, Object layoutData) {
        Button button = new Button(parent, style);
        button.setText(text(text));
        setLayoutData(button, layoutData);
        return button;
    }

    public static Button createCheckbox(Composite parent, String text, boolean selected, int style, Object layoutData) {
        Button button = new Button(parent, style | SWT.CHECK);
        button.setText(text(text));
        button.setSelection(selected);
        setLayoutData(button, layoutData);
        return button;
    }

    public static IntText createIntText(Composite parent, Integer value, int style, Object layoutData) {
        IntText intText = new IntText(parent, style);
        intText.setValue(value);
        setLayoutData(intText.text, layoutData);
        return intText;
    }

    /**
     * A table with one column per name; the column properties are the column names. Per column,
     * cellEditors "Text" gives a text cell editor (String values), "CheckBox" a check box (Boolean
     * values) and null no editor. Rows are the Object[] given to addTableItem.
     */
    public static TableViewer createTable(Composite parent, String[] columnNames, int[] columnWidths, String[] cellEditors, int style, Object layoutData) {
        TableViewer viewer = new TableViewer(parent, style | SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        Table table = viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        CellEditor[] editors = new CellEditor[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(columnNames[i]);
            column.setWidth(columnWidths[i]);
            if ("Text".equals(cellEditors[i])) {
                editors[i] = new TextCellEditor(table);
            } else if ("CheckBox".equals(cellEditors[i])) {
                editors[i] = new CheckboxCellEditor(table);
            }
        }
        viewer.setColumnProperties(columnNames);
        viewer.setCellEditors(editors);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new RowLabelProvider());
        viewer.setInput(new ArrayList());
        setLayoutData(table, layoutData);
        return viewer;
    }

    public static void addTableItem(TableViewer viewer, Object[] row) {
        ((List) viewer.getInput()).add(row);
        viewer.add((Object) row);
    }

    public static void removeSelectedTableItem(TableViewer viewer) {
        Iterator it = viewer.getStructuredSelection().iterator();
        while (it.hasNext()) {
            Object row = it.next();
            ((List) viewer.getInput()).remove(row);
            viewer.remove(row);
        }
    }

    /**
     * Shows String.valueOf of each cell of an Object[] row (null as empty).
     */
    private static class RowLabelProvider extends LabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            return text(((Object[]) element)[columnIndex]);
        }
    }

    /**
     * A text field that takes only digits.
     */
    public static class IntText {
        private final Text text;

        private IntText(Composite parent, int style) {
            text = new Text(parent, style);
            text.addVerifyListener(new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    for (int i = 0; i < e.text.length(); i++) {
                        char c = e.text.charAt(i);
                        if (c < '0' || c > '9') {
                            e.doit = false;
                            return;
                        }
                    }
                }
            });
        }

        /**
         * @return null when the field is empty
         */
        public Integer getValue() {
            String value = text.getText();
            return value.length() == 0 ? null : Integer.valueOf(value);
        }

        public void setValue(Integer value) {
            text.setText(text(value));
        }

        /**
         * The listener's events come from the underlying Text.
         */
        public void setModifyListener(ModifyListener listener) {
            text.addModifyListener(listener);
        }
    }

    /**
     * The cell modifier of a table made by createTable; it installs itself on the viewer. When a
     * cell edit ends, modify(item, column, value) is called first, then the value is written into
     * the row and the row is refreshed.
     */
    public abstract static class TableCellModifier implements ICellModifier {
        private final TableViewer viewer;

        public TableCellModifier(TableViewer viewer) {
            this.viewer = viewer;
            viewer.setCellModifier(this);
        }

        /**
         * @param item the edited row, still showing its old texts
         * @param column the index of the edited column
         * @param value the new value (a String, or a Boolean for a check box column)
         */
        public abstract void modify(TableItem item, int column, Object value);

        private int column(String property) {
            return Arrays.asList(viewer.getColumnProperties()).indexOf(property);
        }

        public boolean canModify(Object element, String property) {
            int column = column(property);
            return column >= 0 && viewer.getCellEditors()[column] != null;
        }

        public Object getValue(Object element, String property) {
            int column = column(property);
            Object cell = ((Object[]) element)[column];
            if (viewer.getCellEditors()[column] instanceof CheckboxCellEditor) {
                return Boolean.valueOf(text(cell));
            }
            return text(cell);
        }

        /**
         * element is the row's TableItem, as the viewer passes it.
         */
        public void modify(Object element, String property, Object value) {
            TableItem item = (TableItem) element;
            int column = column(property);
            modify(item, column, value);
            Object[] row = (Object[]) item.getData();
            row[column] = value;
            viewer.update((Object) row, null);
        }
    }
}
