package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.vb;

/** The accessible context of a window (vb). */
public class AccessibleNWindow extends AccessibleNPanel {
    private vb window;

    public AccessibleNWindow(vb window) {
        super(window);
        this.window = window;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.WINDOW;
    }

    /** The name as set, else the window's title. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        // The title is read at call time, so while no name is set, a renamed window reports its
        // new title.
        return name != null ? name : window.getTitle();
    }
}
