package unnamed;

/** Geometry attribute names as the document spells them (literals, so interned). */
public final class AttributeNames {
    /**
     * Compile-time literals are interned, so == matches the interned names that Element reports.
     */
    public static final String X = "x";
    public static final String Y = "y";
    public static final String X1 = "x1";
    public static final String Y1 = "y1";
    public static final String X2 = "x2";
    public static final String Y2 = "y2";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    private AttributeNames() {
    }
}
