/*
 * Leaves children where they are, except BaseComponents marked fill-parent, which are stretched
 * over the whole parent from its top-left corner. The preferred size is just large enough to show
 * each child's current bounds.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Children keep their own bounds; fill-parent children take the parent's size.
 */
public class BaseLayout implements LayoutManager {
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component child = parent.getComponent(i);
            if (child instanceof BaseComponent && ((BaseComponent) child).isFillParent()) {
                child.setBounds(0, 0, parent.getWidth(), parent.getHeight());
            }
        }
    }

    /** The union of the children's bounds plus the insets. */
    public Dimension preferredLayoutSize(Container parent) {
        Rectangle union = new Rectangle();
        for (int i = 0; i < parent.getComponentCount(); i++) {
            // The union starts as an empty rectangle at the origin, so it always reaches 0,0.
            // Example: children at (10,5,20,20) and (0,40,30,10) give a union of (0,0,30,50), so
            // the preferred size is 30 by 50 plus insets.
            union.add(parent.getComponent(i).getBounds());
        }
        Insets insets = parent.getInsets();
        return new Dimension(union.x + union.width + insets.left + insets.right,
            union.y + union.height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }
}
