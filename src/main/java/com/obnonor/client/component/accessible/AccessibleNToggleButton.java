package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.gi;

/** The accessible context of a toggle button (gi). */
public class AccessibleNToggleButton extends AccessibleNPanel {
    private gi button;

    public AccessibleNToggleButton(gi button) {
        super(button);
        this.button = button;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TOGGLE_BUTTON;
    }

    /** The name as set, else the button's text. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        // The text is read on each call, so while no name is set, the name tracks the button's
        // current text.
        return name != null ? name : button.getText();
    }
}
