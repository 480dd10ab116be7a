package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.zl;

/** The accessible context of a popup (zl and its subclasses). */
public class AccessibleNPopup extends AccessibleNPanel {
    /**
     * Reports the same role as AccessibleNPopupMenu, so tools treat both popup kinds alike.
     */
    public AccessibleNPopup(zl popup) {
        super(popup);
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.POPUP_MENU;
    }
}
