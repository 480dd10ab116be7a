package com.obnonor.client.component.accessible;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

import unnamed.hv;

/**
 * A menu item as a menu's accessible child: an item of a popup menu is a menu item, whatever its
 * button type. A menu makes a new wrapper on each call, so the wrapper does not listen to the item.
 */
public class JMenuItemAccessibleWrapper extends AccessibleNMenuItem implements Accessible {
    public JMenuItemAccessibleWrapper(hv item) {
        super(item);
        // Drops this wrapper as a listener of the item, so the item does not hold on to each
        // short-lived wrapper.
        item.removeComponentListener(this);
    }

    /**
     * The wrapper is its own context, as Accessible requires.
     */
    public AccessibleContext getAccessibleContext() {
        return this;
    }
}
