/*
 * Reports the scroll-bar role to assistive tools for a ji component; every other accessible
 * property is inherited from AccessibleNPanel unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ji;

/** The accessible context of a scrollbar (ji). */
public class AccessibleNScrollbar extends AccessibleNPanel {
    public AccessibleNScrollbar(ji scrollbar) {
        super(scrollbar);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.SCROLL_BAR;
    }
}
