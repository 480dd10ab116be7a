package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.yl;

/**
 * The Rich Component Desktop Pane class implement the Accessibility logic for a yl object.
 *
 * @see         AccessibleNPanel
 * @see         yl
 */
public class AccessibleNDesktopPane extends AccessibleNPanel
{

    /**
     * Create a AccessibleNDesktopPane for a given component.
     *
     * @param desktopPane Base component for the Accessible component.
     */
    public AccessibleNDesktopPane(yl desktopPane) 
    {
        super(desktopPane);
    }
    
    /**
     * Same behaviour as AccessibleNPanel except for the role, which is always DESKTOP_PANE.
     */
    public AccessibleRole getAccessibleRole() 
    {
        return AccessibleRole.DESKTOP_PANE;
    }
}
