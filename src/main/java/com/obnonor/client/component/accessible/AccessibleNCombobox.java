/*
 * Presents a cl to assistive technology with the COMBO_BOX role, and acts as its own
 * AccessibleAction and AccessibleSelection. The expanded or collapsed state follows the cl's popup
 * visibility. The focused state comes from a flag that activeGained and activeLost flip, and each
 * fires a state change only on a real transition. Selection and the active descendant are read
 * from the first selected row of the cl's ka table, wrapped in a new AccessibleComboBoxCell on
 * each call. activeCell holds the last reported cell, so updateActiveDescendant can announce the
 * old cell losing focus before the new one gains it.
 */
package com.obnonor.client.component.accessible;

import com.obnonor.client.component.accessible.treetable.AccessibleComboBoxCell;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

import unnamed.ActivationEvent;
import unnamed.TableColumn;
import unnamed.TableListener;
import unnamed.TableRow;
import unnamed.cl;
import unnamed.ka;
import unnamed.kl;
import unnamed.zl;

public class AccessibleNCombobox extends AccessibleNPanel implements AccessibleAction, AccessibleSelection, TableListener, PropertyChangeListener {

	private cl combo;
	/**
	 * Set only by activeGained and activeLost; read by isFocused and getAccessibleStateSet.
	 */
	boolean focused = false;
	/**
	 * Last cell reported as the active descendant; null until propertyChange or
	 * updateActiveDescendant sets it.
	 */
	private Accessible activeCell = null;	
	public AccessibleNCombobox(cl combo) {
		super(combo);
		this.combo = combo;
	}

	public AccessibleRole getAccessibleRole() {
		return AccessibleRole.COMBO_BOX;
	}
    
    /**
     * Returns only the name stored in this context's accessibleName, so the result is null unless
     * a name was set explicitly.
     */
    public String getAccessibleName() 
    {
        String name = null;
        if(accessibleName != null)
            name = accessibleName;
        return name;
    }
	
	public AccessibleStateSet getAccessibleStateSet() {
		AccessibleStateSet accessibleStateSet = super.getAccessibleStateSet();
       
        // Exactly one of EXPANDED or COLLAPSED is added on each call, chosen by the current popup
        // visibility.
        if(combo.isPopupVisible())
            accessibleStateSet.add(AccessibleState.EXPANDED);
        else
            accessibleStateSet.add(AccessibleState.COLLAPSED);

        if(isFocused())
            accessibleStateSet.add(AccessibleState.FOCUSED);
            
        return accessibleStateSet;
	}

	public int getAccessibleChildrenCount() {
		if (combo.isEditable())
			return 2;
		else
			return 1;
	}

	/**
	 * The index is ignored: an editable cl yields its text field, otherwise its popup, and null if
	 * that part is missing. The parent is reset to the cl on every call so navigation leads back
	 * here.
	 */
	public Accessible getAccessibleChild(int i) {
		if (combo.isEditable()) 
		{
			kl editor = combo.getTextField();
			if (editor != null)
			{
				editor.getAccessibleContext().setAccessibleParent(combo);
				return editor;
			}
		} 
		else 
		{
			zl popup = combo.getPopup();
			if (popup != null)
			{
				popup.getAccessibleContext().setAccessibleParent(combo);
				return popup;
			}
		}
		
		return null;
	}

	public AccessibleSelection getAccessibleSelection() {
		return this;
	}

	/**
	 * At most one item counts as selected, because only the first selected row is exposed.
	 */
	public int getAccessibleSelectionCount() {
		//if there is a selected item, there is a selection.
		if(getFirstSelectedItem() != null)
			return 1;
		else
			return 0;
	}

	/**
	 * Only index 0 can return a cell, and it is a new AccessibleComboBoxCell on each call rather
	 * than a cached one.
	 */
	public Accessible getAccessibleSelection(int i) {
		if(i == 0) 
		{
			TableRow item = getFirstSelectedItem();
			if(item != null) 
				return createCellAccessible(item);
		}
		return null;
	}

	/**
	 * Accepts indexes from 0 up to the root row's child count and matches them against the first
	 * selected row's index. For example, with 3 items and the row at index 1 selected, i=1 gives
	 * true, and i=0 or i=3 give false.
	 */
	public boolean isAccessibleChildSelected(int i) {
		if(i < 0 || i >= getItemCount())
			return false;
		else 
		{
			TableRow item = getFirstSelectedItem();
			if(item != null ) 
			{
				int index = item.getIndex();
				return (index == i);
			}
		}
		return false;
	}

	public void addAccessibleSelection(int i) {
	}

	public void removeAccessibleSelection(int i) {
	}

	public void clearAccessibleSelection() {
	}

	public void selectAllAccessibleSelection() {
	}

	public boolean isFocused() 
	{
		return focused;
	}

    /**
     * Fires the FOCUSED removal only when the flag was set, so repeated activation-lost events
     * produce one notification.
     */
    public void activeLost(ActivationEvent event) 
    {
        if(focused) 
        {
            focused = false;
            firePropertyChange(ACCESSIBLE_STATE_PROPERTY, AccessibleState.FOCUSED, null);
        }
    }

