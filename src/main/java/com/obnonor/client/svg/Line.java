/*
 * Draws one straight SVG line, optionally with start and end markers, and hit-tests it. Setters
 * store the logical endpoints, copy them into the screen fields and call computeBounds and
 * repaint. updateBounds then maps the endpoints through the world transform, pads the box for the
 * stroke or the markers, and rebases the screen endpoints onto that box. After that, paintShape,
 * contains and pointAt all work in component-local coordinates. The static drawLineWithMarkers and
 * isPointOnLine are also called by Polyline and Polygon for their segments.
 */
package com.obnonor.client.svg;

import com.obnonor.client.ClientContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Line extends SvgPrimitive {
	public Line(ClientContext clientContext) {
		super(clientContext);

		setLayout(new SvgLayout());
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

	public void setX1(int x) {
		x1 = x;
		screenX1 = x;
		computeBounds();
		repaint();
	}

	public void setX2(int x) {
		x2 = x;
		screenX2 = x;
		computeBounds();
		repaint();
	}

	public void setY1(int y) {
		y1 = y;
		screenY1 = y;
		computeBounds();
		repaint();
	}

	public void setY2(int y) {
		y2 = y;
		screenY2 = y;
		computeBounds();
		repaint();
	}

	public Point pointAt(float param) {
		// Interpolates linearly between the local screen endpoints; with (0,0) to (10,4), param
		// 0.5 gives (5,2), and values outside 0 to 1 extend past the ends.
		return new Point((int) (screenX1 + (screenX2 - screenX1) * param), (int) (screenY1 + (screenY2 - screenY1) * param));
	}

	public boolean contains(int x, int y) {
		return isPointOnLine(screenX1, screenY1, screenX2, screenY2, new Point(x, y));
	}

	public void updateBounds() {
		computeTransform();

		// A missing transform is replaced by identity so the mapping steps below always have a
		// matrix.
		if (super.worldTransform == null) {
			super.worldTransform = new Matrix(); // 标识矩阵
		}

		int lx1, lx2;  // 逻辑坐标
		int ly1, ly2;  // 逻辑坐标

		// Sorting each axis makes the logical box run from the smaller to the larger coordinate,
		// whatever the line's direction.
		lx1 = (x1 < x2 ? x1 : x2);
		lx2 = (x1 < x2 ? x2 : x1);
		ly1 = (y1 < y2 ? y1 : y2);
		ly2 = (y1 < y2 ? y2 : y1);

		Rectangle bounds = new Rectangle(lx1, ly1, lx2, ly2);  // 逻辑界限

		if (super.worldTransform != null) {
			float fsx = super.worldTransform.getScaleX();  // 位于x轴上的缩放因子
			float fsy = super.worldTransform.getScaleY();  // 位于y轴上的缩放因子

			bounds.x = super.worldTransform.transformX(lx1);
			bounds.y = super.worldTransform.transformY(ly1);
			bounds.width = Math.abs((int) ((lx2 - lx1) * fsx));
			bounds.height = Math.abs((int) ((ly2 - ly1) * fsy));

			// 缩放为负时翻转原点
			if (fsx < 0) {
				// Example: lx1 10 and lx2 30 under scale -1 with no translation map lx1 to -10
				// with width 20, so x moves to -30.
				bounds.x -= bounds.width;
			}

			if (fsy < 0) {
				bounds.y -= bounds.height;
			}
		}

		int sw = getStrokeWidth();  // 笔画宽度

		// Any marker pads every side by the marker size for this stroke width, in place of the
		// angle-based padding.
		if ((startMarker != 0) || (endMarker != 0)) {
			int delta = GraphicsWrapper11.getMarkerSize(sw);

			bounds.x -= delta;
			bounds.y -= delta;
			bounds.width += delta * 2;
			bounds.height += delta * 2;
		} else {
			// Calculate the smallest possible bounding box for the line
			double angle = Math.atan(Math.abs((double) (y2 - y1) / (x2 - x1)));  // Angle to calu bounds
			// Padding follows the line's angle: a horizontal line gets dx 0 and dy sw/2, and
			// stroke 6 at 45 degrees gives 2 on each axis after rounding 3 times 0.707.
			int dx = (int) Math.round((sw / 2) * Math.sin(angle));
			int dy = (int) Math.round((sw / 2) * Math.cos(angle));

			bounds.x -= dx;
			bounds.y -= dy;
			bounds.width += 2 * dx;
			bounds.height += 2 * dy;
		}

		if (super.worldTransform != null) {
			// The endpoints are transformed and then shifted by the box origin, so paintShape
			// draws relative to the component; a transformed x of 105 with bounds.x 100 becomes 5.
			screenX1 = super.worldTransform.transformX(x1);
			screenX2 = super.worldTransform.transformX(x2);
			screenY1 = super.worldTransform.transformY(y1);
			screenY2 = super.worldTransform.transformY(y2);
		}

		// 屏幕坐标
		screenX1 -= bounds.x;
		screenX2 -= bounds.x;
		screenY1 -= bounds.y;
		screenY2 -= bounds.y;

		// The far endpoint sits at offset width, so one extra pixel keeps it inside the component.
		bounds.width++;
		bounds.height++;
		setBounds(bounds);
		repaint();
	}

	protected void paintShape(Graphics g) {
		drawLineWithMarkers(screenX1, screenY1, screenX2, screenY2, getStrokeWidth(), getColor(), g,
		                    getDashArray(), startMarker, endMarker);
	}

	// 静态贴图曲线方法
	public static void drawLineWithMarkers(int x1, int y1, int x2, int y2, int sw, Color c, Graphics g, float[] dash,
	                                       int startMarker, int endMarker) {
		if ((c == null) || (sw <= 0)) {
			// 不绘制一个空笔画或笔画宽度比零还小的东西
			return;
		}

		// 绘制线条
		g.setColor(c);

		// 使用 GraphicsWrapper11 来绘制线条
		GraphicsWrapper11 g2 = GraphicsWrapper11.wrap(g);
		// For style 2, the point a marker call returns becomes the line end, so the stroke stops
		// at the marker.
		Point start = null, end = null;
		int tx1 = x1, ty1 = y1;

		if (startMarker != 0) {
			// 绘制标识
			start = g2.drawMarker(sw, x1, y1, x2, y2, startMarker);

			// Example: from (0,0) toward (10,-5), the line start moves to (1,-1).
			if (startMarker == 1) {
				// 起点向终点方向内缩一像素
				int dx = Integer.signum(x2 - x1);
				int dy = Integer.signum(y2 - y1);

				tx1 = x1 + dx;
				ty1 = y1 + dy;
			}
		}

		int tx2 = x2, ty2 = y2;

		// The end marker is aimed back at tx1,ty1, the start as it may have been shifted.
		if (endMarker != 0) {
			// 绘制标识
			end = g2.drawMarker(sw, x2, y2, tx1, ty1, endMarker);
		}

		if ((start != null) && (startMarker == 2)) {
			tx1 = start.x;
			ty1 = start.y;
		}

		if ((end != null) && (endMarker == 2)) {
			tx2 = end.x;
			ty2 = end.y;
		}

		if (dash != null) {
			// 支持静态虚线图案
			g2.setDashArray(dash);
		}

		// The dash applies to this line only and is cleared afterwards; the one-pixel line drawn
		// on the raw Graphics then sets the start point.
		g2.drawLine(tx1, ty1, tx2, ty2, sw);
		g2.setDashArray(null);
		// 在底层 Graphics 上补画起点像素
		g2.getGraphics().drawLine(tx1, ty1, tx1, ty1);
	}

	/**
	 * 判断一个点是否在（一条线的）附近
	 *
	 * @param x1 X 坐标
	 * @param y1 Y 坐标
	 * @param x2 X 坐标
	 * @param y2 Y 坐标
	 * @param p  点
	 * @return 点是否在线上
	 */
	public static boolean isPointOnLine(int x1, int y1, int x2, int y2, Point p) {
		// Picks the longer axis, predicts the other coordinate from the slope and accepts within 3
		// pixels; for (0,0)-(10,5) and p (4,3), a is 0.5 and the predicted y is 2, inside 0 to 6,
		// so the result is true.
		int height = Math.abs(y2 - y1);
		int width = Math.abs(x2 - x1);

		if (width > height) {
			float a = (float) (y2 - y1) / (x2 - x1);
			float k = y1;

			// Points more than 3 pixels beyond both ends along x are rejected before the slope
			// test.
			if ((p.x < x1 - 3) && (p.x < x2 - 3)) {
				return false;
			}
			if ((p.x > x1 + 3) && (p.x > x2 + 3)) {
				return false;
			}
			if (Float.isInfinite(a)) {
				if ((p.y < y2 - 3) && (p.y < y1 - 3)) {
					return false;
				}
				if ((p.y > y2 + 3) && (p.y > y1 + 3)) {
					return false;
				}
				return true;
			}

			// vy is the truncated y-intercept at x 0, built from the start point and the slope.
			int vy = (int) ((0 - x1) * a) + (int) k;
			int y = (int) (vy + p.x * a);

			if ((y >= p.y - 3) && (y <= p.y + 3)) {
				return true;
			}
		} else {
			// Steep lines, and lines with equal extents, solve for x from y instead, which avoids
			// a huge slope.
			float a = (float) (x2 - x1) / (y2 - y1);
			float k = x1;

			if ((p.y < y1 - 3) && (p.y < y2 - 3)) {
				return false;
			}
			if ((p.y > y1 + 3) && (p.y > y2 + 3)) {
				return false;
			}

			int vx = (int) ((0 - y1) * a) + (int) k;
			int x = (int) (vx + p.y * a);

			if ((x >= p.x - 3) && (x <= p.x + 3)) {
				return true;
			}
		}

		return false;
	}

	// 逻辑属性
	private int x1, x2, y1, y2;
	private int screenX1, screenX2;
	private int screenY1, screenY2;

	private int startMarker = 0;
	private int endMarker = 0;
}
