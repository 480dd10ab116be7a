package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ml;

/** The accessible context of a tab (ml). */
public class AccessibleNTab extends AccessibleNPanel {
    private ml tab;

    public AccessibleNTab(ml tab) {
        super(tab);
        this.tab = tab;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PAGE_TAB;
    }

    /** The name as set, else the tab's text. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        // The text is read on each call, so while no name is set, the name follows the tab's
        // current text.
        return name != null ? name : tab.getText();
    }
}
