/*
 * Drives a Path component from SVG path attributes: "d" becomes a flat coordinate array through
 * toPath, and marker-start and marker-end map to integer marker codes, with the rest going to
 * SvgBridge. As with lines, a SvgLayoutBridge bound to the path's layout is created alongside the
 * component and unloaded first.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.svg.Path;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import java.util.StringTokenizer;

public class PathBridge extends SvgBridge {

    protected void createUiComponent() {
        Path p = new Path(getApplicationContext());
        SvgLayoutBridge bridge = new SvgLayoutBridge();
        bridge.setSession(getSession());
        bridge.setLayoutManager(p.getLayout());
        setUiComponent(p);
        setLayoutBridge(bridge);
    }
    public void unload() {

        if (getLayoutBridge()!=null) getLayoutBridge().unload();
        super.unload();
    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        Path p = (Path) getUiComponent();

        if (name == SvgBridge.PATH_DATA) {
            p.setPoints(toPath(val));
        } else if (name == SvgBridge.MARKER_START) {
            p.setStartMarker(AttributeConverter.toIntFromEnum(val,SvgBridge.MARKER_NAMES,SvgBridge.MARKER_VALUES));
        } else if (name == SvgBridge.MARKER_END) {
            p.setEndMarker(AttributeConverter.toIntFromEnum(val,SvgBridge.MARKER_NAMES,SvgBridge.MARKER_VALUES));
        } else {
            super.attributeSet(evt);
        }

    }

    /**
     * Accepts a single curve: a command token that is skipped, a start point, then "C" with three
     * more points or "Q" with two, all whitespace-separated integers. "M 10 20 C 30 40 50 60 70
     * 80" gives {10,20,30,40,50,60,70,80}, and "M 0 0 Q 5 5 9 0" gives {0,0,5,5,9,0}. Tokens after
     * the curve are ignored.
     */
    public static int[] toPath(String val) {
        if (AttributeConverter.isEmptyOrNull(val)) throw new AttributeConversionException(val,"path",null);

        // Only whitespace separates, so "10,20" stays one token and fails parseInt.
        StringTokenizer st = new StringTokenizer(val); //any whitespace
        int coords[] = null;
        try {
            st.nextToken(); // skip the leading command token
            int startx = Integer.parseInt(st.nextToken());
            int starty = Integer.parseInt(st.nextToken());
            String mode = st.nextToken();
            if (mode.equals("C")) {
                coords = new int[8];
                coords[0] = startx;
                coords[1] = starty;
                for (int i = 0; i < 6; i++) {
                    coords[i + 2] = Integer.parseInt(st.nextToken());
                }
            } else if (mode.equals("Q")) {
                coords = new int[6];
                coords[0] = startx;
                coords[1] = starty;
                for (int i = 0; i < 4; i++) {
                    coords[i + 2] = Integer.parseInt(st.nextToken());
                }
            }
        } catch (Exception e) {
            throw new AttributeConversionException(val, "path", e);
        }

        // A command other than C or Q leaves coords null and is rejected here.
        if (coords == null) throw new AttributeConversionException(val, "path", null);

        return coords;
    }
}
