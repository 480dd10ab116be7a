package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ov;

/**
 * The Rich Component Glass Pane class implement the Accessibility logic for a ov object.
 *
 * @see         AccessibleNPanel
 * @see         ov
 */
public class AccessibleNGlassPane extends AccessibleNPanel
{

    /**
     * Create a AccessibleNGlassPane for a given component.
     *
     * @param component Base component for the Accessible component.
     */
    public AccessibleNGlassPane(ov component) 
    {
        super(component);
        // The glass pane stops listening for component events, which the superclass constructor
        // registered with this as the listener.
        component.removeComponentListener(this);
    }

    public AccessibleRole getAccessibleRole() 
    {
        return AccessibleRole.GLASS_PANE;
    }
}
