/*
 * Draws a rectangle shape inside a tree of vector shapes, where each shape is its own component.
 * The setters store the values as given and mark the shape invalid. On the next layout, SvgLayout
 * calls refreshTree, which runs updateBounds. updateBounds maps the stored corners through the
 * world transform, sets the component bounds, and rewrites x, y, width and height into coordinates
 * local to the component. paintShape and contains then read those local values, so they are only
 * meaningful once updateBounds has run.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import unnamed.BaseComponent;
import unnamed.ShapeKind;

public class Rect extends SvgPrimitive {

  /**
   * x, y, width and height are rewritten by updateBounds into coordinates local to the component.
   * logicalX, logicalY, logicalWidth and logicalHeight keep the values as set, so each bounds pass
   * starts from them instead of from earlier output.
   */
  private int x, y, width, height, logicalX, logicalY, logicalWidth, logicalHeight;

  private boolean absolute = false;

  public Rect(ClientContext clientContext) {
    super(clientContext);
  }

  public void setAbsolute(boolean absolute) {
    this.absolute = absolute;
  }

  /**
   * Each setter stores the logical value as well as the current one, then only invalidates, so the
   * real geometry is rebuilt on the next layout pass.
   */
  public void setX(int x) {
    this.x = x;
    this.logicalX = x;
    computeBounds();
    repaint();
  }

  public void setY(int y) {
    this.y = y;
    this.logicalY = y;
    computeBounds();
    repaint();
  }

  public void setWidth(int width) {
    this.width = width;
    this.logicalWidth = width;
    computeBounds();
    repaint();
  }

  public void setHeight(int height) {
    this.height = height;
    this.logicalHeight = height;
    computeBounds();
    repaint();
  }

  public boolean contains(int x, int y) {

    // This hit test uses the local values written by updateBounds, and both edges count as inside.
    if (x < this.x || x > this.x + this.width) {
      return false;
    } else if (y < this.y || y > this.y + this.height) {
      return false;
    } else {
      return true;
    }
  }

  public void updateBounds() {

    computeTransform();

    // After this line worldTransform is never null, so both transform branches below always run.
    if (worldTransform == null) {
      worldTransform = new Matrix();
    }

    // The width may be negative, so the corners are sorted. For example, x 10 with width -4
    // gives x1 6 and x2 10.
    int dX2 = logicalX + logicalWidth;
    int dY2 = logicalY + logicalHeight;

    int x1 = logicalX < dX2 ? logicalX : dX2;
    int x2 = logicalX < dX2 ? dX2 : logicalX;

    int y1 = logicalY < dY2 ? logicalY : dY2;
    int y2 = logicalY < dY2 ? dY2 : logicalY;

    // The width and height passed here are always replaced in the branch below, because
    // worldTransform is non-null by this point.
    Rectangle bounds = new Rectangle(x1, y1, x2, y2);

    if (worldTransform != null) {

      float scaleX = worldTransform.getScaleX();
      float scaleY = worldTransform.getScaleY();
      bounds.x = worldTransform.transformX(x1);
      bounds.y = worldTransform.transformY(y1);

      // A relative shape scales its size with the transform, so width 10 at scaleX 2 gives 20. An
      // absolute shape keeps its logical size whatever the scale.
      if (!absolute) {
        bounds.width = Math.abs((int) ((x2 - x1) * scaleX));
        bounds.height = Math.abs((int) ((y2 - y1) * scaleY));
      } else {
        bounds.width = Math.abs(x2 - x1);
        bounds.height = Math.abs(y2 - y1);
      }

      // With a negative scale the transformed x1 is the right edge. For example, transformed x 50
      // with width 20 gives bounds.x 30.
      if (scaleX < 0) {
        bounds.x -= bounds.width;
      }
      if (scaleY < 0) {
        bounds.y -= bounds.height;
      }
    }

    // Half the stroke pads the bounds. Integer division makes stroke 1 add nothing and stroke 3
    // add 1.
    int strokeWidth = getStrokeWidth();
    bounds.x -= strokeWidth / 2;
    bounds.y -= strokeWidth / 2;
    bounds.width += strokeWidth / 2;
    bounds.height += strokeWidth / 2;

    int aX1 = x1;
    int aX2 = x2;
    int aY1 = y1;
    int aY2 = y2;

    if (worldTransform != null) {
      aX1 = worldTransform.transformX(x1);
      aY1 = worldTransform.transformY(y1);
      aX2 = worldTransform.transformX(x2);
      aY2 = worldTransform.transformY(y2);
    }

    // corners relative to the component's own bounds
    int rX1 = aX1 - bounds.x;
    int rX2 = aX2 - bounds.x;
    int rY1 = aY1 - bounds.y;
    int rY2 = aY2 - bounds.y;

    // Taking the smaller corner keeps the local origin at the top left, even when a negative scale
    // swapped the transformed corners.
    this.x = rX1 < rX2 ? rX1 : rX2;
    this.y = rY1 < rY2 ? rY1 : rY2;

    if (!absolute) {
      this.width = rX1 < rX2 ? rX2 - rX1 : rX1 - rX2;
      this.height = rY1 < rY2 ? rY2 - rY1 : rY1 - rY2;
    } else {
      this.width = Math.abs(x2 - x1);
      this.height = Math.abs(y2 - y1);
    }

    // drawRoundRect covers width + 1 pixels, so the bounds grow by one to keep the right and
    // bottom edges visible.
    bounds.width++;
    bounds.height++;

    setBounds(bounds);

    repaint();
  }

  protected void paintShape(Graphics g) {
    g.setColor(getColor());

    drawFramedRect(x, y, width, height, getStrokeWidth(), getEffectiveFill(), g, getColor());
  }

  /**
   * Draws nothing for a non-positive size and treats a negative stroke as 0. The fill is inset by
   * the stroke: stroke 3 and width 20 fill from x + 3 with width 16. A null color falls back to
   * the Graphics color. A thicker stroke is drawn as nested one-pixel outlines, so stroke 3 draws
   * widths 20, 18 and 16.
   */
  public static void drawFramedRect(int x, int y, int width, int height, int strokeWidth,
    Object fill, Graphics g, Color color) {

    Color c = g.getColor();

    if (width <= 0 || height <= 0) {
      return;
    }
    if (strokeWidth < 0) {
      strokeWidth = 0;
    }
    if (fill != null) {
      BaseComponent.fillArea(g, x + strokeWidth, y + strokeWidth, width - 2 * strokeWidth + 2, height - 2
        * strokeWidth + 2, ShapeKind.RECTANGLE, fill);
    }
    if (color == null) {
      color = c;
    }
    g.setColor(color);
    if (strokeWidth == 1) {
      g.drawRoundRect(x, y, width, height, 0, 0);
    } else if (strokeWidth > 1) {
      for (int i = 0; i < strokeWidth; i++) {
        g.drawRoundRect(x + i, y + i, width - 2 * i, height - 2 * i, 0, 0);
      }
    }
  }

}
