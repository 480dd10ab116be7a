package com.obnonor.client.component.accessible.treetable;

import com.obnonor.client.component.accessible.AccessibleNPanel;

import javax.accessibility.AccessibleRole;

import unnamed.ka;

/** The accessible context of a table in the other modes, a tree-table (ka). */
public class AccessibleNTreeTable extends AccessibleNPanel {
    public AccessibleNTreeTable(ka table) {
        super(table);
    }

    /**
     * TABLE role, the same as AccessibleNTable in mode 2.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TABLE;
    }
}
