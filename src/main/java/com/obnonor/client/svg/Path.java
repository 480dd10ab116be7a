/*
 * Draws one SVG Bezier curve, optionally with markers, from a flat coordinate list. Exactly six
 * values make a quadratic curve through three points; any other length is read as a cubic through
 * its first four points. setPoints fills parallel logical and screen arrays. updateBounds asks
 * GraphicsWrapper11 for the logical curve bounds, maps them through the world transform, pads them
 * and rebases the screen points onto the box, after which paintShape, contains and pointAt work in
 * component-local coordinates. Until points are set the arrays are empty, so bounds stay untouched
 * and nothing is hit.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Path extends SvgPrimitive {
	public Path(ClientContext clientContext) {
		super(clientContext);

		setLayout(new SvgLayout());
	}

	/**
	 * Coordinates alternate x and y, so 6 values give 3 points; the screen arrays start as copies
	 * and are replaced by updateBounds.
	 */
	public void setPoints(int[] coords) {
		logicalXs = new int[coords.length / 2];
		screenXs = new int[coords.length / 2];
		logicalYs = new int[coords.length / 2];
		screenYs = new int[coords.length / 2];

		for (int i = 0; i < coords.length; i += 2) {
			logicalXs[i / 2] = coords[i];
			logicalYs[i / 2] = coords[i + 1];
			screenXs[i / 2] = coords[i];
			screenYs[i / 2] = coords[i + 1];
		}

		if (coords.length == 6) {
			isQuadratic = true;
		} else {
			isQuadratic = false;
		}

		computeBounds();
		repaint();
	}

	public void setStartMarker(int marker) {
		startMarker = marker;
		computeBounds();
		repaint();
	}

	public void setEndMarker(int marker) {
		endMarker = marker;
		computeBounds();
		repaint();
	}

	public Point pointAt(float param) {
		if (isQuadratic) {
			// Evaluates the quadratic or cubic curve at param from the local screen points, so the
			// result is in component coordinates.
			return GraphicsWrapper11.getInstance().getQuadraticPoint(screenXs[0], screenYs[0], screenXs[1], screenYs[1],
			                      screenXs[2], screenYs[2], param);
		} else {
			return GraphicsWrapper11.getInstance().getCubicPoint(screenXs[0], screenYs[0], screenXs[1], screenYs[1],
			                      screenXs[2], screenYs[2], screenXs[3], screenYs[3], param);
		}
	}

	public boolean contains(int x, int y) {
		int sw = getStrokeWidth();

		if (screenXs.length == 0) {
			// No valid d attribute: nothing to hit.
			return false;
		}

		if (isQuadratic) {
			// Hit testing needs no Graphics; the stroke width is the tolerance.
			return GraphicsWrapper11.getInstance().isPointOnQuadraticCurve(new Point(x, y), screenXs[0], screenYs[0],
				screenXs[1], screenYs[1], screenXs[2], screenYs[2],
				sw);
		} else {
			return GraphicsWrapper11.getInstance().isPointOnCubicCurve(new Point(x, y), screenXs[0], screenYs[0],
				screenXs[1], screenYs[1], screenXs[2], screenYs[2],
				screenXs[3], screenYs[3], sw);
		}
	}

	public void updateBounds() {
		if (logicalXs.length == 0) {
			// No valid d attribute: the path keeps empty bounds and is not painted.
			return;
		}

		computeTransform();

		if (worldTransform == null) {
			worldTransform = new Matrix(); // 标识矩阵
		}

		Rectangle bounds;

		if (isQuadratic) {
			// Bounds come from the logical control points, before any transform; only the first
			// three or four points are read.
			bounds = GraphicsWrapper11.getInstance().getQuadraticBounds(logicalXs[0], logicalYs[0], logicalXs[1],
			                        logicalYs[1], logicalXs[2], logicalYs[2]);
		} else {
			bounds = GraphicsWrapper11.getInstance().getCubicBounds(logicalXs[0], logicalYs[0], logicalXs[1], logicalYs[1],
			                        logicalXs[2], logicalYs[2], logicalXs[3], logicalYs[3]);
		}

		if (worldTransform != null) {
			float fsx = worldTransform.getScaleX();  // 位于x轴上的缩放因子
			float fsy = worldTransform.getScaleY();  // 位于y轴上的缩放因子

			// The origin is mapped by the transform, while width and height are scaled by the
			// absolute factor; width 40 at scale 0.5 becomes 20.
			bounds.x = worldTransform.transformX(bounds.x);
			bounds.y = worldTransform.transformY(bounds.y);
			bounds.width = Math.abs((int) (bounds.width * fsx));
			bounds.height = Math.abs((int) (bounds.height * fsy));

			// 缩放为负时翻转原点
			if (fsx < 0) {
				bounds.x -= bounds.width;
			}

			if (fsy < 0) {
				bounds.y -= bounds.height;
			}
		}

		int sw = getStrokeWidth();  // 笔画宽度

		// With a marker on either end, the padding is the marker size for this stroke width
		// instead of half the stroke.
		if ((startMarker != 0) || (endMarker != 0)) {
			int delta = GraphicsWrapper11.getMarkerSize(sw);

			bounds.x -= delta;
			bounds.y -= delta;
			bounds.width += delta * 2;
			bounds.height += delta * 2;
		} else {
			// Without markers half the stroke lies outside the curve on every side.
			bounds.x -= sw / 2;
			// Example: stroke 5 pads 2 per side, so the width grows by 4; integer division drops
			// the remainder of odd widths.
			bounds.y -= sw / 2;
			bounds.width += 2 * (sw / 2);
			bounds.height += 2 * (sw / 2);
		}

		if (worldTransform != null) {
			for (int i = 0; i < logicalXs.length; i++) {
				// The transformed points are shifted by the box origin below, so a point at
				// bounds.x lands at x 0 in paintShape.
				screenXs[i] = worldTransform.transformX(logicalXs[i]);
				screenYs[i] = worldTransform.transformY(logicalYs[i]);
			}
		}

		// 屏幕坐标
		for (int i = 0; i < logicalXs.length; i++) {
			screenXs[i] -= bounds.x;
			screenYs[i] -= bounds.y;
		}

		// One extra pixel keeps points lying at offset width or height inside the component.
		bounds.width++;
		bounds.height++;
		setBounds(bounds);
		repaint();
	}

	protected void paintShape(Graphics g) {
		if (isQuadratic) {
			drawQuadraticPath(screenXs[0], screenYs[0], screenXs[1], screenYs[1], screenXs[2], screenYs[2],
			                  getStrokeWidth(), getColor(), g, getDashArray(), startMarker, endMarker);
		} else {
			drawCubicPath(screenXs[0], screenYs[0], screenXs[1], screenYs[1], screenXs[2], screenYs[2], screenXs[3], screenYs[3],
			              getStrokeWidth(), getColor(), g, getDashArray(), startMarker, endMarker);
		}
	}

	// 使用 GraphicsWrapper11 绘制二次曲线
	public static void drawQuadraticPath(int x1, int y1, int x2, int y2, int x3, int y3,
	                                     int sw, Color c, Graphics g, float[] dash, int startMarker, int endMarker) {
		if ((c == null) || (sw <= 0)) {
			// 不绘制空笔画或笔画宽度过小的东西
			return;
		}

		g.setColor(c);

		GraphicsWrapper11 g2 = GraphicsWrapper11.wrap(g);

		if (dash != null) {
			// 支持静态虚线图案
			g2.setDashArray(dash);
		}

		// The dash pattern covers the curve only; it is reset to null before the markers are
		// drawn.
		g2.drawQuadraticCurve(x1, y1, x2, y2, x3, y3, sw);
		g2.setDashArray(null);

		// The start marker is aimed using the first control point, which gives the curve's
		// starting tangent direction.
		if (startMarker != 0) {
			// 绘制标识
			g2.drawMarker(sw, x1, y1, x2, y2, startMarker);
		}

		// The end marker is aimed from the control point, matching the curve's ending tangent.
		if (endMarker != 0) {
			// 绘制标识
			g2.drawMarker(sw, x3, y3, x2, y2, endMarker);
		}
	}

	public static void drawCubicPath(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
	                                 int sw, Color c, Graphics g, float[] dash, int startMarker, int endMarker) {
		if ((c == null) || (sw <= 0)) {
			// 不绘制空笔画或笔画宽度过小的东西
			return;
		}

		g.setColor(c);

		GraphicsWrapper11 g2 = GraphicsWrapper11.wrap(g);

		if (dash != null) {
			// 支持静态虚线图案
			g2.setDashArray(dash);
		}

		g2.drawCubicCurve(x1, y1, x2, y2, x3, y3, x4, y4, sw);
		g2.setDashArray(null);

		if (startMarker != 0) {
			// 绘制标识
			g2.drawMarker(sw, x1, y1, x2, y2, startMarker);
		}

		// For a cubic, the end marker is aimed from the third point, the control point next to the
		// end.
		if (endMarker != 0) {
			// 绘制标识
			g2.drawMarker(sw, x4, y4, x3, y3, endMarker);
		}
	}

	// 逻辑属性
	protected int[] logicalXs = new int[0], logicalYs = new int[0];
	/**
	 * The screen arrays match the logical ones in length and hold component-local positions once
	 * updateBounds has run.
	 */
	protected int[] screenXs = new int[0], screenYs = new int[0];

	private int startMarker = 0;
	private int endMarker = 0;
	/**
	 * Set only by setPoints; every later use chooses between the quadratic and the cubic path with
	 * it.
	 */
	private boolean isQuadratic = false;
}
