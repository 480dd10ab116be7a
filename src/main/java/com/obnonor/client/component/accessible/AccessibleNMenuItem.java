package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.hv;

/** The accessible context of a menu item: a button of type 6 (hv or bl). */
public class AccessibleNMenuItem extends AccessibleNPanel {
    private hv item;

    public AccessibleNMenuItem(hv item) {
        super(item);
        this.item = item;
    }

    /**
     * Only the role and the name differ from the panel context.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.MENU_ITEM;
    }

    /** The name as set, else the item's text. */
    public String getAccessibleName() {
        // Only a null name falls back, so any name set on the context wins over the item's text.
        String name = super.getAccessibleName();
        return name != null ? name : item.getText();
    }
}
