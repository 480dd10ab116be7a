/*
 * Reports the viewport role to assistive tools for an nc component; every other accessible
 * property is inherited from AccessibleNPanel unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.nc;

/** The accessible context of a viewport (nc). */
public class AccessibleNViewport extends AccessibleNPanel {
    public AccessibleNViewport(nc viewport) {
        super(viewport);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.VIEWPORT;
    }
}
