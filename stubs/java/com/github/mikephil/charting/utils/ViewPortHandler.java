// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler: the chart's
// content area and its zoom/scroll (a Matrix of scale and translation over that area), kept within
// limits: scale at least 1, the scaled content always covering the area.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private final Matrix mMatrixTouch = new Matrix();
    private final float[] mValues = new float[9];

    /** Sets the content area in chart pixels. */
    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Replaces the zoom/scroll with newMatrix (kept within the limits); newMatrix gets the result. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    public void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.max(1f, mValues[Matrix.MSCALE_X]);
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float width = contentWidth();
        float height = contentHeight();
        // x grows rightwards from the area's left edge; y grows upwards from its bottom edge.
        float transX = Math.min(0f, Math.max(mValues[Matrix.MTRANS_X], -width * (scaleX - 1f)));
        float transY = Math.max(0f, Math.min(mValues[Matrix.MTRANS_Y], height * (scaleY - 1f)));
        mMatrixTouch.setValues(new float[]{scaleX, 0f, transX, 0f, scaleY, transY, 0f, 0f, 1f});
    }

    /** Scale x, translation x, scale y, translation y of the zoom/scroll. */
    float[] touch() {
        mMatrixTouch.getValues(mValues);
        return new float[]{mValues[Matrix.MSCALE_X], mValues[Matrix.MTRANS_X],
                mValues[Matrix.MSCALE_Y], mValues[Matrix.MTRANS_Y]};
    }

    // Pixel checks allow one pixel for rounding.

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return x - 1 <= mContentRect.right;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y + 1 && y - 1 <= mContentRect.bottom;
    }
}
