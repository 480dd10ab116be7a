/*
 * Holds and draws an open chain of straight segments from a flat x,y list. setPoints and
 * appendPoint rebuild the logical and screen arrays and request new bounds. updateBounds takes the
 * min/max box of the logical points, maps it through the world transform, pads it by half the
 * stroke and rebases the screen points onto it. contains and paintShape then use those local
 * points, and wide strokes are drawn segment by segment with Line's helpers. The arrays are
 * protected so that Polygon reuses them.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Polyline extends SvgPrimitive {
	public Polyline(ClientContext clientContext) {
		super(clientContext);
	}

	public void setPoints(int[] coords) {
		pointXs = new int[coords.length / 2];
		screenXs = new int[coords.length / 2];
		pointYs = new int[coords.length / 2];
		screenYs = new int[coords.length / 2];

		for (int i = 0; i < coords.length; i += 2) {
			pointXs[i / 2] = coords[i];
			pointYs[i / 2] = coords[i + 1];
			screenXs[i / 2] = coords[i];
			screenYs[i / 2] = coords[i + 1];
		}

		computeBounds();
		repaint();
	}

	/**
	 * The points as set: alternating x and y values.
	 */
	public int[] getPoints() {
		// Builds a new interleaved array on each call; points (1,2) and (3,4) give [1,2,3,4].
		int[] coords = new int[pointXs.length * 2];

		for (int i = 0; i < pointXs.length; i++) {
			coords[i * 2] = pointXs[i];
			coords[i * 2 + 1] = pointYs[i];
		}

		return coords;
	}

	public void appendPoint(int x, int y) {
		// Copies every existing pair plus the new one and goes through setPoints, so each append
		// reallocates all arrays and recomputes bounds.
		int[] coords = new int[pointXs.length * 2 + 2];

		for (int i = 0; i < pointXs.length; i++) {
			coords[i * 2] = pointXs[i];
			coords[i * 2 + 1] = pointYs[i];
		}

		coords[coords.length - 2] = x;
		coords[coords.length - 1] = y;

		setPoints(coords);
	}

	public boolean contains(int x, int y) {
		// Each neighbouring pair forms a segment, tested with the 3-pixel tolerance of
		// Line.isPointOnLine; fewer than two points give no segments and false.
		int l = screenXs.length;

		for (int i = 0; i < l - 1; i++) {
			if (Line.isPointOnLine(screenXs[i], screenYs[i], screenXs[i + 1], screenYs[i + 1], new Point(x, y))) {
				return true;
			}
		}

		return false;
	}

	public void updateBounds() {
		computeTransform();

		if (worldTransform == null) {
			worldTransform = new Matrix(); // Identity
		}

		int lx1, lx2;  // 逻辑坐标
		int ly1, ly2;  // 逻辑坐标

		// The extremes start at opposite limits so the first point sets all four values.
		lx1 = Integer.MAX_VALUE;
		lx2 = Integer.MIN_VALUE;
		ly1 = Integer.MAX_VALUE;
		ly2 = Integer.MIN_VALUE;

		for (int i = 0; i < pointXs.length; i++) {
			if (lx1 > pointXs[i]) {
				lx1 = pointXs[i];
			}

			if (ly1 > pointYs[i]) {
				ly1 = pointYs[i];
			}

			if (lx2 < pointXs[i]) {
				lx2 = pointXs[i];
			}

			if (ly2 < pointYs[i]) {
				ly2 = pointYs[i];
			}
		}

		Rectangle bounds = new Rectangle(lx1, ly1, lx2, ly2);  // 逻辑界限

		if (worldTransform != null) {
			float fsx = worldTransform.getScaleX();  // 位于x轴上的缩放因子
			float fsy = worldTransform.getScaleY();  // 位于y轴上的缩放因子

			bounds.x = worldTransform.transformX(lx1);
			bounds.y = worldTransform.transformY(ly1);
			bounds.width = Math.abs((int) ((lx2 - lx1) * fsx));
			bounds.height = Math.abs((int) ((ly2 - ly1) * fsy));

			// 缩放为负时翻转原点
			if (fsx < 0) {
				bounds.x -= bounds.width;
			}

			if (fsy < 0) {
				bounds.y -= bounds.height;
			}
		}

		int sw = getStrokeWidth();  // 笔画宽度

		// Half the stroke is added per side using integer division; stroke 3 pads 1 and stroke 1
		// pads nothing.
		bounds.x -= sw / 2;
		bounds.y -= sw / 2;
		bounds.width += 2 * (sw / 2);
		bounds.height += 2 * (sw / 2);

		if (worldTransform != null) {
			for (int i = 0; i < pointXs.length; i++) {
				screenXs[i] = worldTransform.transformX(pointXs[i]);
				screenYs[i] = worldTransform.transformY(pointYs[i]);
			}
		}

		// 屏幕坐标
		for (int i = 0; i < pointXs.length; i++) {
			// Shifting by the box origin makes the points component-local for paintShape and
			// contains.
			screenXs[i] -= bounds.x;
			screenYs[i] -= bounds.y;
		}

		bounds.width++;
		bounds.height++;
		setBounds(bounds);
		repaint();
	}

	protected void paintShape(Graphics g) {
		drawPolyline(screenXs, screenYs, getStrokeWidth(), getColor(), g, getDashArray());
	}

	// 静态折线绘制方法
	public static void drawPolyline(int[] x, int[] y, int sw, Color stroke, Graphics g, float[] dash) {
		if (stroke == null) {
			return;
		}

		// 绘制笔画
		g.setColor(stroke);

		if (sw > 1) {  // 宽笔画用直线逐段绘制
			// 逐段绘制
			for (int k = 0; k < x.length - 1; k++) {
				// Wide segments are drawn one at a time with marker styles 0, so no markers appear
				// at the joints.
				Line.drawLineWithMarkers(x[k], y[k], x[k + 1], y[k + 1], sw, stroke, g, dash,
				              0, 0);
			}
		} else {
			// The current clip is extended by one pixel at the bottom before the thin polyline is
			// drawn.
			g.setClip(g.getClipBounds().x, g.getClipBounds().y, g.getClipBounds().width, g.getClipBounds().height + 1);
			g.drawPolyline(x, y, x.length);
		}
	}

	// 逻辑属性
	protected int[] pointXs = new int[0], pointYs = new int[0];
	protected int[] screenXs = new int[0], screenYs = new int[0];
}
