package com.obnonor.client.component.accessible;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

import unnamed.oi;

/**
 * The Rich Component Dialog class implement the Accessibility logic for a oi object.
 *
 * @see         AccessibleNWindow
 * @see         oi
 */
public class AccessibleNDialog extends AccessibleNWindow
{

    private oi dialog;

    /**
     * Create a AccessibleNDialog for a given component.
     *
     * @param dialog Base component for the Accessible component.
     */
    public AccessibleNDialog(oi dialog)
    {
        super(dialog);
        this.dialog = dialog;
    }
    
    public AccessibleRole getAccessibleRole() 
    {
        return AccessibleRole.DIALOG;
    }
    
    /**
     * A dialog is always reported ACTIVE, and MODAL is added only when the dialog is modal.
     */
    public AccessibleStateSet getAccessibleStateSet() {
        AccessibleStateSet accessibleStateSet = super.getAccessibleStateSet();
        
        accessibleStateSet.add(AccessibleState.ACTIVE);
        
        if(dialog.isModal())
            accessibleStateSet.add(AccessibleState.MODAL);
            
        return accessibleStateSet;
    }
}
