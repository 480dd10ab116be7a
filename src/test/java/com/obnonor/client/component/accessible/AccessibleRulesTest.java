/*
 * Tests how accessible contexts follow component state: a menu's pressed and checked states, its
 * value and its popup children; a combo box's expanded and focused states, selection and active
 * descendant; a dialog's modality and the drag outline's name. listen records every property
 * change a context fires, so each test can count the events and inspect them in firing order.
 */
package com.obnonor.client.component.accessible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnonor.client.ClientContext;
import com.obnonor.client.ClientSessionImpl;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;

import org.junit.Test;

import unnamed.TableRow;
import unnamed.bl;
import unnamed.cl;
import unnamed.hv;
import unnamed.oi;
import unnamed.ql;

public class AccessibleRulesTest {
    private final ClientContext c = new ClientSessionImpl(".").getUiContext();
    /**
     * Holds events in firing order; the sizes asserted on it are running totals.
     */
    private final List<PropertyChangeEvent> heard = new ArrayList<PropertyChangeEvent>();

    private AccessibleContext listen(AccessibleContext context) {
        context.addPropertyChangeListener(e -> heard.add(e));
        return context;
    }

    /**
     * Dispatches a mouse event with the given id at (1, 1) with a click count of 1.
     */
    private static void mouse(bl menu, int id) {
        menu.dispatchEvent(new MouseEvent(menu, id, 0, 0, 1, 1, 1, false));
    }

    @Test
    public void menuFollowsItsStateBitsAndPopup() {
        bl menu = new bl(c, 0);
        menu.getPopupMenu().add(new hv(c, 0));
        AccessibleContext context = listen(menu.getAccessibleContext());
        // PRESSED is set while the button is down, and the popup's items are not yet exposed, so
        // there are no children.
        mouse(menu, MouseEvent.MOUSE_PRESSED);
        assertTrue(context.getAccessibleStateSet().contains(AccessibleState.PRESSED));
        assertEquals(0, context.getAccessibleChildrenCount());
        mouse(menu, MouseEvent.MOUSE_RELEASED);
        // After release and click PRESSED is cleared and the popup's one item appears as a
        // MENU_ITEM child.
        mouse(menu, MouseEvent.MOUSE_CLICKED);
        assertFalse(context.getAccessibleStateSet().contains(AccessibleState.PRESSED));
        assertEquals(1, context.getAccessibleChildrenCount());
        assertEquals(AccessibleRole.MENU_ITEM,
            context.getAccessibleChild(0).getAccessibleContext().getAccessibleRole());
        // None of these changes fired any event.
        assertTrue(heard.isEmpty());

        // The value 5 is accepted, but once the menu is selected the value reads 1, so it follows
        // the selected state.
        assertTrue(context.getAccessibleValue().setCurrentAccessibleValue(5));
        menu.setSelectedState(true);
        mouse(menu, MouseEvent.MOUSE_PRESSED);
        assertTrue(context.getAccessibleStateSet().contains(AccessibleState.CHECKED));
        assertEquals(1, context.getAccessibleValue().getCurrentAccessibleValue());
        // Five events so far; the fourth adds CHECKED.
        assertEquals(5, heard.size());
        assertEquals(AccessibleState.CHECKED, heard.get(3).getNewValue());
        // Setting 0 and deselecting add four more events, nine in all, the last of which removes
        // CHECKED.
        context.getAccessibleValue().setCurrentAccessibleValue(0);
        menu.setSelectedState(false);
        assertFalse(context.getAccessibleStateSet().contains(AccessibleState.CHECKED));
        assertEquals(9, heard.size());
        assertEquals(AccessibleState.CHECKED, heard.get(8).getOldValue());
        // A null value is refused.
        assertFalse(context.getAccessibleValue().setCurrentAccessibleValue(null));
    }

