/*
 * Applies the SVG rect attributes x, y, width and height to a Rect component, each decoded as an
 * integer; all other attributes, such as fill or transform, go to SvgBridge.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.svg.Rect;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import unnamed.AttributeNames;

public class RectBridge extends SvgBridge {

    protected void createUiComponent() {
        setUiComponent(new Rect(getApplicationContext()));
    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        Rect r = (Rect) getUiComponent();

        // Names are matched by identity against interned constants, so the event must carry the
        // interned string for a branch to fire.
        if (name == AttributeNames.X) {
            r.setX(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.Y) {
            r.setY(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.WIDTH) {
            r.setWidth(AttributeConverter.toInteger(val));

        } else if (name == AttributeNames.HEIGHT) {
            r.setHeight(AttributeConverter.toInteger(val));

        } else {
            super.attributeSet(evt);
        }

    }
}
