/*
 * Parses XML attribute strings into numbers, lists, booleans, tri-states, percentages, colours,
 * paints and dates. Each parse failure it catches is rethrown as AttributeConversionException,
 * carrying the bad value and the expected type. The list parsers share split, which breaks the
 * text on commas and whitespace; the fixed-word values go through toIntFromEnum; toPattern builds
 * on split and toColor.
 */
package com.obnonor.client.tags;

import com.obnonor.client.ClientSessionImpl;

import java.awt.Color;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import unnamed.PaintConstants;
import unnamed.PaintSource;

/**
 * Converts attribute values; each method throws AttributeConversionException on a bad value.
 */
public final class AttributeConverter {
    private AttributeConverter() {
    }

    public static boolean isEmptyOrNull(String value) {
        // Whitespace-only counts as empty, so "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    public static int toInteger(String value) {
        try {
            // Trims first, so " 42 " gives 42; a null value fails with NullPointerException, which
            // is rethrown like a bad number.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new AttributeConversionException(value, "integer", e);
        }
    }

    /** "1,2 3,4": separated by commas and/or spaces. */
    public static int[] toIntegers(String value) {
        String[] tokens = split(value, "integer list");
        int[] result = new int[tokens.length];
        // Each token goes through toInteger, so one bad token fails the whole list; "1,2 3" gives
        // {1, 2, 3}.
        for (int i = 0; i < tokens.length; i++) result[i] = toInteger(tokens[i]);
        return result;
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            throw new AttributeConversionException(value, "number", e);
        }
    }

    public static float[] toFloats(String value) {
        String[] tokens = split(value, "number list");
        float[] result = new float[tokens.length];
        for (int i = 0; i < tokens.length; i++) result[i] = toFloat(tokens[i]);
        return result;
    }

    private static String[] split(String value, String type) {
        // Null fails here instead of giving an empty list.
        if (value == null) throw new AttributeConversionException(value, type, null);
        // Runs of delimiters count as one, so "1,, 2" gives two tokens and an empty string gives
        // an empty array.
        StringTokenizer st = new StringTokenizer(value, ", \t\n\r");
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++) tokens[i] = st.nextToken();
        return tokens;
    }

    public static boolean toBoolean(String value) {
        // Matches only exact lowercase "true" or "false" with no trimming, so "TRUE" or " true"
        // throw.
        return toIntFromEnum(value, new String[] {"true", "false"}, new int[] {1, 0}) == 1;
    }

    /** "true" 1, "false" 0, "default" -1. */
    public static int toTriState(String value) {
        return toIntFromEnum(value, new String[] {"true", "false", "default"}, new int[] {1, 0, -1});
    }

    /** "50%" gives 0.5. */
    public static float toPercentage(String value) {
        // The % must be the last non-blank character; "50" without it throws.
        if (value == null || !value.trim().endsWith("%")) {
            throw new AttributeConversionException(value, "percentage", null);
        }
        String number = value.trim();
        // Strips the %, then divides: "12.5%" gives 12.5 / 100 = 0.125.
        return toFloat(number.substring(0, number.length() - 1)) / 100f;
    }

    /** "#rrggbb" or a java.awt.Color name such as "red". */
    public static Color toColor(String value) {
        if (value != null) {
            String color = value.trim();
            try {
                if (color.startsWith("#") && color.length() == 7) {
                    // The six hex digits are read as 0xrrggbb, and the colour is fully opaque.
                    return new Color(Integer.parseInt(color.substring(1), 16));
                }
                // Other text is looked up as a public static field of Color, so both "red" and
                // "RED" work.
                Field field = Color.class.getField(color);
                if (field.getType() == Color.class) return (Color) field.get(null);
            } catch (Exception e) {
                throw new AttributeConversionException(value, "color", e);
            }
        }
        // Reached for null, or for a field of another type that fell through from the check above.
        throw new AttributeConversionException(value, "color", null);
    }

    /** "none", a colour, or two colours "c1 c2" for a gradient. */
    public static Object toPattern(String value, ClientSessionImpl session) {
        // Checked first, since "none" would otherwise fail as a colour name.
        if (value != null && value.trim().equals("none")) return PaintConstants.NONE;
        String[] colors = split(value, "pattern");
        // Exactly two tokens make a two-colour PaintSource, for example "red #0000ff". A single
        // token is read as one colour, and any other count fails in toColor.
        if (colors.length == 2) return new PaintSource(toColor(colors[0]), toColor(colors[1]));
        return toColor(value);
    }

    public static int toIntFromEnum(String value, String[] names, int[] values) {
        for (int i = 0; i < names.length; i++) {
            // Exact, case-sensitive match where the first matching name wins; null matches nothing
            // and so throws.
            if (names[i].equals(value)) return values[i];
        }
        throw new AttributeConversionException(value, "one of " + java.util.Arrays.asList(names), null);
    }

    public static Date toDate(String value, SimpleDateFormat format) {
        try {
            // DateFormat.parse reads from the start of the text and ignores anything trailing a
            // valid date. A null value fails as a RuntimeException, which is rethrown like a
            // ParseException.
            return format.parse(value);
        } catch (ParseException e) {
            throw new AttributeConversionException(value, "date", e);
        } catch (RuntimeException e) {
            throw new AttributeConversionException(value, "date", e);
        }
    }
}
