// Stand-in for MPAndroidChart's com.github.mikephil.charting.renderer.YAxisRenderer: draws a y axis:
// its line beside the content, grid lines and labels at the axis' label values, its limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the y axis with one shared line paint, putting grid lines and labels at the values of
 * YAxis.labelValues mapped through the Transformer; unlike MPAndroidChart's renderer, it does not
 * extend AxisRenderer.
 */
public class YAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    private boolean left() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    /** The axis' label values and, after them, their pixel positions as (x, y) pairs. */
    private float[][] labels() {
        float[] values = mYAxis.labelValues(mYAxis.getAxisMinimum(), mYAxis.getAxisMaximum());
        float[] positions = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            positions[i * 2 + 1] = values[i];
        }
        mTrans.pointValuesToPixel(positions);
        return new float[][]{values, positions};
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float x = left() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        mLinePaint.setColor(mYAxis.getAxisLineColor());
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // Grid lines are always light grey here, while MPAndroidChart colours them with the axis'
        // grid colour.
        mLinePaint.setColor(Color.LTGRAY);
        float[] positions = labels()[1];
        for (int i = 1; i < positions.length; i += 2) {
            c.drawLine(mViewPortHandler.contentLeft(), positions[i], mViewPortHandler.contentRight(), positions[i], mLinePaint);
        }
    }

    public void renderLimitLines(Canvas c) {
        float[] point = new float[2];
        // Every limit line is drawn here, without a label, while MPAndroidChart skips disabled
        // ones and draws their labels.
        for (LimitLine line : mYAxis.getLimitLines()) {
            point[1] = line.getLimit();
            mTrans.pointValuesToPixel(point);
            mLinePaint.setColor(line.getLineColor());
            mLinePaint.setStrokeWidth(line.getLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), point[1], mViewPortHandler.contentRight(), point[1], mLinePaint);
        }
        mLinePaint.setStrokeWidth(0f);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(left() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float fixedPosition = left() ? mViewPortHandler.contentLeft() - mYAxis.getXOffset()
                : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        Rect bounds = new Rect();
        mAxisLabelPaint.getTextBounds("A", 0, 1, bounds);
        // a label's middle at its value
        drawYLabels(c, fixedPosition, labels()[1], bounds.height() / 2f);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        float[] values = labels()[0];
        for (int i = 0; i < values.length; i++) {
            String text = mYAxis.getValueFormatter().getFormattedValue(values[i], mYAxis);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }
}
