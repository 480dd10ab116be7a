/*
 * Checks that a window's script object minimizes, maximizes, restores and closes the window,
 * reports the size state as a string, and acts only through title-bar buttons that are visible.
 * setUp builds a session, a desktop panel and a window added to that panel, then gets the script
 * object from ScriptObjectManager, so each test starts from a fresh, restored window.
 */
package com.obnonor.client.scriptobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnonor.client.ClientSessionImpl;

import org.junit.Before;
import org.junit.Test;

import unnamed.PanelComponent;
import unnamed.WindowComponent;

public class WindowScriptObjectTest {
    private PanelComponent desktop;
    private WindowComponent window;
    private WindowScriptObject script;

    @Before
    public void setUp() {
        ClientSessionImpl session = new ClientSessionImpl(".");
        desktop = new PanelComponent(session.getUiContext());
        window = new WindowComponent(session.getUiContext(), "Orders", true, false);
        desktop.add(window);
        // The cast relies on the manager returning a WindowScriptObject for a WindowComponent; any
        // other type fails here with a ClassCastException.
        script = (WindowScriptObject) ScriptObjectManager.createScriptObject(window);
    }

    @Test
    public void stateRoundTrip() {
        script.minimizeWindow();
        assertEquals("MINIMIZED", script.getSizeState());
        // Repeating minimize, and later maximize, checks that a second identical call leaves the
        // state as it is.
        script.minimizeWindow();
        assertEquals("MINIMIZED", script.getSizeState());
        script.maximizeWindow();
        assertEquals("MAXIMIZED", script.getSizeState());
        script.maximizeWindow();
        assertEquals("MAXIMIZED", script.getSizeState());
        script.restoreWindow();
        assertEquals("RESTORED", script.getSizeState());
        // Closing both hides the window and detaches it, which leaves the desktop with zero
        // children.
        script.closeWindow();
        assertFalse(window.isVisible());
        assertEquals(0, desktop.getComponentCount());
    }

    @Test
    public void buttonsAnswerOnlyWhileShowing() {
        assertTrue(script.isClosable() && script.isMaximizable() && script.isMinimizable());
        window.getCloseButton().setVisible(false);
        window.getMaximizeButton().setVisible(false);
        window.getMinimizeButton().setVisible(false);
        assertFalse(script.isClosable());
        assertFalse(script.isMaximizable());
        assertFalse(script.isMinimizable());
    }

    @Test
    public void hiddenButtonsAreNotClicked() {
        // With the minimize button hidden, minimizeWindow does nothing, so the window stays
        // RESTORED.
        window.getMinimizeButton().setVisible(false);
        script.minimizeWindow();
        assertEquals("RESTORED", script.getSizeState());
        script.maximizeWindow();
        // The window is maximized while the button still shows. Hiding the maximize button then
        // blocks restoreWindow too, so restoring depends on that button.
        window.getMaximizeButton().setVisible(false);
        script.restoreWindow();
        assertEquals("MAXIMIZED", script.getSizeState());
        window.getCloseButton().setVisible(false);
        script.closeWindow();
        assertTrue(window.isVisible());
        assertSame(desktop, window.getParent());
    }
}
