package com.solmetia.photogallery.mystickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker on a StickerView: its own size, placed on the view by its matrix.
 */
public abstract class Sticker {

    protected final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** Maps the sticker's corners to the view: top-left, top-right, bottom-right, bottom-left. */
    public float[] getMappedPoints() {
        float[] pts = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    /** True when the view point lies inside the sticker's mapped box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
