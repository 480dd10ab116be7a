/*
 * Reports the tool-bar role to assistive tools for a tv component; every other accessible property
 * is inherited from AccessibleNPanel unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.tv;

/** The accessible context of a toolbar (tv). */
public class AccessibleNToolbar extends AccessibleNPanel {
    public AccessibleNToolbar(tv toolbar) {
        super(toolbar);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TOOL_BAR;
    }
}
