/*
 * Turns the orientation attribute into a setOrientation call on the ji, converting the text
 * through XmlNames.ORIENTATION_NAMES with ORIENTATIONS; every other attribute goes to PanelBridge.
 */
package com.obnonor.client.bridges;

import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import unnamed.XmlNames;
import unnamed.ji;

/** The bridge of a scrollbar: its orientation attribute turns the ji. */
public class ScrollbarBridge extends PanelBridge {
    private static final int[] ORIENTATIONS = {ji.HORIZONTAL, ji.VERTICAL};

    public void attributeSet(AttributeChangeEvent event) {
        // Names are compared by identity, so the event's name must be the very String object
        // XmlNames.ORIENTATION.
        if (event.getName() == XmlNames.ORIENTATION) {
            ((ji) getUiComponent()).setOrientation(
                AttributeConverter.toIntFromEnum(event.getNewValue(), XmlNames.ORIENTATION_NAMES, ORIENTATIONS));
        } else {
            super.attributeSet(event);
        }
    }
}
