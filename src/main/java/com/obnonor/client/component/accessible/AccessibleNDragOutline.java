package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;

import unnamed.ql;

/**
 * The Rich Component Drag Outline class implement the Accessibility logic for a ql object.
 *
 * @see         AccessibleNComponent
 * @see         ql
 */
public class AccessibleNDragOutline extends AccessibleNComponent
{
    /**
     * Create a AccessibleNDragOutline for a given component.
     *
     * @param dragOutline Base component for the Accessible component.
     */
    public AccessibleNDragOutline(ql dragOutline) 
    {
        super(dragOutline);
    }
    
    public String getAccessibleName() 
    {
    	// A set name takes priority; otherwise the fixed text "Drag Outline" is used.
    	String name = super.getAccessibleName();
		if(name != null)
			return name;
		else
			return "Drag Outline";
    }
    
    public AccessibleRole getAccessibleRole() 
    {
        // The outline has no matching standard role, so UNKNOWN is reported.
        return AccessibleRole.UNKNOWN;
    }
}
