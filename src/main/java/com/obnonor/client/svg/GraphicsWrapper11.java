package com.obnonor.client.svg;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;

/**
 * Draws lines, curves and arrowheads with Java2D strokes on a wrapped Graphics, and holds the
 * curve geometry that shapes need for bounds and hit tests (those need no Graphics).
 */
public class GraphicsWrapper11 {
    /**
     * This instance has no Graphics; draw methods on it throw NullPointerException, so use it only
     * for geometry.
     */
    private static final GraphicsWrapper11 INSTANCE = new GraphicsWrapper11(null);

    /** Points sampled along a curve for its bounds. */
    private static final int STEPS = 50;

    private final Graphics graphics;
    private float[] dash;

    private GraphicsWrapper11(Graphics graphics) {
        this.graphics = graphics;
    }

    /** A wrapper around g; g may be null when only geometry is asked for. */
    public static GraphicsWrapper11 wrap(Graphics g) {
        return new GraphicsWrapper11(g);
    }

    /** A wrapper without Graphics, for geometry only. */
    public static GraphicsWrapper11 getInstance() {
        return INSTANCE;
    }

    /** Length of an arrowhead for this stroke width; it is two thirds as wide. */
    public static int getMarkerSize(int strokeWidth) {
        // Stroke width 2 gives 4 + 3 * 2 = 10 long, with a base 10 * 2/3, about 6.7, wide.
        return 4 + 3 * strokeWidth;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    /** The dash pattern of the next strokes; null draws solid. */
    public void setDashArray(float[] dash) {
        this.dash = dash;
    }

    public void drawLine(int x1, int y1, int x2, int y2, int sw) {
        draw(new Line2D.Float(x1, y1, x2, y2), sw);
    }

    public void drawQuadraticCurve(int x1, int y1, int x2, int y2, int x3, int y3, int sw) {
        draw(new QuadCurve2D.Float(x1, y1, x2, y2, x3, y3), sw);
    }

    public void drawCubicCurve(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int sw) {
        draw(new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4), sw);
    }

    private void draw(Shape shape, int sw) {
        Graphics2D g2 = (Graphics2D) graphics;
        Stroke old = g2.getStroke();
        // Dash phase 0 starts each stroke at the start of the pattern; 10 is the usual Java2D
        // miter limit.
        g2.setStroke(new BasicStroke(sw, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f));
        g2.draw(shape);
        // Puts the caller's stroke back so later drawing is unaffected.
        g2.setStroke(old);
    }

    /**
     * Draws an arrowhead with its tip at x,y, pointing away from fromX,fromY: type 1 filled, type 2
     * an outline. Returns the middle of its base, where a line drawn to it should stop.
     */
    public Point drawMarker(int sw, int x, int y, int fromX, int fromY, int type) {
        double dx = x - fromX;
        double dy = y - fromY;
        double length = Math.sqrt(dx * dx + dy * dy);
        // Tip and origin coincide, so there is no direction: nothing is drawn and the tip is
        // returned.
        if (length == 0) {
            return new Point(x, y);
        }
        int size = getMarkerSize(sw);
        // Scales the direction to the marker length. From (0,0) to (30,40) with sw 2: length 50,
        // size 10, dx 6, dy 8, base (24,32).
        dx = dx * size / length;
        dy = dy * size / length;
        int baseX = (int) Math.round(x - dx);
        int baseY = (int) Math.round(y - dy);
        // The corners lie size/3 to either side of the base, along the normal (-dy, dx); here
        // (21,34) and (27,30).
        int[] xs = {x, (int) Math.round(x - dx - dy / 3), (int) Math.round(x - dx + dy / 3)};
        int[] ys = {y, (int) Math.round(y - dy + dx / 3), (int) Math.round(y - dy - dx / 3)};
        // Any type other than 1 draws an outline.
        if (type == 1) {
            graphics.fillPolygon(xs, ys, 3);
        } else {
            graphics.drawPolygon(xs, ys, 3);
        }
        return new Point(baseX, baseY);
    }

    public Point getQuadraticPoint(int x1, int y1, int x2, int y2, int x3, int y3, float t) {
        // t runs from 0 (first point) to 1 (last point). For (0,0),(10,20),(20,0) at t 0.5 this
        // gives (10,10).
        float u = 1 - t;
        return new Point(Math.round(u * u * x1 + 2 * u * t * x2 + t * t * x3),
            Math.round(u * u * y1 + 2 * u * t * y2 + t * t * y3));
    }

    public Point getCubicPoint(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, float t) {
        float u = 1 - t;
        return new Point(Math.round(u * u * u * x1 + 3 * u * u * t * x2 + 3 * u * t * t * x3 + t * t * t * x4),
            Math.round(u * u * u * y1 + 3 * u * u * t * y2 + 3 * u * t * t * y3 + t * t * t * y4));
    }

    /** The box of the curve itself (not of its control points): x, y, width, height. */
    public Rectangle getQuadraticBounds(int x1, int y1, int x2, int y2, int x3, int y3) {
        Rectangle r = new Rectangle(x1, y1, 0, 0);
        // Covers 51 samples, t = 0, 0.02 ... 1; a bulge between samples can reach slightly past
        // the box.
        for (int i = 1; i <= STEPS; i++) {
            r.add(getQuadraticPoint(x1, y1, x2, y2, x3, y3, (float) i / STEPS));
        }
        return r;
    }

    public Rectangle getCubicBounds(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        Rectangle r = new Rectangle(x1, y1, 0, 0);
        for (int i = 1; i <= STEPS; i++) {
            r.add(getCubicPoint(x1, y1, x2, y2, x3, y3, x4, y4, (float) i / STEPS));
        }
        return r;
    }

    /** True when p lies within the stroke width of the curve. */
    public boolean isPointOnQuadraticCurve(Point p, int x1, int y1, int x2, int y2, int x3, int y3, int sw) {
        // A stroke 2 * sw wide reaches sw on each side, and its square caps reach sw past each
        // end; sw 3 accepts points 3 pixels off the curve.
        return new BasicStroke(2 * sw).createStrokedShape(new QuadCurve2D.Float(x1, y1, x2, y2, x3, y3)).contains(p);
    }

    public boolean isPointOnCubicCurve(Point p, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
        int sw) {
        return new BasicStroke(2 * sw).createStrokedShape(new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4))
            .contains(p);
    }
}
