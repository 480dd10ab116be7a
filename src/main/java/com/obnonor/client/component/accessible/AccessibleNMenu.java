/*
 * Presents a bl as a MENU-role button that also serves as its own AccessibleSelection and
 * AccessibleValue. State comes from bits of the bl's getState: 0x40 drives checked, selection
 * count and the 0/1 value, and 2 drives pressed. Children are the popup's components, exposed only
 * while the popup is visible. The constructor registers this object as a state listener, and
 * stateChanged turns changes to the 0x40 bit into accessibility events.
 */
package com.obnonor.client.component.accessible;

import java.awt.Component;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleValue;

import unnamed.StateListener;
import unnamed.bl;
import unnamed.cv;
import unnamed.hv;
import unnamed.ov;

/**
 * The Rich Component Menu class implement the Accessibility logic for a bl object.
 *
 * @see         AccessibleNButton
 * @see         bl
 * @see         ov
 */
public class AccessibleNMenu extends AccessibleNButton implements AccessibleSelection, AccessibleValue, StateListener
{
    /**
     * Mirror of the 0x40 bit as last seen by stateChanged, used so events fire only on
     * transitions.
     */
    private boolean selected = false;
    private bl menu;
    
    public AccessibleNMenu(bl menu)
    {
        super(menu);
        this.menu = menu;
        // Registered in the constructor, so stateChanged receives updates for the whole lifetime
        // of this context.
        this.menu.addStateListener(this);
    }
    
    public AccessibleRole getAccessibleRole() 
    {
        return AccessibleRole.MENU;
    }
	
	public AccessibleStateSet getAccessibleStateSet() 
    {
		AccessibleStateSet accessibleStateSet = super.getAccessibleStateSet();
        
		if(isPressed())
			accessibleStateSet.add(AccessibleState.PRESSED);
        
        if(isChecked())
			accessibleStateSet.add(AccessibleState.CHECKED);
			
        // Drops OPAQUE and MULTI_LINE whether or not the superclass added them.
        accessibleStateSet.remove(AccessibleState.OPAQUE);
        accessibleStateSet.remove(AccessibleState.MULTI_LINE);      
              
		return accessibleStateSet;
	}
	
	public int getAccessibleChildrenCount() 
    {
		// A hidden popup means no children, even if it holds components.
		if(!menu.isPopupMenuVisible())
			return 0;
			
		cv popup = menu.getPopupMenu();
		if(popup != null)
        	return popup.getComponentCount();
        else
        	return 0;
	}

	public Accessible getAccessibleChild(int i) 
    {   
		if(!menu.isPopupMenuVisible())
			return null;
			
		cv popup = menu.getPopupMenu();
		if(popup != null) 
		{
			Component comp = popup.getComponent(i);
			// Components that are not hv, such as separators, yield null. Each call builds a new
			// wrapper whose parent is set to the menu.
			if(comp instanceof hv) 
			{			
				JMenuItemAccessibleWrapper wrapper = new JMenuItemAccessibleWrapper((hv)comp); 
				if(wrapper != null) 
				{
					AccessibleContext context = wrapper.getAccessibleContext();
					if(context != null)
						context.setAccessibleParent(menu);
					return wrapper;
				}
			}
		}
			
		return null;
	}

	public AccessibleSelection getAccessibleSelection() 
    {
		return this;
	}

	public int getAccessibleSelectionCount() 
    {
    	int count = 0;
    	// Derived from the 0x40 bit, so the count is 1 or 0 and does not depend on the popup's
    	// highlighted item.
    	if(isChecked())
    		count = 1;
        return count;
	}
    
    /**
     * Counts popup components whether or not the popup is visible, unlike
     * getAccessibleChildrenCount.
     */
    protected int getMenuItemCount()
    {
    	int count = 0;
    	
    	cv popup = menu.getPopupMenu();
    	if(popup != null)
    		count = popup.getComponentCount();
    		
    	return count;
    }
    
