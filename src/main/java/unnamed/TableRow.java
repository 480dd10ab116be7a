package unnamed;

import java.util.Vector;

/** A row of a table, with its text and its child rows (a tree's rows nest). */
public class TableRow {
    private final String text;
    private final Vector children = new Vector();
    /**
     * Stays -1 until the row is added under a parent.
     */
    private int index = -1;

    public TableRow(String text) {
        this.text = text;
    }

    /** Appends a child row; its index is its place under this row. */
    public void addChild(TableRow row) {
        // Set before adding, so the first child gets 0. A row added under two parents keeps the
        // index from the later one.
        row.index = children.size();
        children.addElement(row);
    }

    public int getChildCount() {
        return children.size();
    }

    /** The place under the parent row, -1 for a row without a parent. */
    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
