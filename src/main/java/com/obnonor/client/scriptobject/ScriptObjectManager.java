package com.obnonor.client.scriptobject;

import java.awt.Color;

import unnamed.PaintSource;
import unnamed.PanelComponent;
import unnamed.WindowComponent;

/**
 * Turns toolkit objects into what a script sees: windows and panels into script objects, colours
 * into "#rrggbb" strings.
 */
public class ScriptObjectManager {
    private ScriptObjectManager() {
    }

    /** Other objects are handed back unchanged. */
    public static Object createScriptObject(Object obj) {
        // Windows are checked first, so an object that is both a window and a panel becomes a
        // window object.
        if (obj instanceof WindowComponent) {
            return new WindowScriptObject(obj);
        }
        if (obj instanceof PanelComponent) {
            return new PanelScriptObject(obj);
        }
        if (obj instanceof PaintSource) {
            // A paint source becomes its colour and falls through, so it also ends up as a string.
            obj = ((PaintSource) obj).toColor();
        }
        if (obj instanceof Color) {
            Color color = (Color) obj;
            // Alpha is dropped: red 255, green 128, blue 0 gives "#ff8000".
            return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        }
        return obj;
    }
}
