/*
 * Maps the x and y attributes of an SVG text element onto the base position of a Text component;
 * all other attributes go to LabelBridge.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.bridges.LabelBridge;
import com.obnonor.client.svg.Text;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import unnamed.AttributeNames;

public class TextBridge extends LabelBridge {

    protected void createUiComponent() {
        setUiComponent(new Text(getApplicationContext()));
    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        Text t = (Text) getUiComponent();

        // Only integers are taken; whether a fractional coordinate is accepted is up to
        // AttributeConverter.toInteger.
        if (name == AttributeNames.X) {
            t.setBaseX(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.Y) {
            t.setBaseY(AttributeConverter.toInteger(val));

        } else {
            super.attributeSet(evt);
        }

    }
}