    @Test
    public void comboBoxTracksPopupFocusAndSelection() {
        cl combo = new cl(c, false);
        TableRow red = new TableRow("red");
        TableRow green = new TableRow("green");
        combo.getTable().getRootRow().addChild(red);
        combo.getTable().getRootRow().addChild(green);
        AccessibleNCombobox context = (AccessibleNCombobox) listen(combo.getAccessibleContext());
        // The combo starts collapsed with nothing selected.
        assertTrue(context.getAccessibleStateSet().contains(AccessibleState.COLLAPSED));
        assertEquals(0, context.getAccessibleSelectionCount());
        // With no selection, updateActiveDescendant fires nothing.
        context.updateActiveDescendant();
        assertTrue(heard.isEmpty());

        // Focus is gained twice and later lost twice, yet only two events result, so repeats fire
        // nothing; opening the popup adds no event either.
        combo.focusGained(new FocusEvent(combo, FocusEvent.FOCUS_GAINED));
        combo.focusGained(new FocusEvent(combo, FocusEvent.FOCUS_GAINED));
        assertTrue(context.doAccessibleAction(0));
        assertTrue(combo.isPopupVisible());
        assertTrue(context.getAccessibleStateSet().contains(AccessibleState.EXPANDED));
        assertTrue(context.getAccessibleStateSet().contains(AccessibleState.FOCUSED));
        combo.focusLost(new FocusEvent(combo, FocusEvent.FOCUS_LOST));
        combo.focusLost(new FocusEvent(combo, FocusEvent.FOCUS_LOST));
        assertFalse(context.getAccessibleStateSet().contains(AccessibleState.FOCUSED));
        assertEquals(2, heard.size());
        // The second event removes FOCUSED.
        assertEquals(AccessibleState.FOCUSED, heard.get(1).getOldValue());

        // Green is selected before red; the combo counts one selection, and it is green, child 1,
        // the first entry in selection order.
        combo.getTable().getSelectedRows().addElement(green);
        combo.getTable().getSelectedRows().addElement(red);
        assertEquals(1, context.getAccessibleSelectionCount());
        assertTrue(context.isAccessibleChildSelected(1));
        assertFalse(context.isAccessibleChildSelected(0));
        // The two calls fire five events between them, the second call replacing the cell the
        // first one set.
        context.updateActiveDescendant();
        context.updateActiveDescendant();
        // the cell gains the focus and becomes the active descendant; then a new cell takes over
        assertEquals(7, heard.size());
        // Event 2 comes from the green cell's context, as it gains FOCUSED.
        AccessibleContext cell = (AccessibleContext) heard.get(2).getSource();
        assertEquals("green", cell.getAccessibleName());
        assertEquals(AccessibleState.FOCUSED, heard.get(2).getNewValue());
        assertSame(cell, heard.get(3).getNewValue());
        assertSame(cell, heard.get(4).getSource());
        assertSame(cell, heard.get(6).getOldValue());
    }

    @Test
    public void dialogIsActiveAndModalWhenModal() {
        AccessibleContext modal = new oi(c, "m", true, true, true).getAccessibleContext();
        AccessibleContext modeless = new oi(c, "n", true, true, false).getAccessibleContext();
        // Only the modal dialog has MODAL, while the modeless one is ACTIVE.
        assertTrue(modal.getAccessibleStateSet().contains(AccessibleState.MODAL));
        assertTrue(modeless.getAccessibleStateSet().contains(AccessibleState.ACTIVE));
        assertFalse(modeless.getAccessibleStateSet().contains(AccessibleState.MODAL));
        // The accessible name is the dialog's title.
        assertEquals("m", modal.getAccessibleName());

        AccessibleContext outline = new ql(c).getAccessibleContext();
        // The outline has a default name, which setAccessibleName replaces.
        assertEquals("Drag Outline", outline.getAccessibleName());
        outline.setAccessibleName("moving");
        assertEquals("moving", outline.getAccessibleName());
    }
}
