/*
 * Reports the split-pane role to assistive tools for an ol component; every other accessible
 * property is inherited from AccessibleNPanel unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ol;

/** The accessible context of a splitter (ol). */
public class AccessibleNSplitter extends AccessibleNPanel {
    public AccessibleNSplitter(ol splitter) {
        super(splitter);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.SPLIT_PANE;
    }
}
