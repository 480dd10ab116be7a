package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.hi;

/** The accessible context of a rich label (hi). */
public class AccessibleNRichLabel extends AccessibleNPanel {
    private hi label;

    public AccessibleNRichLabel(hi label) {
        super(label);
        this.label = label;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.LABEL;
    }

    /** The name as set, else the label's text. */
    public String getAccessibleName() {
        String name = super.getAccessibleName();
        // The text is read on each call, so while no name is set, the name follows the current
        // text.
        return name != null ? name : label.getText();
    }
}
