package com.obnonor.client.bridges;

import com.obnonor.xml.events.AttributeChangeEvent;

import unnamed.BaseComponent;
import unnamed.XmlNames;

/**
 * The bridge of an element that shows a text: the text attribute becomes the component's text.
 */
public class LabelBridge extends PanelBridge {
    public void attributeSet(AttributeChangeEvent event) {
        // Compared by identity: the event's name must be the same String instance as
        // XmlNames.TEXT. refreshStyles interns its names for this reason.
        if (event.getName() == XmlNames.TEXT) {
            ((BaseComponent) getUiComponent()).setText(event.getNewValue());
        } else {
            super.attributeSet(event);
        }
    }
}
