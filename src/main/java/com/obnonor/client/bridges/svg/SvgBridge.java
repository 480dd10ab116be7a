/*
 * Creates an SvgRoot, in group mode for a "g" element, and turns the presentation attributes
 * common to the shapes (transform, fill, stroke, stroke width, dash array and anti-aliasing) into
 * calls on the SvgPrimitive component, passing the rest to PanelBridge. The shape bridges handle
 * their own attributes first and delegate here. Attribute names are interned so every bridge can
 * compare them with ==, and toMatrix parses the transform string.
 */
package com.obnonor.client.bridges.svg;

import com.obnonor.client.bridges.PanelBridge;
import com.obnonor.client.svg.Matrix;
import com.obnonor.client.svg.SvgPrimitive;
import com.obnonor.client.svg.SvgRoot;
import com.obnonor.client.tags.AttributeConversionException;
import com.obnonor.client.tags.AttributeConverter;
import com.obnonor.xml.events.AttributeChangeEvent;

import java.util.StringTokenizer;
import java.util.Vector;

public class SvgBridge extends PanelBridge {

    /**
     * Interned so identity comparison with event names works; the public constants are shared with
     * the shape bridges.
     */
    private static final String TRANSFORM_ATTR = "transform".intern();
    private static final String FILL_ATTR = "fill".intern();
    private static final String STROKE_ATTR = "stroke".intern();
    private static final String STROKE_WIDTH_ATTR = "stroke-width".intern();
    public static final String RADIUS_X = "rx".intern();
    public static final String RADIUS_Y = "ry".intern();
    public static final String CENTER_X = "cx".intern();
    public static final String CENTER_Y = "cy".intern();
    public static final String RADIUS = "r".intern();
    public static final String POINTS = "points".intern();
    public static final String PATH_DATA = "d".intern();

    public static final String MARKER_START = "marker-start".intern();
    public static final String MARKER_END = "marker-end".intern();
    public static final String ANTI_ALIAS = "antiAlias".intern();
    /**
     * Parallel to MARKER_VALUES: the name at index i maps to the value at index i.
     */
    public static final String MARKER_NAMES[] = {"#arrowhead1", "#arrowhead2"};
    public static final int MARKER_VALUES[] = {1, 2};

    public static final String STROKE_DASH_ARRAY = "stroke-dasharray".intern();


    protected void createUiComponent() {
        if (getElement().getLocalName().equals("g"))
          setUiComponent(new SvgRoot(getApplicationContext(),true));
        else
          setUiComponent(new SvgRoot(getApplicationContext(),false));

    }

    public void attributeSet(AttributeChangeEvent evt) {
        String name = evt.getName();
        String val = evt.getNewValue();

        SvgPrimitive r = (SvgPrimitive) getUiComponent();

        if (name == TRANSFORM_ATTR) {
            r.setTransform(toMatrix(val));

        } else if ((name == FILL_ATTR)) {
            r.setFill(AttributeConverter.toPattern(val, getSession()));
        } else if (name == STROKE_ATTR) {
            r.setColor(AttributeConverter.toColor(val));
        } else if (name == STROKE_WIDTH_ATTR) {
            r.setStrokeWidth(AttributeConverter.toInteger(val));
        } else if (name == STROKE_DASH_ARRAY) {
            r.setDashArray(AttributeConverter.toFloats(val));
        }  else if (name == ANTI_ALIAS) {
            r.setAntiAlias(AttributeConverter.toTriState(val));
        }
        else {
            super.attributeSet(evt);
        }


    }

    /**
     * Builds one Matrix by applying each space-separated scale(...) or translate(...) term in
     * order; other terms, such as rotate, are skipped. One argument is used for both axes, two or
     * more use the first two, and empty parentheses apply nothing. "translate(10,20) scale(2)"
     * translates by 10,20 and then scales by 2,2.
     */
    public static Matrix toMatrix(String val) {
        if (AttributeConverter.isEmptyOrNull(val)) throw new AttributeConversionException(val,"matrix",null);
        // Spaces split terms, so "translate(10, 20)" becomes two entries; the first has no ")" and
        // its substring fails.
        Vector opcodes = splitTokens(val.trim(), " ");     //take anything separated by space...

        // Reached when the value holds only spaces.
        if (opcodes.size() < 1) throw new AttributeConversionException(val,"matrix",null);

        Matrix curr = new Matrix();
        for (int i = 0; i < opcodes.size(); i++) {
            String entry = (String) opcodes.elementAt(i);
            if (entry.startsWith("scale") || entry.startsWith("translate")) {

                int openParen = entry.indexOf("(");
                int closeParen = entry.indexOf(")");
                try {
                    String dat = entry.substring(openParen + 1, closeParen);
                    Vector args = splitTokens(dat, ",");

                    float mx,my;

                    if (args.size() >= 1) {
                        if (args.size()==1) {
                          mx =my= Float.valueOf((String) args.elementAt(0)).floatValue();

                        } else {
                         mx = Float.valueOf((String) args.elementAt(0)).floatValue();
                         my = Float.valueOf((String) args.elementAt(1)).floatValue();
                        }
                        if (entry.startsWith("scale")) curr.scale(mx,my);
                        else curr.translate(mx,my);
                    }
                } catch (Exception e) {
                   // Any parse or substring failure, including missing parentheses, ends the whole
                   // conversion.
                   throw new AttributeConversionException(val,"matrix",null);
                }

            }

        }
        return curr;
    }

    /**
     * StringTokenizer skips empty tokens, so repeated separators collapse; each piece is trimmed.
     */
    private static Vector splitTokens(String s, String sep) {
        StringTokenizer st = new StringTokenizer(s, sep);     
        Vector opcodes = new Vector();
        while (st.hasMoreTokens()) {
            String entry = st.nextToken().trim();
            opcodes.addElement(entry);
        }
        return opcodes;
    }
}
