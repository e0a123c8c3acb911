/*
 * Draws y-axis labels only at a fixed list of values instead of the positions the library
 * computes. Each label is placed by linear scaling against the axis maximum, which assumes an axis
 * minimum of 0. Subclasses supply the text and numeric value for each list item. The formatter
 * installed in the constructor makes every default label equal to getLongestLabel, so the axis
 * width is sized for that string. With a null list, drawing falls back to the library's default
 * labels.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class CustomYAxisRenderer<T> extends YAxisRenderer {

    /**
     * Read once in the constructor, so the axis maximum must be set before this renderer is
     * created, as initLineChart does; later changes to the maximum are not seen here.
     */
    private float max;
    private List<T> mLabelsValues;

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, List<T> labelsValues) {
        super(viewPortHandler, yAxis, trans);
        max = yAxis.getAxisMaximum();
        yAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return getLongestLabel();
            }
        });
        mLabelsValues = labelsValues;
    }

    public List<T> getLabelsValues() {
        return mLabelsValues;
    }

    public void setLabelsValues(List<T> labelsValues) {
        mLabelsValues = labelsValues;
    }

    public abstract String getLabelText(T t);

    public abstract float getLabelValue(T t);

    /**
     * 获取最长标签
     */
    protected abstract String getLongestLabel();

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // draw
        if (mLabelsValues == null) {
            super.drawYLabels(c, fixedPosition, positions, offset);
        } else {
            for(int i=0;i<mLabelsValues.size();i++){

                float labelValue = getLabelValue(mLabelsValues.get(i));
                String labelText = getLabelText(mLabelsValues.get(i));

                Rect r = new Rect();
                mAxisLabelPaint.getTextBounds(labelText, 0, labelText.length(), r);
                // Distance below contentTop, scaled from the top of the axis. For example, max 24,
                // value 6 and a content height of 480 px give 18/24 × 480 = 360 px. A max of 0
                // gives an infinite or NaN position, since the math is in float.
                float y = (max - labelValue) / max * mViewPortHandler.contentHeight();
                c.drawText(labelText, fixedPosition, mViewPortHandler.contentTop() + y + offset, mAxisLabelPaint);
            }
        }
    }
}
