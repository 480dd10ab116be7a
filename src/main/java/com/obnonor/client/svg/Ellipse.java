package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Ellipse kept as logical center and radii, plus screen values relative to the component's own
 * bounds for painting and hit testing.
 */
public class Ellipse extends SvgPrimitive {
	public Ellipse(ClientContext clientContext) {
		super(clientContext);
	}

	public void setCenterX(int x) {
		centerX = x;
		computeBounds();
		repaint();
	}

	public void setCenterY(int y) {
		centerY = y;
		computeBounds();
		repaint();
	}

	public void setRadiusX(int x) {
		radiusX = x;
		computeBounds();
		repaint();
	}

	public void setRadiusY(int y) {
		radiusY = y;
		computeBounds();
		repaint();
	}

	public void setRadius(int r) {
		radiusX = r;
		radiusY = r;
		computeBounds();
		repaint();
	}

	/**
	 * Standard ellipse test on screen coordinates; with a zero screen radius the float division
	 * gives infinity or NaN, so the point is not contained.
	 */
	public boolean contains(int x, int y) {
		if ((((float) ((x - screenCenterX) * (x - screenCenterX)) / (screenRadiusX * screenRadiusX)) +
		    ((float) ((y - screenCenterY) * (y - screenCenterY)) / (screenRadiusY * screenRadiusY))) <= 1.0f) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Logical bounds are scaled through the transform, then widened by half the stroke on every
	 * side; width and height get one more pixel so the right and bottom edges are not clipped.
	 */
	public void updateBounds() {
		computeTransform();

		if (worldTransform == null) {
			worldTransform = new Matrix(); // Identity
		}

		int x1 = centerX - radiusX;
		int x2 = centerX + radiusX;
		int y1 = centerY - radiusY;
		int y2 = centerY + radiusY;

		// Width and height start as the far corner, not a size; the transform block below always
		// replaces them, because the transform is set just above.
		Rectangle bounds = new Rectangle(x1, y1, x2, y2);  // logical bounds

		if (worldTransform != null) {
			float fsx = worldTransform.getScaleX();  // 位于x轴上的缩放因子
			float fsy = worldTransform.getScaleY();  // 位于y轴上的缩放因子

			bounds.x = worldTransform.transformX(x1);
			bounds.y = worldTransform.transformY(y1);
			bounds.width = Math.abs((int) ((x2 - x1) * fsx));
			bounds.height = Math.abs((int) ((y2 - y1) * fsy));

			// 缩放为负时翻转原点
			if (fsx < 0) {
				bounds.x -= bounds.width;
			}

			if (fsy < 0) {
				bounds.y -= bounds.height;
			}
		}

		int sw = getStrokeWidth();  // 笔画宽度
		bounds.x -= sw / 2;
		bounds.y -= sw / 2;
		bounds.width += 2 * (sw / 2);
		bounds.height += 2 * (sw / 2);

		if (worldTransform != null) {
			screenCenterX = worldTransform.transformX(centerX);
			screenRadiusX = (int) (Math.abs(worldTransform.getScaleX() * radiusX));
			screenCenterY = worldTransform.transformY(centerY);
			screenRadiusY = (int) (Math.abs(worldTransform.getScaleY() * radiusY));
		}

		// This overwrites the transformed centers with the middle of the local bounds; with a
		// stroke of 4 and a radius of 10, the center becomes 12.
		screenCenterX = bounds.width / 2;
		screenCenterY = bounds.height / 2;

		bounds.width++;
		bounds.height++;

		setBounds(bounds);

		repaint();
	}

	protected void paintShape(Graphics g) {
		drawEllipse(screenCenterX, screenCenterY, screenRadiusX, screenRadiusY, getStrokeWidth(), getColor(),
		            getFillColor(), g);
	}

	// 静态贴图椭圆方法
	public static void drawEllipse(int x, int y, int rx, int ry, int sw, Color stroke, Color fill, Graphics g) {
		if ((rx <= 0) || (ry <= 0)) { // radiusX, radiusY
			// 不绘制比零还小的东西
			return;
		}

		// 填充椭圆
		if (fill != null) {
			g.setColor(fill);
			g.fillOval(x - rx, y - ry, 2 * rx, 2 * ry);
		}

		if (stroke == null) {
			return;
		}

		// 绘制笔画
		g.setColor(stroke);

		// Wide strokes are drawn as sw nested ovals, each inset one pixel per step, with copies
		// offset by one pixel in x and in y to fill gaps between rings.
		if (sw > 1) {  // 宽笔画用多个椭圆叠画
			for (int k = 0; k < sw; k++) {
				g.drawOval(x - rx + k, y - ry + k, 2 * rx - 2 * k, 2 * ry - 2 * k);
				g.drawOval(x - rx + k + 1, y - ry + k, 2 * rx - 2 * k, 2 * ry - 2 * k);
				g.drawOval(x - rx + k, y - ry + k + 1, 2 * rx - 2 * k, 2 * ry - 2 * k);
			}
		} else {
			g.drawOval(x - rx, y - ry, 2 * rx, 2 * ry);
		}
	}

	// 逻辑属性
	private int centerX, centerY;
	private int radiusX, radiusY;

	// 屏幕属性
	private int screenCenterX;
	private int screenCenterY;
	private int screenRadiusX;
	private int screenRadiusY;
}
