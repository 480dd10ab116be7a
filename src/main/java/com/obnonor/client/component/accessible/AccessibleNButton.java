package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.hv;

/** The accessible context of a button (hv). */
public class AccessibleNButton extends AccessibleNPanel {
    private hv button;

    /**
     * The button is also kept here under its own type, because the base holds it only as ov and
     * the text comes from the button.
     */
    public AccessibleNButton(hv button) {
        super(button);
        this.button = button;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PUSH_BUTTON;
    }

    /** The name as set, else the button's text. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        return name != null ? name : button.getText();
    }
}
