package com.obnonor.client.svg;

/**
 * A 2D transform made of a scale and a translation only: x' = x * scaleX + translateX. Like
 * java.awt.geom.AffineTransform, scale, translate and concatenate apply the new step before this
 * one, so "scale(2) translate(3,4)" maps (0,0) to (6,8).
 */
public class Matrix {
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translateX;
    private float translateY;

    public Matrix copy() {
        Matrix m = new Matrix();
        // Concatenating onto the identity copies all four values.
        m.concatenate(this);
        return m;
    }

    /** This transform becomes: first m, then this. */
    public void concatenate(Matrix m) {
        // The translation is scaled by the old scale before the scales multiply; swapping the
        // lines would use the new scale. With scale 2 and m translating (3,4), the translation
        // grows by (6,8).
        translateX += scaleX * m.translateX;
        translateY += scaleY * m.translateY;
        scaleX *= m.scaleX;
        scaleY *= m.scaleY;
    }

    /** Back to the identity. */
    public void reset() {
        scaleX = 1f;
        scaleY = 1f;
        translateX = 0f;
        translateY = 0f;
    }

    public void scale(float sx, float sy) {
        scaleX *= sx;
        scaleY *= sy;
    }

    public void translate(float tx, float ty) {
        // The translation is scaled by the current scale, so it happens in the scaled space.
        translateX += scaleX * tx;
        translateY += scaleY * ty;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int transformX(int x) {
        // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2.
        return Math.round(x * scaleX + translateX);
    }

    public int transformY(int y) {
        return Math.round(y * scaleY + translateY);
    }
}
