/*
 * A lightweight container that paints in three layers: a background fill over its whole area, then
 * its own shape (by default its text at the top left), then its children. Its public bounds
 * rectangle follows every reshape, and BaseLayout reads its fill-parent flag. Changing the text
 * invalidates the component, so the preferred size is measured again. That size comes from the
 * text only while there are no children.
 */
package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The toolkit's base component: a background fill, an optional text, and its children.
 */
public class BaseComponent extends UiComponent {
    private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    /** Kept equal to the AWT bounds. */
    public Rectangle bounds = new Rectangle();

    protected ClientContext clientContext;
    private boolean fillParent;
    private Object backgroundFill;
    private String text;

    public BaseComponent(ClientContext clientContext) {
        this.clientContext = clientContext;
    }

    /**
     * AWT routes setBounds, setLocation and setSize through reshape, so this override keeps bounds
     * in step with each move or resize.
     */
    public void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        bounds.setBounds(x, y, width, height);
    }

    public void setFillParent(boolean fillParent) {
        this.fillParent = fillParent;
    }

    public boolean isFillParent() {
        return fillParent;
    }

    /** A Color, a PaintSource or PaintConstants.NONE. */
    public void setBackgroundFill(Object fill) {
        backgroundFill = fill;
        repaint();
    }

    public Object getBackgroundColor() {
        return backgroundFill;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    public Font getFont() {
        Font font = super.getFont();
        // Falls back to plain 12-point Dialog when neither this component nor a parent supplies a
        // font.
        return font != null ? font : DEFAULT_FONT;
    }

    public Dimension getPreferredSize() {
        // Example: text measuring 14 pixels wide and 15 high, with zero insets, gives 14 by 15.
        // With any child, the layout manager decides instead.
        if (getComponentCount() == 0 && text != null) {
            FontMetrics fm = getFontMetrics(getFont());
            Insets insets = getInsets();
            return new Dimension(fm.stringWidth(text) + insets.left + insets.right,
                fm.getHeight() + insets.top + insets.bottom);
        }
        return super.getPreferredSize();
    }

    public void paint(Graphics g) {
        // Background first, then the shape, then the children, so the children stay on top.
        fillArea(g, 0, 0, getWidth(), getHeight(), ShapeKind.RECTANGLE, backgroundFill);
        paintShape(g);
        super.paint(g);
    }

    /** Draws the component's own content; by default its text. */
    protected void paintShape(Graphics g) {
        if (text != null) {
            Color foreground = getForeground();
            g.setColor(foreground != null ? foreground : Color.black);
            g.setFont(getFont());
            // A baseline at the ascent puts the top of the text at y = 0.
            g.drawString(text, 0, g.getFontMetrics().getAscent());
        }
    }

    /** Fills the area with a Color or a PaintSource; NONE or null draws nothing. */
    public static void fillArea(Graphics g, int x, int y, int width, int height, ShapeKind kind, Object fill) {
        // The previous colour or paint is restored, so later drawing on the same Graphics is
        // unaffected. A gradient runs from the start colour at the top edge to the end colour at
        // the bottom edge. A PaintSource on a Graphics that is not a Graphics2D draws nothing.
        if (fill instanceof Color) {
            Color old = g.getColor();
            g.setColor((Color) fill);
            g.fillRect(x, y, width, height);
            g.setColor(old);
        } else if (fill instanceof PaintSource && g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            java.awt.Paint old = g2.getPaint();
            PaintSource source = (PaintSource) fill;
            g2.setPaint(new GradientPaint(x, y, source.getStartColor(), x, y + height, source.getEndColor()));
            g2.fillRect(x, y, width, height);
            g2.setPaint(old);
        }
    }
}
