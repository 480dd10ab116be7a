package unnamed;

/** The outline that BaseComponent.fillArea fills. */
public enum ShapeKind {
    /**
     * The only kind; fillArea fills a rectangle.
     */
    RECTANGLE
}
