/*
 * Holds the element and attribute names as literal constants, so code can compare them with ==
 * against the names Element interns.
 */
package unnamed;

/** Element and attribute names as the document spells them (literals, so interned). */
public final class XmlNames {
    public static final String ORIENTATION = "orientation";
    public static final String HORIZONTAL = "horizontal";
    public static final String VERTICAL = "vertical";
    /**
     * Index 0 is horizontal and 1 is vertical, the same as Adjustable's HORIZONTAL and VERTICAL,
     * which ji uses.
     */
    public static final String[] ORIENTATION_NAMES = {HORIZONTAL, VERTICAL};
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String STYLE_CLASS = "styleClass";
    public static final String SCROLLBAR = "scrollbar";
    public static final String ON_SELECT = "onSelect";
    public static final String ON_STATE_CHANGE = "onStateChange";
    public static final String X_GRID_COLOR = "xGridColor";
    public static final String Y_GRID_COLOR = "yGridColor";
    public static final String TEXT = "text";

    private XmlNames() {
    }
}
