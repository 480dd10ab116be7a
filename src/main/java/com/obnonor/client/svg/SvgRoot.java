/*
 * Serves as the top of a shape tree and lays out its children with SvgLayout. When a design size
 * is set and the root is resized, it builds a scale transform from the design size to the actual
 * size. Applying that transform through setTransform refreshes every shape below the root.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

public class SvgRoot extends SvgPrimitive {

  /**
   * -1 means no design size on that axis, which leaves the scale at 1.
   */
  private int designWidth = -1;
  private int designHeight = -1;

  protected boolean fillParent;

  public SvgRoot(ClientContext clientContext) {
    this(clientContext, false);
  }

  public SvgRoot(ClientContext clientContext, boolean fillParent) {
    super(clientContext);
    setLayout(new SvgLayout());

    this.fillParent = fillParent;
    if (this.fillParent) {
      setFillParent(true);
    }
  }

  /**
   * The root's bounds come from its own layout and reshape; only its world transform is derived
   * here, so that its children see the transforms of the groups above it.
   */
  public void updateBounds() {
    computeTransform();
  }

  public boolean contains(int x, int y) {
    // Coordinates are local, and the edges count as inside.
    if (x < 0 || x > bounds.width) {
      return false;
    } else if (y < 0 || y > bounds.height) {
      return false;
    } else {
      return true;
    }
  }

  public void setDesignWidth(int value) {
    designWidth = value;
  }

  public void setDesignHeight(int value) {
    designHeight = value;
  }

  public void reshape(int x, int y, int w, int h) {

    // Only a change of size rebuilds the scale; a plain move does not.
    if (w != bounds.width || h != bounds.height) {
      applyScale(w, h);
    }
    super.reshape(x, y, w, h);
  }

  private void applyScale(int w, int h) {

    // For example, design width 200 with w 400 gives scaleX 2, and an unset design height keeps
    // scaleY 1.
    if (designWidth > 0 || designHeight > 0) {

      float scaleX = 1f;
      float scaleY = 1f;

      if (designWidth > 0) {
        scaleX = (float)w / designWidth;
      }

      if (designHeight > 0) {
        scaleY = (float)h / designHeight;
      }

      if (transform == null) {
        transform = new Matrix();
      } else {
        transform.reset();
      }

      transform.scale(scaleX, scaleY);

      // Any transform previously set on the root is replaced by this scale alone.
      setTransform(transform);
    }
  }

}