    public void activeGained(ActivationEvent event) 
    {
        if(!focused) 
        {
            focused = true;
            firePropertyChange(ACCESSIBLE_STATE_PROPERTY, null, AccessibleState.FOCUSED);
        }
	}

	/**
	 * When the popup visibility changes, the selected row is stored as activeCell without firing
	 * events. The next updateActiveDescendant then reports it as the old value.
	 */
	public void propertyChange(PropertyChangeEvent e) 
    {
		if (e.getPropertyName().equals("comboPopupVisible")) 
        {
			TableRow item = getFirstSelectedItem();
			if(item != null) 
				activeCell = createCellAccessible(item);
		}
	}
	
	/**
	 * Counts the root row's direct children; the count is 0 when the table or root row is absent.
	 */
	private int getItemCount() 
	{
		int count = 0;
		ka table = combo.getTable();
		if(table != null)
		{
			TableRow rootRow = table.getRootRow();
			if(rootRow != null)
				count = rootRow.getChildCount();
		}
		return count;
	}
	
	/**
	 * Takes element 0 of the table's selected rows, so with several rows selected only the first
	 * is ever exposed.
	 */
	private TableRow getFirstSelectedItem() 
	{
		TableRow selectedItem = null;
		ka table = combo.getTable();
		
		if(table != null) 
		{
			Vector items = table.getSelectedRows();
			if(items.size() > 0) 
				selectedItem = (TableRow)items.elementAt(0);			
		}
		
		return selectedItem;
	}
	
	private Accessible createCellAccessible(TableRow item) {
		ka table = combo.getTable();
		return new AccessibleComboBoxCell(item, table);
	}

	public AccessibleAction getAccessibleAction() {
		return this;
	}

	public int getAccessibleActionCount() {
		return 1;
	}

	public String getAccessibleActionDescription(int i) {
		if(i == 0)
			return AccessibleNPanel.getResourceBundle().getString("ComboBox.togglePopupText");
		else
			return null;
	}

	/**
	 * Action 0 inverts popup visibility and reports success; any other index does nothing and
	 * returns false.
	 */
	public boolean doAccessibleAction(int i) {
		if(i == 0) {
			combo.setPopupVisible(!combo.isPopupVisible());
			return true;
		}
		else
			return false;
		
	}

	/**
	 * Does nothing without a table or a selected row, which leaves activeCell unchanged.
	 */
	public void updateActiveDescendant() 
	{
		//if there is no table, no active cell, so exit;
		if(combo.getTable() == null)
			return;
		
		TableRow item = getFirstSelectedItem();
		// if there is no row selected, no active cell, so exit
		if(item == null)
			return;
		
		//create a new active accessible cell for the focus.
		Accessible cell = createCellAccessible(item);		

		// Each focus change travels as a PropertyChangeEvent nested in the new value, whose source
		// is the cell and not this context.
		if(activeCell != null) 
		{
			//this cell is loosing the focus
			firePropertyChange(ACCESSIBLE_STATE_PROPERTY, 
							   null,
							   new PropertyChangeEvent(activeCell, ACCESSIBLE_STATE_PROPERTY,
							   AccessibleState.FOCUSED, null));
		}
		
		//set the new cell as a focused cell.
		firePropertyChange(ACCESSIBLE_STATE_PROPERTY, 
							null,
							new PropertyChangeEvent(cell, ACCESSIBLE_STATE_PROPERTY,
							null, AccessibleState.FOCUSED));
			
		//finally notify the change in focus.
		firePropertyChange(ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY, 
							activeCell, 
							cell);	
			
		// Remembered so the next call can report this cell losing focus.
		activeCell = cell;
	}

	public void onCellMouseDown( MouseEvent event, ka table, TableRow row, TableColumn column, Object data )
	{}
	
	public void onCellMouseUp( MouseEvent event, ka table, TableRow row, TableColumn column, Object data )
	{}
	
	public void onCellClicked( MouseEvent event, ka table, TableRow row, TableColumn column, Object data )
	{}
	
	public void onColumnsReordered( ka table, Vector columnList )
	{}
	
	public boolean onColumnSorted( ka table, TableColumn column )
	{return false;}
	
	public void onAfterSort(ka table)
	{}
	
	public void onRowActivated( ka table, TableRow row, boolean tempActivation )
	{}
	
	public void onCellActivated( ka table, TableRow row, int colid, boolean tempActivation )
	{}
	
	public void onColumnSelectionChanged( ka table, boolean selected )
	{}
	
	public void onRowSelectionChanged( ka table, boolean selected )
	{}
	
	public void onCellSelectionChanged( ka table, boolean selected )
	{}
	
	public void onCellEdited( ka table, TableRow row, TableColumn column, String tempVal )
	{}
	
	public void onCellEditStart( ka table, TableRow row, TableColumn column, String oldValue, String newValue )
	{}
	
	public void onCellEditComplete( ka table, TableRow row, TableColumn column, String oldValue, String newValue, boolean cancelled )
	{}
}
