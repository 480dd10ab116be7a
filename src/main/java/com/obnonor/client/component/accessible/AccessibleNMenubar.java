package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.tv;

/** The accessible context of a toolbar made as a menu bar (tv). */
public class AccessibleNMenubar extends AccessibleNPanel {
    public AccessibleNMenubar(tv menuBar) {
        super(menuBar);
    }

    /**
     * Only the role differs; states, children and index come from the panel context.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.MENU_BAR;
    }
}
