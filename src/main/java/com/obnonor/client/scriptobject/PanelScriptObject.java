package com.obnonor.client.scriptobject;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * What a script sees of a panel: it holds the panel's component and can click components for the
 * script.
 */
public class PanelScriptObject {
    protected Object _componentObject;

    /**
     * Package-private: only ScriptObjectManager creates these.
     */
    PanelScriptObject(Object obj) {
        _componentObject = obj;
    }

    /** Sends a mouse click to the component; null does nothing. */
    protected void fireClick(Component c) {
        if (c != null) {
            // One click at 0,0 with no modifiers; dispatchEvent runs the listeners before it
            // returns.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1,
                false));
        }
    }
}
