package com.obnonor.client.component.accessible;

import unnamed.ov;

/**
 * The Rich Component Content Pane class implement the Accessibility logic for a ov object.
 *
 * @see         AccessibleNPanel
 * @see         ov
 */
public class AccessibleNContentPane extends AccessibleNPanel
{

    /**
     * Create a AccessibleNContentPane for a given component.
     *
     * @param component Base component for the Accessible component.
     */
    public AccessibleNContentPane(ov component) 
    {
        super(component);
    }
    
    /**
     * The name always comes from the resource bundle key "Content_Pane", ignoring any name that
     * was set.
     */
    public String getAccessibleName() {
		return AccessibleNPanel.getResourceBundle().getString("Content_Pane");
    }
}
