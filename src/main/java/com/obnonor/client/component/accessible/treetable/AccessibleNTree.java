package com.obnonor.client.component.accessible.treetable;

import com.obnonor.client.component.accessible.AccessibleNPanel;

import javax.accessibility.AccessibleRole;

import unnamed.ka;

/** The accessible context of a table in mode 3, a tree (ka). */
public class AccessibleNTree extends AccessibleNPanel {
    public AccessibleNTree(ka table) {
        super(table);
    }

    /**
     * TREE role whatever rows it holds; table mode 2 reports TABLE instead.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TREE;
    }
}
