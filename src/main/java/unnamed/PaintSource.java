package unnamed;

import java.awt.Color;

/** A vertical gradient from one colour to another. */
public class PaintSource {
    private final Color startColor;
    private final Color endColor;

    public PaintSource(Color startColor, Color endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public Color getStartColor() {
        return startColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    /** The colour that stands for the gradient where only one can be used. */
    public Color toColor() {
        // Uses the start colour, the one fillArea draws along the top edge.
        return startColor;
    }
}
