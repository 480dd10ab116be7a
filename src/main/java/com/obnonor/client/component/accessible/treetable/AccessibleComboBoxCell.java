/*
 * Exposes one row of a ka table to assistive tools as a leaf list item with no states. Its
 * position comes from the row's index and its locale from the table. The object acts as both the
 * Accessible and its own context.
 */
package com.obnonor.client.component.accessible.treetable;

import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

import unnamed.TableRow;
import unnamed.ka;

/** A combo box's row as a list item of the combo's table: named by the row's text. */
public class AccessibleComboBoxCell extends AccessibleContext implements Accessible {
    private TableRow row;
    private ka table;

    public AccessibleComboBoxCell(TableRow row, ka table) {
        this.row = row;
        this.table = table;
        // Makes getAccessibleParent return the table, so tools can walk up from the item.
        setAccessibleParent(table);
    }

    public AccessibleContext getAccessibleContext() {
        return this;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.LIST_ITEM;
    }

    /** The name as set, else the row's text. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        return name != null ? name : row.getText();
    }

    public AccessibleStateSet getAccessibleStateSet() {
        // A new, empty set on each call, so no selected, focused or other state is ever reported.
        return new AccessibleStateSet();
    }

    public int getAccessibleIndexInParent() {
        // The position comes from the row itself, not from a search of the table's children.
        return row.getIndex();
    }

    public int getAccessibleChildrenCount() {
        return 0;
    }

    public Accessible getAccessibleChild(int i) {
        return null;
    }

    public Locale getLocale() {
        return table.getLocale();
    }
}
