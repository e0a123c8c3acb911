// Stand-in for MPAndroidChart's com.github.mikephil.charting.renderer.LineChartRenderer: draws each
// visible line data set as straight segments through its entries in the view port (y scaled by the
// animation phase), its fill, circles, values and the highlight line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {

    /** The entries of a data set to draw: indexes min to min + range. */
    public class XBounds {

        public int min;
        public int max;
        public int range;

        /**
         * From the last entry at or left of the view port's left edge to the first at or right of its
         * right edge, so the segments crossing the edges are drawn; range grows with the x phase.
         */
        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
            float low = trans.pixelToValueX(mViewPortHandler.contentLeft());
            float high = trans.pixelToValueX(mViewPortHandler.contentRight());
            int count = dataSet.getEntryCount();
            min = 0;
            while (min + 1 < count && dataSet.getEntryForIndex(min + 1).getX() <= low) {
                min++;
            }
            max = count - 1;
            while (max - 1 > min && dataSet.getEntryForIndex(max - 1).getX() >= high) {
                max--;
            }
            max = Math.max(max, min);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected XBounds mXBounds = new XBounds();
    /**
     * One fixed width for lines and highlight lines; MPAndroidChart reads each data set's line
     * width and highlight line width.
     */
    private final float mLineWidth = Utils.convertDpToPixel(1f);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (dataSet.isVisible() && dataSet.getEntryCount() > 0) {
                drawDataSet(c, dataSet);
            }
        }
    }

    private void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float phaseY = mAnimator.getPhaseY();
        Path line = new Path();
        float[] point = new float[2];
        float firstX = 0f;
        float lastX = 0f;
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(point);
            if (j == mXBounds.min) {
                line.moveTo(point[0], point[1]);
                firstX = point[0];
            } else {
                line.lineTo(point[0], point[1]);
            }
            lastX = point[0];
        }
        if (dataSet.isDrawFilledEnabled() && mXBounds.range > 0) {
            Path fill = new Path(line);
            // Fills down to the content bottom; MPAndroidChart fills to the line its fill
            // formatter gives, by default y = 0 when the data spans zero.
            fill.lineTo(lastX, mViewPortHandler.contentBottom());
            fill.lineTo(firstX, mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setPathEffect(null);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(mLineWidth);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        float[] point = new float[2];
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float radius = dataSet.getCircleRadius();
            float holeRadius = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && holeRadius < radius && holeRadius > 0f;
            boolean transparentHole = drawHole && dataSet.getCircleHoleColor() == ColorTemplate.COLOR_NONE;
            mRenderPaint.setColor(dataSet.getCircleColor());
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                point[0] = e.getX();
                point[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) {
                    continue;
                }
                if (transparentHole) {
                    // a ring: the hole shows what lies beneath
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(radius - holeRadius);
                    c.drawCircle(point[0], point[1], (radius + holeRadius) / 2f, mRenderPaint);
                    mRenderPaint.setStyle(Paint.Style.FILL);
                } else {
                    c.drawCircle(point[0], point[1], radius, mRenderPaint);
                    if (drawHole) {
                        c.drawCircle(point[0], point[1], holeRadius, mCirclePaintInner);
                    }
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        // Values are drawn at any zoom here; MPAndroidChart skips them when the entries outnumber
        // the chart's max visible count times the x scale.
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        float phaseY = mAnimator.getPhaseY();
        float[] point = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || !dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            mValuePaint.setTextSize(dataSet.getValueTextSize());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            // values sit above their point, clear of its circle
            float above = (dataSet.isDrawCirclesEnabled() ? dataSet.getCircleRadius() : 0f) + Utils.convertDpToPixel(3f);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                point[0] = e.getX();
                point[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) {
                    continue;
                }
                drawValue(c, dataSet.getValueFormatter(), e.getY(), e, i, point[0], point[1] - above,
                        dataSet.getValueTextColor());
            }
        }
    }

    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight highlight) {
        ILineDataSet dataSet = mChart.getLineData().getDataSetByIndex(highlight.getDataSetIndex());
        if (dataSet == null || !dataSet.isHighlightEnabled()) {
            return;
        }
        mHighlightPaint.setColor(dataSet.getHighLightColor());
        mHighlightPaint.setStrokeWidth(mLineWidth);
        mHighlightPaint.setPathEffect(dataSet.getDashPathEffectHighlight());
        if (dataSet.isVerticalHighlightIndicatorEnabled()) {
            Path vertical = new Path();
            vertical.moveTo(highlight.getDrawX(), mViewPortHandler.contentTop());
            vertical.lineTo(highlight.getDrawX(), mViewPortHandler.contentBottom());
            c.drawPath(vertical, mHighlightPaint);
        }
        if (dataSet.isHorizontalHighlightIndicatorEnabled()) {
            Path horizontal = new Path();
            horizontal.moveTo(mViewPortHandler.contentLeft(), highlight.getDrawY());
            horizontal.lineTo(mViewPortHandler.contentRight(), highlight.getDrawY());
            c.drawPath(horizontal, mHighlightPaint);
        }
    }
}
