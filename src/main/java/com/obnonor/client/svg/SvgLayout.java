/*
 * Lays out the children of a shape container. layoutContainer visits the children in order and
 * does five things to each. It stretches a fill-parent root over the parent. It rebuilds shapes
 * that were marked invalid. It places children that were added with a Float constraint at the
 * parent's pointAt for that value. It shifts each shape by its anchors. Finally, it pins Text to
 * the container's inset edges when the text has an alignment set.
 */
package com.obnonor.client.svg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BaseLayout;

public class SvgLayout extends BaseLayout implements LayoutManager2 {

  /**
   * Maps each component to its Float position; the map is created on the first Float constraint.
   */
  private Hashtable constraints;

  public void removeLayoutComponent(Component comp) {
    if (constraints != null) {
      constraints.remove(comp);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void addLayoutComponent(Component comp, Object constraints) {
    // Constraints of any other type are ignored, so those components are never placed through
    // pointAt.
    if (constraints instanceof Float) {
      if (this.constraints == null) {
        this.constraints = new Hashtable();
      }
      this.constraints.put(comp, constraints);
    }
  }

  public float getLayoutAlignmentY(Container target) {
    return 0;
  }

  public float getLayoutAlignmentX(Container target) {
    return 0;
  }

  public void invalidateLayout(Container target) {
  }

  public void layoutContainer(Container parent) {

    Rectangle containerBounds = parent.getBounds();
    Insets insets = parent.getInsets();

    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component component = parent.getComponent(i);

      // A fill-parent root takes the parent's full size at the origin, ignoring insets.
      if ((component instanceof SvgRoot) && ((SvgRoot)component).fillParent) {
        component.setBounds(0, 0, parent.getBounds().width, parent.getBounds().height);
      }

      if (component instanceof SvgPrimitive) {
        // Invalid here means computeBounds was called, and refreshTree recomputes this shape and
        // all shapes below it.
        if (!component.isValid()) {
          ((SvgPrimitive)component).refreshTree();
        }
      }

      if (constraints != null) {
        Float at = (Float)constraints.get(component);
        if (at != null) {
          // The parent is cast to SvgPrimitive, so Float constraints work only inside shape
          // containers. The base pointAt returns (0, 0).
          component.setSize(component.getPreferredSize());
          component.setLocation(((SvgPrimitive)parent).pointAt(at.floatValue()));
        }
      }

      if (component instanceof SvgPrimitive) {
        SvgPrimitive child = (SvgPrimitive)component;

        int correctedX = child.getX();
        int correctedY = child.getY();

        // Anchors shift the current location by the component size. For example, ALIGN_CENTER with
        // width 40 at x 100 gives 80.
        if (child.anchorX == SvgPrimitive.ALIGN_CENTER) {
          correctedX -= child.getSize().width / 2;
        } else if (child.anchorX == SvgPrimitive.ALIGN_END) {
          correctedX -= child.getSize().width;
        }

        if (child.anchorY == SvgPrimitive.ALIGN_CENTER) {
          correctedY -= child.getSize().height / 2;
        } else if (child.anchorY == SvgPrimitive.ALIGN_END) {
          correctedY -= child.getSize().height;
        }

        // A Text alignment of START or END replaces the anchored value on that axis; any other
        // value keeps it.
        if (child instanceof Text) {
          Text text = (Text)child;

          if (text.hAlign == SvgPrimitive.ALIGN_START) {
            correctedX = insets.left;
          } else if (text.hAlign == SvgPrimitive.ALIGN_END) {
            correctedX = containerBounds.width - insets.right - text.getSize().width;
          }

          if (text.vAlign == SvgPrimitive.ALIGN_START) {
            correctedY = insets.top;
          } else if (text.vAlign == SvgPrimitive.ALIGN_END) {
            correctedY = containerBounds.height - insets.bottom - text.getSize().height;
          }
        }

        // setLocation is called only when the position actually changes.
        if (correctedX != child.getX() || correctedY != child.getY()) {
          child.setLocation(correctedX, correctedY);
        }

      }

    }
  }

  public Dimension preferredLayoutSize(Container target) {
    return super.preferredLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

}
