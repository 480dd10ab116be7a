/*
 * Places a 300 by 200 window in a desktop panel, gets the window's script object from
 * ScriptObjectManager and calls it as a script would, printing each property. The window's size
 * state is printed after each minimize, maximize and restore call.
 */
import com.obnonor.client.ClientSessionImpl;
import com.obnonor.client.scriptobject.ScriptObjectManager;
import com.obnonor.client.scriptobject.WindowScriptObject;

import unnamed.PanelComponent;
import unnamed.WindowComponent;

/**
 * Does the script host's part for a window: gets the window's script object and calls it as a
 * script would, printing each answer. Run: java -cp target/classes examples/ScriptExample.java
 */
public class ScriptExample {
    public static void main(String[] args) {
        ClientSessionImpl session = new ClientSessionImpl(".");
        PanelComponent desktop = new PanelComponent(session.getUiContext());
        WindowComponent window = new WindowComponent(session.getUiContext(), "Orders", true, false);
        window.setBounds(10, 10, 300, 200);
        desktop.add(window);

        // The result is cast to WindowScriptObject, so a different kind of script object coming
        // back fails here with a ClassCastException.
        WindowScriptObject w = (WindowScriptObject) ScriptObjectManager.createScriptObject(window);
        System.out.println("title: " + w.getTitle());
        System.out.println("title bar showing: " + w.isTitleBarShowing());
        System.out.println("title bar background: " + w.getTitleBarBackgroundColor());
        System.out.println("title bar font colour: " + w.getTitleBarFontColor());
        System.out.println("resizable: " + w.isResizable());
        System.out.println("centered: " + w.isCentered());
        System.out.println("closable: " + w.isClosable());
        System.out.println("maximizable: " + w.isMaximizable());
        System.out.println("minimizable: " + w.isMinimizable());
        System.out.println("size state: " + w.getSizeState());
        w.minimizeWindow();
        System.out.println("after minimizeWindow: " + w.getSizeState());
        // Called a second time to show how the size state answers a minimize of a window that is
        // already minimized.
        w.minimizeWindow();
        System.out.println("after minimizeWindow again: " + w.getSizeState());
        w.maximizeWindow();
        System.out.println("after maximizeWindow: " + w.getSizeState());
        w.restoreWindow();
        System.out.println("after restoreWindow: " + w.getSizeState());
        System.out.println("content panel: " + w.getContentPanel().getClass().getSimpleName());
        // After closeWindow, the window and desktop are read directly, not through the script
        // object, to show the window's visibility and how many components the desktop still holds.
        w.closeWindow();
        System.out.println("after closeWindow: visible " + window.isVisible()
            + ", windows on the desktop " + desktop.getComponentCount());
    }
}
