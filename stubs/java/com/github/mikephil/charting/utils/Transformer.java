// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.Transformer: maps chart values
// to pixels (and pixels back to x values) from an axis range, the content area and its zoom/scroll.
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value ranges shown across the content area (at zoom 1). */
    public void prepareMatrixValuePx(float xMin, float xRange, float yRange, float yMin) {
        mXMin = xMin;
        mXRange = xRange;
        mYMin = yMin;
        mYRange = yRange;
    }

    /** Turns (x, y) value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        float[] t = mViewPortHandler.touch();
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) / mXRange * width * t[0] + t[1];
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) / mYRange * height * t[2] + t[3];
        }
    }

    /** The x value at pixel column px. */
    public float pixelToValueX(float px) {
        float[] t = mViewPortHandler.touch();
        return mXMin + (px - mViewPortHandler.contentLeft() - t[1]) / (mViewPortHandler.contentWidth() * t[0]) * mXRange;
    }
}
