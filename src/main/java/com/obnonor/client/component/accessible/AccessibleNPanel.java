/*
 * Gives a toolkit component (ov) an AccessibleContext whose role is panel, whose states are read
 * from the component on each call, and whose children are the component's Accessible children. The
 * constructor registers the context as a component listener, so showing and hiding become state
 * property changes for assistive listeners.
 */
package com.obnonor.client.component.accessible;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

import unnamed.ov;

/**
 * The accessible context of a toolkit pane, and the base of the others: role PANEL, the name as
 * set, the states the component has, its Accessible children. Showing or hiding the component
 * fires the state property.
 */
public class AccessibleNPanel extends AccessibleContext implements ComponentListener {
    /**
     * Loaded on the first call to getResourceBundle and then shared by all instances.
     */
    private static ResourceBundle resourceBundle;

    private ov component;

    public AccessibleNPanel(ov component) {
        this.component = component;
        // Registering here is what lets componentShown and componentHidden fire from the moment
        // the context exists.
        component.addComponentListener(this);
    }

    /** The texts of the accessible contexts (Content_Pane, ComboBox.togglePopupText). */
    public static ResourceBundle getResourceBundle() {
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("com.obnonor.client.component.accessible.accessible");
        }
        return resourceBundle;
    }

    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.PANEL;
    }

    public AccessibleStateSet getAccessibleStateSet() {
        // A new set is built from the component's current flags on each call, so no state is
        // cached between calls.
        AccessibleStateSet states = new AccessibleStateSet();
        if (component.isEnabled())
            states.add(AccessibleState.ENABLED);
        if (component.isVisible())
            states.add(AccessibleState.VISIBLE);
        if (component.isShowing())
            states.add(AccessibleState.SHOWING);
        if (component.isFocusable())
            states.add(AccessibleState.FOCUSABLE);
        if (component.isOpaque())
            states.add(AccessibleState.OPAQUE);
        return states;
    }

    /** The place among the parent's Accessible children, -1 without a parent. */
    public int getAccessibleIndexInParent() {
        Container parent = component.getParent();
        if (parent == null)
            return -1;
        int index = 0;
        // Only Accessible siblings before this component are counted: with parent children
        // [Accessible A, plain B, this], the result is 1.
        for (int i = 0; parent.getComponent(i) != component; i++) {
            if (parent.getComponent(i) instanceof Accessible)
                index++;
        }
        return index;
    }

    public int getAccessibleChildrenCount() {
        int count = 0;
        for (int i = 0; i < component.getComponentCount(); i++) {
            if (component.getComponent(i) instanceof Accessible)
                count++;
        }
        return count;
    }

    public Accessible getAccessibleChild(int i) {
        for (int j = 0; j < component.getComponentCount(); j++) {
            Component child = component.getComponent(j);
            // The decrement runs only for Accessible children because && short-circuits. With i =
            // 1, the first Accessible child leaves i at 0 and the second is returned. An index
            // past the last Accessible child gives null.
            if (child instanceof Accessible && i-- == 0)
                return (Accessible) child;
        }
        return null;
    }

    public Locale getLocale() {
        return component.getLocale();
    }

    public void componentShown(ComponentEvent e) {
        // A null old value with VISIBLE as the new value marks the state as added. componentHidden
        // swaps the pair to mark it as removed.
        firePropertyChange(ACCESSIBLE_STATE_PROPERTY, null, AccessibleState.VISIBLE);
    }

    public void componentHidden(ComponentEvent e) {
        firePropertyChange(ACCESSIBLE_STATE_PROPERTY, AccessibleState.VISIBLE, null);
    }

    /**
     * Size and position changes fire no accessible event.
     */
    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }
}