    /**
     * @return index of the selected menu item.
     * -1 if the popup menu is not visible
     */
    protected int getSelectedIndex()
    {
    	int selectedIndex = -1;
        if(menu.isPopupMenuVisible())
        	selectedIndex = menu.getPopupMenu().getSelectedIndex();
        return selectedIndex;
    }

	public Accessible getAccessibleSelection(int i) 
    {
		if(i < 0 || i >= getMenuItemCount())
			return null;
		else 
		{
			return null;
		}
	}

    /**
     * @return true if the Menu item is selected.
     */
	public boolean isAccessibleChildSelected(int i) 
    {
		// While the popup is hidden the selected index is -1, so no child index of 0 or more
		// matches.
		return (i == getSelectedIndex());
	}

	public void addAccessibleSelection(int i) 
    {
    }

	public void removeAccessibleSelection(int i) 
    {
    }
	
	public void clearAccessibleSelection() 
    {
    }

	public void selectAllAccessibleSelection() 
    {
    }
	
	public void stateChanged(ov source, int state)
    {
    	// Acts only when the 0x40 bit differs from the selected field, so repeated notifications
    	// with the same bit fire nothing.
    	if((state & 0x40) != 0) 
    	{
    		if(!selected) 
    		{
    			selected = true;
    			// On becoming set, this fires SELECTED, a value change from 0 to 1, a visible-data
    			// change, CHECKED and FOCUSED, in that order.
    			firePropertyChange(ACCESSIBLE_STATE_PROPERTY,
    			        		   null,
    			        		   AccessibleState.SELECTED);
    			firePropertyChange(ACCESSIBLE_VALUE_PROPERTY,
    			        		   new Integer(0),
    			        		   new Integer(1));
    			firePropertyChange(ACCESSIBLE_VISIBLE_DATA_PROPERTY,
    			        		   false,
    			        		   true);
    			firePropertyChange(ACCESSIBLE_STATE_PROPERTY, 
                                   null, 
                                   AccessibleState.CHECKED);
    			firePropertyChange(ACCESSIBLE_STATE_PROPERTY, 
                                   null, 
                                   AccessibleState.FOCUSED);
    		}
    	} 
    	else 
    	{
    		if(selected) 
    		{
    			selected = false;
    			// On clearing, this fires the reverse SELECTED, value and CHECKED changes plus a
    			// visible-data change; no FOCUSED removal is sent.
    			firePropertyChange(ACCESSIBLE_STATE_PROPERTY,
    							   AccessibleState.SELECTED,
    			                   null);
    			firePropertyChange(ACCESSIBLE_VALUE_PROPERTY,
    			                   new Integer(1),
    			                   new Integer(0));
    			firePropertyChange(ACCESSIBLE_VISIBLE_DATA_PROPERTY,
    			                   false,
    			                   true);
    			firePropertyChange(ACCESSIBLE_STATE_PROPERTY, 
                                   AccessibleState.CHECKED, 
                                   null);
    		}
    	}
    }
	
	private boolean isPressed()
    {
    	boolean pressed = false;
    	if((menu.getState() & 2) != 0)
    		pressed = true;
    	return pressed;
    }
    
    private boolean isChecked()
    {
    	boolean checked = false;
    	if((menu.getState() & 0x40) != 0)
    		checked = true;
    	return checked;
    }
    
    public AccessibleValue getAccessibleValue() 
    {
        return this;
    }
    
    public Number getCurrentAccessibleValue() 
    {
		if(isChecked())
			return new Integer(1);
		else
			return new Integer(0);
	}
	
	/**
	 * A null value is rejected with false. Any other value is accepted, and true is returned.
	 */
	public boolean setCurrentAccessibleValue(Number n)
    {
		if(n == null)
			return false;
		else 
		{
			// Only an intValue of exactly 0 deselects. Values such as 2 or -1 select, and 0.7
			// truncates to 0 and deselects.
			if(n.intValue() == 0)
				menu.setSelectedState(false);
			else
				menu.setSelectedState(true);
		}
		
		return true;
	}
	
	public Number getMinimumAccessibleValue()
    {
		return new Integer(0);
	}
	
	public Number getMaximumAccessibleValue()
    {
		return new Integer(1);
	}
}
