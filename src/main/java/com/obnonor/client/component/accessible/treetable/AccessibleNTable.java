package com.obnonor.client.component.accessible.treetable;

import com.obnonor.client.component.accessible.AccessibleNPanel;

import javax.accessibility.AccessibleRole;

import unnamed.ka;

/** The accessible context of a table in mode 2 (ka). */
public class AccessibleNTable extends AccessibleNPanel {
    public AccessibleNTable(ka table) {
        super(table);
    }

    /**
     * Same TABLE role as AccessibleNTreeTable, so tools cannot tell the two apart by role.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TABLE;
    }
}
