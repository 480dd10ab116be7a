/*
 * Applies attribute changes of an SVG ellipse or circle element to an Ellipse component as
 * integers; init decides once whether the element is a circle, and that flag picks which radius
 * attributes are handled, with the rest going to SvgBridge.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.svg.Ellipse;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

public class EllipseBridge extends SvgBridge {
	/**
	 * When true, "r" sets the radius and "rx"/"ry" fall through to the superclass; when false, it
	 * is the reverse.
	 */
	private boolean _circle=false;
    public EllipseBridge() {
    }

    public void init() {
        // Decided before super.init() runs, so any attributeSet call it makes already sees the
        // flag.
        if (getElement().getLocalName().equals("circle")) _circle=true;
        super.init();
    }

    protected void createUiComponent() {
        Ellipse e = new Ellipse(getApplicationContext());
        setUiComponent(e);

    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        Ellipse e = (Ellipse) getUiComponent();

        if (name == SvgBridge.CENTER_X) {
            e.setCenterX(AttributeConverter.toInteger(val));
        } else if (name == SvgBridge.CENTER_Y) {
            e.setCenterY(AttributeConverter.toInteger(val));
        } else if (name == SvgBridge.RADIUS_X && !_circle) {
            e.setRadiusX(AttributeConverter.toInteger(val));
        } else if (name == SvgBridge.RADIUS_Y && !_circle) {
            e.setRadiusY(AttributeConverter.toInteger(val));
        } else if (name == SvgBridge.RADIUS && _circle) {
            e.setRadius(AttributeConverter.toInteger(val));

        } else {
            super.attributeSet(evt);
        }

    }
}
