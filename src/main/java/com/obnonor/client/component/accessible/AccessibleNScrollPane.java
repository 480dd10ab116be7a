package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ub;

/** The accessible context of a scroll pane (ub). */
public class AccessibleNScrollPane extends AccessibleNPanel {
    public AccessibleNScrollPane(ub scrollPane) {
        super(scrollPane);
    }

    /**
     * Overrides the role that AccessibleNPanel reports, for scroll panes only.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.SCROLL_PANE;
    }
}
