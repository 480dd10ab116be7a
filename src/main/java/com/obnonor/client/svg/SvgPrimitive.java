/*
 * Forms the abstract base of the shape tree. Stroke width, color, fill, dash array and anti-alias
 * each have an unset marker, and their getters walk up through SvgPrimitive parents. Each getter
 * falls back to its own default at the top: stroke 1, fill black, color null, dash null,
 * anti-alias -1. computeTransform combines the parent's world transform with the shape's own
 * transform. refreshTree runs updateBounds from the top down so that children see the new parent
 * transform. paint wraps the container painting with the requested anti-alias mode.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

import unnamed.BaseContainer;
import unnamed.PaintSource;
import unnamed.RenderingMode;
import unnamed.PaintConstants;

public abstract class SvgPrimitive extends BaseContainer {

  /**
   * These values serve both as anchors and as Text alignments; ALIGN_START leaves the position
   * unchanged.
   */
  public static int ALIGN_START = 1;
  public static int ALIGN_END = 2;
  public static int ALIGN_CENTER = 3;

  /**
   * A stroke width of -1, or a null color, fill or dash array, means the value is taken from the
   * parent.
   */
  private int strokeWidth = -1;
  private Color color = null;
  private Object fill = null;
  private float[] dashArray = null;

  protected Matrix transform = null;
  /**
   * Children read this through getParentTransform, so the parent's value must be computed before
   * theirs.
   */
  protected Matrix worldTransform = null;

  protected int anchorX = ALIGN_START;
  protected int anchorY = ALIGN_START;

  /**
   * -1 means inherit. getAntiAlias returns -1 when no ancestor sets a value.
   */
  private int antiAlias = -1;

  public SvgPrimitive(ClientContext clientContext) {
    super(clientContext);

    setBackgroundFill(PaintConstants.NONE);
  }

  public void setAnchorX(int anchor) {
    this.anchorX = anchor;
  }

  public void setAnchorY(int anchor) {
    this.anchorY = anchor;
  }

  /**
   * A point counts as inside only if it passes both the component bounds check and the shape's own
   * contains test.
   */
  public boolean inside(int x, int y) {
    if (!super.inside(x, y)) {
      return false;
    }
    return contains(x, y);
  }

  public void setAntiAlias(int antiAlias) {
    // Setting an unchanged value returns early and skips the repaint.
    if (this.antiAlias == antiAlias) {
      return;
    }
    this.antiAlias = antiAlias;
    repaint();
  }

  public int getAntiAlias() {
    if (antiAlias != -1) {
      return antiAlias;
    }

    Container parent = getParent();
    if (parent instanceof SvgPrimitive) {
      return ((SvgPrimitive)parent).getAntiAlias();
    }

    return -1;
  }

  /**
   * SvgLayout uses this to place children that have Float constraints.
   */
  public Point pointAt(float at) {
    return new Point(0, 0);
  }

  abstract public boolean contains(int x, int y);

  abstract public void updateBounds();

  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    computeBounds();
    repaint();
  }

  public void setDashArray(float[] dashArray) {
    this.dashArray = dashArray;
    repaint();
  }

  public float[] getDashArray() {
    // An empty array counts as unset, so the value is inherited.
    if (dashArray != null && dashArray.length > 0) {
      return dashArray;
    } else {
      Container parent = getParent();
      if (parent != null && parent instanceof SvgPrimitive) {
        return ((SvgPrimitive)parent).getDashArray();
      } else {
        return null;
      }
    }
  }

  public int getStrokeWidth() {
    if (strokeWidth != -1) {
      return strokeWidth;
    } else {
      Container parent = getParent();
      if (parent != null && parent instanceof SvgPrimitive) {
        return ((SvgPrimitive)parent).getStrokeWidth();
      } else {
        return 1;
      }
    }
  }

  public void setColor(Color c) {
    color = c;
    repaint();
  }

  public Color getColor() {
    if (color != null) {
      return color;
    } else {
      Container parent = getParent();
      if (parent != null && parent instanceof SvgPrimitive) {
        return ((SvgPrimitive)parent).getColor();
      } else {
        return null;
      }
    }
  }

  public void setFill(Object fill) {
    this.fill = fill;
    repaint();
  }

  public Object getEffectiveFill() {
    if (fill != null) {
      return fill;
    } else {
      Container parent = getParent();
      if (parent != null && parent instanceof SvgPrimitive) {
        return ((SvgPrimitive)parent).getEffectiveFill();
      } else {
        // PaintConstants.NONE is non-null, so a shape set to NONE does not inherit a fill.
        // getFillColor turns NONE into null.
        return Color.black;
      }
    }
  }

  public Object getFill() {
    return fill;
  }

  public Color getFillColor() {
    Object fill = getEffectiveFill();
    if (fill == null || fill == PaintConstants.NONE) {
      return null;
    }
    if (fill instanceof Color) {
      return (Color)fill;
    } else {
      // A fill that is neither Color nor PaintSource throws ClassCastException here.
      return ((PaintSource)fill).toColor();
    }
  }

  /**
   * Unlike the other setters, this one recomputes the whole subtree at once instead of waiting for
   * layout.
   */
  public void setTransform(Matrix m) {
    this.transform = m;
    computeTransform();
    refreshTree();
  }

  /**
   * Marks the shape invalid, so that the parent's SvgLayout rebuilds it with refreshTree on the
   * next layout.
   */
  public void computeBounds() {
    invalidate();
  }

  /**
   * The parent updates first, so each child's computeTransform reads the new parent world
   * transform. The whole subtree is refreshed, through nested groups.
   */
  public void refreshTree() {
    updateBounds();
    for (int i = 0; i < getComponentCount(); i++) {
      Component child = getComponent(i);
      if (child instanceof SvgPrimitive) {
        ((SvgPrimitive)child).refreshTree();
      }
    }
  }

  /**
   * With neither a parent transform nor an own transform, worldTransform becomes null, which
   * updateBounds reads as the identity.
   */
  protected void computeTransform() {

    Matrix parentTransform = getParentTransform();

    if (parentTransform == null) {
      worldTransform = transform != null ? transform.copy() : null;
    } else {
      // The parent matrix comes first and the shape's own transform is concatenated after it.
      worldTransform = parentTransform.copy();

      if (transform != null) {
        worldTransform.concatenate(transform);
      }
    }
  }

  protected Matrix getParentTransform() {
    // Only SvgPrimitive parents contribute a transform, so a shape under a plain container starts
    // without one.
    if (getParent() != null && getParent() instanceof SvgPrimitive) {
      return ((SvgPrimitive)getParent()).worldTransform;
    } else {
      return null;
    }
  }

  public void paint(Graphics g) {
    RenderingMode renderingMode = RenderingMode.getInstance();

    boolean wasAntiAliased = renderingMode.isEnabled(g);

    int antiAlias = getAntiAlias();

    // Anti-alias 1 forces the rendering mode on, 0 forces it off, and other values keep the current
    // state. The state is restored after painting so siblings are unaffected.
    if (antiAlias == 1 && !wasAntiAliased) {
      renderingMode.setEnabled(g, true);
    } else if (antiAlias == 0 && wasAntiAliased) {
      renderingMode.setEnabled(g, false);
    }

    super.paint(g);

    // The original mode is always restored, so siblings are not affected by this shape's setting.
    renderingMode.setEnabled(g, wasAntiAliased);
  }
}
