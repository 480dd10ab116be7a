/*
 * Drives a Line component from SVG line attributes: integer end points x1, y1, x2, y2 and start
 * and end markers named as in MARKER_NAMES, with the rest going to SvgBridge. A companion
 * SvgLayoutBridge, sharing the session and the line's own layout, is created with the component
 * and unloaded before the bridge itself.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.svg.Line;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import unnamed.AttributeNames;

public class LineBridge extends SvgBridge {

    protected void createUiComponent() {
        Line l = new Line(getApplicationContext());
        // The layout bridge is handed the Line's own layout manager instead of creating one.
        SvgLayoutBridge bridge = new SvgLayoutBridge();
        bridge.setSession(getSession());
        bridge.setLayoutManager(l.getLayout());
        setUiComponent(l);
        setLayoutBridge(bridge);
    }
    public void unload() {
        // Null-checked because the layout bridge is only set in createUiComponent.
        if (getLayoutBridge()!=null) getLayoutBridge().unload();
        super.unload();
    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        Line l = (Line) getUiComponent();

        if (name == AttributeNames.X1) {
            l.setX1(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.Y1) {
            l.setY1(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.X2) {
            l.setX2(AttributeConverter.toInteger(val));
        } else if (name == AttributeNames.Y2) {
            l.setY2(AttributeConverter.toInteger(val));
        } else if (name == SvgBridge.MARKER_START) {
            // MARKER_NAMES and MARKER_VALUES are parallel arrays, so "#arrowhead2" pairs with 2.
            l.setStartMarker(AttributeConverter.toIntFromEnum(val,SvgBridge.MARKER_NAMES,SvgBridge.MARKER_VALUES));
        } else if (name == SvgBridge.MARKER_END) {
            l.setEndMarker(AttributeConverter.toIntFromEnum(val,SvgBridge.MARKER_NAMES,SvgBridge.MARKER_VALUES));            
        } else {
            super.attributeSet(evt);
        }

    }
}
