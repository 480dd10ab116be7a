/*
 * Reports the separator role to assistive tools for an xv component; every other accessible
 * property is inherited from AccessibleNPanel unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.xv;

/** The accessible context of a separator (xv). */
public class AccessibleNSeparator extends AccessibleNPanel {
    public AccessibleNSeparator(xv separator) {
        super(separator);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.SEPARATOR;
    }
}
