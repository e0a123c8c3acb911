// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart: a view holding chart
// data, its x axis, view port, animator, data renderer, marker and selection listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends LineData> extends ViewGroup {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            postInvalidate();
        }
    });
    protected DataRenderer mRenderer;
    protected IMarker mMarker;
    protected final XAxis mXAxis = new XAxis();
    /**
     * The legend and description are kept but never drawn here, unlike MPAndroidChart, which draws
     * both by default.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    /**
     * The default text differs from MPAndroidChart's, "No chart data available."
     */
    protected String mNoDataText = "No chart data.";
    protected int mNoDataTextColor = Color.BLACK;
    protected float mExtraBottomOffset;
    protected OnChartValueSelectedListener mSelectionListener;
    /** The selected entry and where it is, or null. */
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the chart draws everything itself; it has no child views
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Takes in changed data: the axis ranges follow it; a selection is dropped. */
    public abstract void notifyDataSetChanged();

    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Room (dp) added below the content. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        // Here a marker view is handed this chart automatically. In MPAndroidChart the caller must
        // call setChartView itself.
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }
}
