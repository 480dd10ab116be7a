package com.obnonor.client.component.accessible.treetable;

import com.obnonor.client.component.accessible.AccessibleNPanel;

import javax.accessibility.AccessibleRole;

import unnamed.ka;

/** The accessible context of a table in mode 4, a list box (ka). */
public class AccessibleNListBox extends AccessibleNPanel {
    public AccessibleNListBox(ka table) {
        super(table);
    }

    /**
     * Reported as a list, not a table, although built on the same table class.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.LIST;
    }
}
