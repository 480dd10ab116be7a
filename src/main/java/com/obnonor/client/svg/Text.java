/*
 * Places a text shape at a base point. updateBounds multiplies that point by the world transform's
 * scale factors, moves the component there and sizes it to its preferred size. hAlign and vAlign
 * are read by SvgLayout to pin the text to container edges.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

public class Text extends SvgPrimitive {

  /**
   * 0 means no alignment; SvgLayout acts only on ALIGN_START and ALIGN_END.
   */
  protected int hAlign = 0;
  protected int vAlign = 0;

  protected int baseX = 0;
  protected int baseY = 0;

  protected int x = 0;
  protected int y = 0;

  public Text(ClientContext clientContext) {
    super(clientContext);
  }

  public void setHAlign(int value) {
    hAlign = value;
  }

  public void setVAlign(int value) {
    vAlign = value;
  }

  public void setBaseX(int value) {
    baseX = value;
    x = baseX;
  }

  public void setBaseY(int value) {
    baseY = value;
    y = baseY;
  }

  public boolean contains(int x, int y) {

    if (x < bounds.x
        || x > bounds.x + bounds.width) {
      return false;
    } else if (y < bounds.y
        || y > bounds.y + bounds.height) {
      return false;
    } else {
      return true;
    }
  }

  public void updateBounds() {

    computeTransform();

    // Without a world transform, x and y keep the base values from the setters.
    if (worldTransform != null) {

      float scaleX = worldTransform.getScaleX();
      float scaleY = worldTransform.getScaleY();

      // Only the scale is applied, not translation, and the result is truncated. For example, base
      // 50 at scale 1.5 gives 75.
      x = ((int)(baseX * scaleX));
      y = ((int)(baseY * scaleY));
    }

    setLocation(x, y);

    setSize(getPreferredSize());
    repaint();
  }

}
