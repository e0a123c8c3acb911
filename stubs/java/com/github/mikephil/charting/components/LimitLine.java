// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LimitLine: a horizontal line
// across the content at a y value of its axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine {

    private final float mLimit;
    private int mLineColor = Color.RED;
    private float mLineWidth = Utils.convertDpToPixel(1f);

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
