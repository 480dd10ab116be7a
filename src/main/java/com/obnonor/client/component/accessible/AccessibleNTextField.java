package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.kl;

/** The accessible context of a text field (kl). */
public class AccessibleNTextField extends AccessibleNPanel {
    public AccessibleNTextField(kl textField) {
        super(textField);
    }

    /**
     * TEXT role here, whatever role AccessibleNPanel would report for a text field.
     */
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.TEXT;
    }
}
