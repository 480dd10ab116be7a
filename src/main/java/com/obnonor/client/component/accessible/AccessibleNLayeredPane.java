/*
 * Reports an ev, otherwise handled like any AccessibleNPanel, under the LAYERED_PANE role, and
 * leaves the other panel behavior unchanged.
 */
package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ev;

public class AccessibleNLayeredPane extends AccessibleNPanel
{
    public AccessibleNLayeredPane(ev layeredPane) 
    {
        super(layeredPane);
    }

    public AccessibleRole getAccessibleRole() 
    {
        return AccessibleRole.LAYERED_PANE;
    }
}
