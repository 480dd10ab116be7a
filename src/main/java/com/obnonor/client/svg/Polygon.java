/*
 * A closed form of Polyline that keeps its point arrays and bounds logic, but hit-tests the filled
 * interior and paints a fill plus an outline that joins the last point back to the first.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class Polygon extends Polyline {
	public Polygon(ClientContext clientContext) {
		super(clientContext);
	}

	public boolean contains(int x, int y) {
		// Uses the AWT polygon's insideness test on the local screen points, so clicks anywhere
		// inside the area count, not only near the edges.
		java.awt.Polygon poly = new java.awt.Polygon(screenXs, screenYs, screenXs.length);

		return poly.contains(new Point(x, y));
	}

	protected void paintShape(Graphics g) {
		drawPolygon(screenXs, screenYs, getStrokeWidth(), getColor(), g, getDashArray(), getFillColor());
	}

	// 静态贴图多边形方法
	public static void drawPolygon(int[] x, int[] y, int sw, Color stroke, Graphics g, float[] dash, Color fill) {
		// 填充多边形
		if (fill != null) {
			g.setColor(fill);
			g.fillPolygon(x, y, x.length);
		}

		if (stroke == null) {
			return;
		}

		// 绘制笔画
		g.setColor(stroke);

		if (sw > 1) {  // 宽笔画用直线逐段绘制
			// 逐段绘制
			for (int k = 0; k < x.length - 1; k++) {
				Line.drawLineWithMarkers(x[k], y[k], x[k + 1], y[k + 1], sw, stroke, g, dash, 0, 0);
			}

			// 绘制最后一到第一个点
			Line.drawLineWithMarkers(x[x.length - 1], y[x.length - 1], x[0], y[0], sw, stroke, g, dash,
			              0, 0);
		} else {
			g.drawPolygon(x, y, x.length);
		}
	}
}
