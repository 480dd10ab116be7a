/*
 * The callbacks a table reports through, each naming the table. They cover mouse down, up and
 * click on a cell (with its row, column and data), column reordering and sorting, row and cell
 * activation, column, row and cell selection changes, and the start, progress and completion or
 * cancel of a cell edit.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.Vector;

/** Told of what happens in a table: clicks, sorting, activation, selection and editing. */
public interface TableListener {
    void onCellMouseDown(MouseEvent event, ka table, TableRow row, TableColumn column, Object data);

    void onCellMouseUp(MouseEvent event, ka table, TableRow row, TableColumn column, Object data);

    void onCellClicked(MouseEvent event, ka table, TableRow row, TableColumn column, Object data);

    void onColumnsReordered(ka table, Vector columnList);

    boolean onColumnSorted(ka table, TableColumn column);

    void onAfterSort(ka table);

    void onRowActivated(ka table, TableRow row, boolean tempActivation);

    void onCellActivated(ka table, TableRow row, int colid, boolean tempActivation);

    void onColumnSelectionChanged(ka table, boolean selected);

    void onRowSelectionChanged(ka table, boolean selected);

    void onCellSelectionChanged(ka table, boolean selected);

    void onCellEdited(ka table, TableRow row, TableColumn column, String tempVal);

    void onCellEditStart(ka table, TableRow row, TableColumn column, String oldValue, String newValue);

    void onCellEditComplete(ka table, TableRow row, TableColumn column, String oldValue, String newValue,
        boolean cancelled);
}
