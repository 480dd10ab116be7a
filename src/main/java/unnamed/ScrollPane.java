package unnamed;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Shows part of one view component; a scrollbar appears on each axis where the view's preferred
 * size is larger than the pane. A view smaller than the pane is stretched to fill it.
 */
public class ScrollPane extends ov {
    /**
     * Scrollbar thickness in pixels, and also the side of the corner square.
     */
    private static final int BAR = 14;

    private final ji horizontal;
    private final ji vertical;
    private Component view;

    public ScrollPane(ClientContext clientContext) {
        super(clientContext);
        horizontal = new ji(clientContext);
        vertical = new ji(clientContext);
        vertical.setOrientation(ji.VERTICAL);
        add(horizontal);
        add(vertical);
    }

    public ji getHorizontalScrollbar() {
        return horizontal;
    }

    public ji getVerticalScrollbar() {
        return vertical;
    }

    public void setView(Component view) {
        // The old view is removed first, so the pane holds only one view besides the two bars.
        if (this.view != null) remove(this.view);
        this.view = view;
        add(view);
    }

    public void doLayout() {
        Dimension d = view.getPreferredSize();
        int w = getWidth();
        int h = getHeight();
        boolean needH = d.width > w;
        // A horizontal bar takes height away, and a vertical bar takes width away, so each check
        // can turn on the other. Pane 100 by 100, view 95 by 150: needV is set, then 95 > 86 turns
        // needH on.
        boolean needV = d.height > (needH ? h - BAR : h);
        needH = needH || (needV && d.width > w - BAR);
        if (needV) w -= BAR;
        if (needH) h -= BAR;
        horizontal.setVisible(needH);
        vertical.setVisible(needV);
        horizontal.setBounds(0, h, w, BAR);
        vertical.setBounds(w, 0, BAR, h);
        // The extent is at least the viewport, so a smaller view is stretched and the value clamps
        // to 0.
        horizontal.setValues(horizontal.getValue(), w, Math.max(d.width, w));
        vertical.setValues(vertical.getValue(), h, Math.max(d.height, h));
        // The view is shifted by the scroll values, so its visible part lands at the pane's
        // origin.
        view.setBounds(-horizontal.getValue(), -vertical.getValue(), Math.max(d.width, w), Math.max(d.height, h));
    }

    /** Covers the view in the corner between two shown scrollbars. */
    public void paint(Graphics g) {
        super.paint(g);
        if (horizontal.isVisible() && vertical.isVisible()) {
            g.setColor(Color.lightGray);
            g.fillRect(vertical.getX(), horizontal.getY(), BAR, BAR);
        }
    }
}
