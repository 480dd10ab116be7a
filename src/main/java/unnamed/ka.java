package unnamed;

import com.obnonor.client.ClientContext;

import java.util.Vector;

/**
 * The toolkit's table. Its mode is fixed when it is made: 2 table, 3 tree, 4 list box, any other
 * a tree-table. Its rows hang under a root row that is not shown.
 */
public class ka extends ov {
    private final int mode;
    /**
     * The root row holds a null value and is never shown. Rows of the table are added as its
     * children.
     */
    private final TableRow rootRow = new TableRow(null);
    /**
     * Kept in the order rows were selected. The getter hands out this very Vector, so edits
     * through it change the selection.
     */
    private final Vector selectedRows = new Vector();

    public ka(ClientContext clientContext, int mode) {
        super(clientContext);
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public TableRow getRootRow() {
        return rootRow;
    }

    /** The selected rows in the order they were selected: the table's own list. */
    public Vector getSelectedRows() {
        return selectedRows;
    }
}
