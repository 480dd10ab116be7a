package unnamed;

/** Paint values that are not colours. */
public final class PaintConstants {
    /** No paint at all: "none" in the document. */
    public static final Object NONE = new Object() {
        // Prints as the document keyword; compare with NONE by identity, not by this text.
        public String toString() {
            return "none";
        }
    };

    private PaintConstants() {
    }
}
