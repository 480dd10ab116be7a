package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.cv;

/** The accessible context of a popup menu (cv). */
public class AccessibleNPopupMenu extends AccessibleNPanel {
    public AccessibleNPopupMenu(cv popupMenu) {
        super(popupMenu);
    }

    /**
     * Same POPUP_MENU role as AccessibleNPopup, so tools cannot tell the two apart.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.POPUP_MENU;
    }
}
