package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.dl;

/** The accessible context of a tabbed pane (dl). */
public class AccessibleNTabbedPane extends AccessibleNPanel {
    public AccessibleNTabbedPane(dl tabbedPane) {
        super(tabbedPane);
    }

    /**
     * PAGE_TAB_LIST here pairs with the PAGE_TAB role that AccessibleNTab reports.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PAGE_TAB_LIST;
    }
}
