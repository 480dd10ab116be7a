/*
 * Builds a Polyline for a "polyline" element and a Polygon for any other, and sets their vertices
 * from the "points" attribute as integers.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.svg.Polygon;
import com.obnonor.client.svg.Polyline;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

public class PolylineBridge extends SvgBridge {

    protected void createUiComponent() {
        if (getElement().getLocalName().equals("polyline"))
            setUiComponent(new Polyline(getApplicationContext()));
        else
            setUiComponent(new Polygon(getApplicationContext()));
    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        // Both component kinds go through this cast, so a Polygon is handled as a Polyline here.
        Polyline p = (Polyline) getUiComponent();

        if (name == SvgBridge.POINTS) {
            p.setPoints(AttributeConverter.toIntegers(val));

        } else {
            super.attributeSet(evt);
        }

    }
}
