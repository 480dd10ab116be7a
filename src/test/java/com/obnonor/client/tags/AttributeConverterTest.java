/*
 * Checks the static converters in AttributeConverter, which turn attribute strings into ints,
 * floats, number lists, booleans, tri-states, enum codes, percentages, colours, paint patterns and
 * dates. Each test pairs accepted inputs with rejected ones. rejects fails unless the conversion
 * throws AttributeConversionException, and any other exception escapes and errors the test.
 */
package com.obnonor.client.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import unnamed.PaintConstants;
import unnamed.PaintSource;

public class AttributeConverterTest {
    /**
     * run declares no checked exceptions, so these lambdas compile only because
     * AttributeConversionException is unchecked.
     */
    private interface Conversion {
        void run();
    }

    /**
     * value is used only to name the accepted input in the failure message.
     */
    private static void rejects(String value, Conversion conversion) {
        try {
            conversion.run();
            fail("accepted " + value);
        } catch (AttributeConversionException expected) {
        }
    }

    @Test
    public void numbersAndLists() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(-12, AttributeConverter.toInteger(" -12 "));
        assertEquals(2.5f, AttributeConverter.toFloat("2.5"), 0f);
        // Commas, spaces or both separate items, so "1,2 3, 4" yields four values.
        assertArrayEquals(new int[] {1, 2, 3, 4}, AttributeConverter.toIntegers("1,2 3, 4"));
        assertArrayEquals(new float[] {1.5f, 2f}, AttributeConverter.toFloats("1.5 2"), 0f);
        // Blank and null count as empty, while "0" does not.
        assertTrue(AttributeConverter.isEmptyOrNull(" ") && AttributeConverter.isEmptyOrNull(null));
        assertFalse(AttributeConverter.isEmptyOrNull("0"));
        rejects("wide", () -> AttributeConverter.toInteger("wide"));
        rejects("1.5", () -> AttributeConverter.toInteger("1.5"));
        rejects("1,x", () -> AttributeConverter.toFloats("1,x"));
        // null must raise AttributeConversionException rather than another exception, because
        // rejects catches only that type.
        rejects(null, () -> AttributeConverter.toInteger(null));
    }

    @Test
    public void enumsBooleansAndPercentages() {
        assertTrue(AttributeConverter.toBoolean("true"));
        assertFalse(AttributeConverter.toBoolean("false"));
        // toTriState maps "default" to -1 and "false" to 0.
        assertEquals(-1, AttributeConverter.toTriState("default"));
        assertEquals(0, AttributeConverter.toTriState("false"));
        // "b" is at index 1 of the names, so the value at index 1, which is 7, is returned.
        assertEquals(7, AttributeConverter.toIntFromEnum("b", new String[] {"a", "b"}, new int[] {3, 7}));
        // "50%" divides by 100 to give 0.5, and the percent sign is required.
        assertEquals(0.5f, AttributeConverter.toPercentage("50%"), 0f);
        rejects("yes", () -> AttributeConverter.toBoolean("yes"));
        rejects("c", () -> AttributeConverter.toIntFromEnum("c", new String[] {"a"}, new int[] {1}));
        rejects("50", () -> AttributeConverter.toPercentage("50"));
        rejects("x%", () -> AttributeConverter.toPercentage("x%"));
    }

    @Test
    public void coloursAndPatterns() {
        // #RRGGBB hex and some colour names are accepted. Five digits, non-hex digits and "purple"
        // are rejected.
        assertEquals(new Color(0x12, 0x34, 0x56), AttributeConverter.toColor("#123456"));
        assertEquals(Color.red, AttributeConverter.toColor("red"));
        // "none" maps to the shared NONE constant, and one colour maps to a plain Color.
        assertSame(PaintConstants.NONE, AttributeConverter.toPattern("none", null));
        assertEquals(Color.blue, AttributeConverter.toPattern("blue", null));
        // Two colours form a gradient from the first to the second, and three are rejected.
        PaintSource gradient = (PaintSource) AttributeConverter.toPattern("#000000 white", null);
        assertEquals(Color.black, gradient.toColor());
        assertEquals(Color.white, gradient.getEndColor());
        rejects("#12345", () -> AttributeConverter.toColor("#12345"));
        rejects("#zzzzzz", () -> AttributeConverter.toColor("#zzzzzz"));
        rejects("purple", () -> AttributeConverter.toColor("purple"));
        rejects("red green blue", () -> AttributeConverter.toPattern("red green blue", null));
    }

    @Test
    public void dates() {
        Calendar date = Calendar.getInstance();
        // The supplied format drives parsing, and the leap day 2024-02-29 must survive it;
        // Calendar months count from zero, hence FEBRUARY.
        date.setTime(AttributeConverter.toDate("2024-02-29", new SimpleDateFormat("yyyy-MM-dd")));
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
        assertEquals(29, date.get(Calendar.DAY_OF_MONTH));
        // A date in another layout is rejected rather than misread.
        rejects("29.02.2024", () -> AttributeConverter.toDate("29.02.2024", new SimpleDateFormat("yyyy-MM-dd")));
    }
}
