// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase: a chart with
// x and left/right y axes. onDraw lays out the content area, maps values to pixels from the axis
// ranges and the view port, and draws axes, limit lines, the data through the renderer, the
// highlight and the marker. Taps select the nearest entry; drags scroll and pinches zoom the view
// port; zoom, resetZoom and moveViewToX set it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends LineData> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    /**
     * On by default here, whereas MPAndroidChart starts with the grid background off.
     */
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mAutoScaleMinMax;
    /** An x value to move the view port's left edge to at the next draw, or null. */
    private Float mPendingMoveX;
    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Double taps do not zoom here, whereas in MPAndroidChart they zoom in by default.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightNearest(e.getX());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
                    matrix.postTranslate(-distanceX, -distanceY);
                    mViewPortHandler.refresh(matrix, BarLineChartBase.this, true);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleX = detector.getScaleFactor();
                float scaleY = scaleX;
                if (!mPinchZoom) {
                    scaleX = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    scaleY = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                }
                zoom(mScaleXEnabled ? scaleX : 1f, mScaleYEnabled ? scaleY : 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Pinches zoom x and y alike; otherwise each by its own finger spread. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** When on, the y axes span the y values of the entries in view rather than of all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    /**
     * Unlike MPAndroidChart, this drops the selection and redraws by itself. There, the selection
     * stays and the caller must call invalidate.
     */
    @Override
    public void notifyDataSetChanged() {
        mHighlight = null;
        mHighlightEntry = null;
        if (mData != null) {
            calcMinMax(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    private void calcMinMax(float yMin, float yMax) {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of every data set here. MPAndroidChart gives each axis the
        // range of only the sets drawn against it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    /** Scales the view port by scaleX and scaleY around the pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
        matrix.postScale(scaleX, scaleY, x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentBottom());
        mViewPortHandler.refresh(matrix, this, true);
    }

    public void resetZoom() {
        mViewPortHandler.refresh(new Matrix(), this, true);
    }

    /** Moves the view port's left edge to the x value, as far as the data reaches, at the next draw. */
    public void moveViewToX(float xValue) {
        mPendingMoveX = xValue;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Selects the entry nearest the pixel column px; tapping the selected one again, or no entry, clears it. */
    private void highlightNearest(float px) {
        Entry nearest = null;
        int nearestSet = -1;
        float distance = Float.MAX_VALUE;
        float[] point = new float[2];
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                point[0] = e.getX();
                point[1] = e.getY();
                trans.pointValuesToPixel(point);
                // A tap at any distance selects an entry here. MPAndroidChart ignores a tap
                // farther from every entry than its maximum highlight distance, 500 dp by default.
                if (Math.abs(point[0] - px) < distance) {
                    distance = Math.abs(point[0] - px);
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == null || nearest == mHighlightEntry) {
            mHighlight = null;
            mHighlightEntry = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            mHighlightEntry = nearest;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        if (mData == null) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(Utils.convertDpToPixel(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        calculateOffsets();
        prepareTransformers();
        if (mAutoScaleMinMax) {
            autoScale();
        }
        mViewPortHandler.limitTransAndScale();
        if (mPendingMoveX != null) {
            float[] point = {mPendingMoveX, 0f};
            mPendingMoveX = null;
            mLeftAxisTransformer.pointValuesToPixel(point);
            Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
            matrix.postTranslate(mViewPortHandler.contentLeft() - point[0], 0f);
            mViewPortHandler.refresh(matrix, this, false);
        }

        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(c);
        }
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(c);
        }
        drawXAxis(c, false);
        mAxisRendererLeft.renderGridLines(c);
        mAxisRendererRight.renderGridLines(c);
        mAxisRendererLeft.renderAxisLine(c);
        mAxisRendererRight.renderAxisLine(c);

        int saved = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(c);
        c.restoreToCount(saved);

        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(c);
        }
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(c);
        }
        if (mHighlight != null) {
            float[] point = {mHighlightEntry.getX(), mHighlightEntry.getY() * mAnimator.getPhaseY()};
            getTransformer(mData.getDataSetByIndex(mHighlight.getDataSetIndex()).getAxisDependency())
                    .pointValuesToPixel(point);
            mHighlight.setDraw(point[0], point[1]);
            mRenderer.drawHighlighted(c, mHighlight);
        }
        mRenderer.drawExtras(c);
        mRenderer.drawValues(c);
        drawXAxis(c, true);
        mAxisRendererLeft.renderAxisLabels(c);
        mAxisRendererRight.renderAxisLabels(c);

        // Only the x position is checked here. MPAndroidChart also leaves the marker out when its
        // y lies outside the content area.
        if (mHighlight != null && mMarker != null
                && mViewPortHandler.isInBoundsLeft(mHighlight.getDrawX())
                && mViewPortHandler.isInBoundsRight(mHighlight.getDrawX())) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(c, mHighlight.getDrawX(), mHighlight.getDrawY());
        }
    }

    /** The content area: the view less its padding, the extra bottom offset and the room axis labels need. */
    private void calculateOffsets() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getPaddingRight();
        float bottom = getPaddingBottom() + mExtraBottomOffset;
        left += labelWidth(mAxisLeft);
        right += labelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = textHeight(mXAxis) + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        // No minimum margin applies here. MPAndroidChart keeps each side at least 15 dp in and
        // also adds room for the legend.
        mViewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + axis.getXOffset();
    }

    private float textHeight(AxisBase axis) {
        mPaint.setTextSize(axis.getTextSize());
        Rect bounds = new Rect();
        mPaint.getTextBounds("A", 0, 1, bounds);
        return bounds.height();
    }

    private void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisLeft.getAxisRange(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisRange(),
                mAxisRight.getAxisRange(), mAxisRight.getAxisMinimum());
    }

    /** Sets the y ranges to the y values of the entries in view. */
    private void autoScale() {
        float low = mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentLeft());
        float high = mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentRight());
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() >= low && e.getX() <= high) {
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (yMin <= yMax) {
            calcMinMax(yMin, yMax);
            prepareTransformers();
        }
    }

    /** The x axis: its line and grid lines (labels false) or its labels (labels true). */
    private void drawXAxis(Canvas c, boolean labels) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        float[] values = mXAxis.labelValues(mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentLeft()),
                mLeftAxisTransformer.pixelToValueX(mViewPortHandler.contentRight()));
        float[] positions = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            positions[i * 2] = values[i];
        }
        mLeftAxisTransformer.pointValuesToPixel(positions);
        mPaint.setStyle(Paint.Style.STROKE);
        if (!labels) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                // Always light gray here. MPAndroidChart draws x grid lines in the axis grid
                // color, which is gray unless set.
                mPaint.setColor(Color.LTGRAY);
                for (int i = 0; i < values.length; i++) {
                    c.drawLine(positions[i * 2], mViewPortHandler.contentTop(), positions[i * 2],
                            mViewPortHandler.contentBottom(), mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setTextSize(mXAxis.getTextSize());
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = bottom ? y + mXAxis.getYOffset() + textHeight(mXAxis) : y - mXAxis.getYOffset();
        for (int i = 0; i < values.length; i++) {
            c.drawText(mXAxis.getValueFormatter().getFormattedValue(values[i], mXAxis), positions[i * 2], baseline, mPaint);
        }
    }
}
