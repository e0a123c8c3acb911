/*
 * Extends the MPAndroidChart line renderer so that glucose markers are drawn on top once the
 * normal circles are drawn. drawMarker(Canvas) walks the visible x-range of each shown data set
 * and converts each entry to pixels with that set's transformer. It then calls drawMarker(Canvas,
 * x, y, Entry), which asks confirmMarkerType what to draw: a red dot for a reading just after its
 * reference time, or an icon bitmap for an insulin, medication, diet or exercise marker stored for
 * the same sign. confirmMarkerType queries the database once for each drawn point.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.Marker;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MyLineChartRenderer extends LineChartRenderer {

    /**
     * Scratch array for one point; pointValuesToPixel overwrites the x,y values in place with
     * pixel coordinates.
     */
    private float[] mCirclesBuffer = new float[2];

    /**
     * Fill paint used only for the red reference dots.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawCircles(Canvas c) {
        // Markers are drawn after the base circles so they sit on top of them.
        super.drawCircles(c);

        drawMarker(c);
    }

    /**
     * Adds nothing and passes straight through to the base renderer.
     */
    @Override
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        super.drawValue(c, formatter, value, entry, dataSetIndex, x, y, color);
    }

    protected void drawMarker(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.getPhaseY();

        mCirclesBuffer[0] = 0;
        mCirclesBuffer[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);

            // Hidden sets, sets with circles turned off and empty sets get no markers.
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                    dataSet.getEntryCount() == 0)
                continue;

            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            // get the transformer
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mXBounds.set(mChart, dataSet);

            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();
            boolean drawCircleHole = dataSet.isDrawCircleHoleEnabled() &&
                    circleHoleRadius < circleRadius &&
                    circleHoleRadius > 0.f;
            boolean drawTransparentCircleHole = drawCircleHole &&
                    dataSet.getCircleHoleColor() == ColorTemplate.COLOR_NONE;

            int minx = mXBounds.min;
            // maxx is inclusive: with min 10 and range 5, j runs from 10 through 15.
            int maxx = mXBounds.min + mXBounds.range;

            for (int j = minx; j <= maxx; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null)
                    break;

                mCirclesBuffer[0] = e.getX();
                // y is scaled by the animation phase so the markers follow the line during a
                // vertical animation.
                mCirclesBuffer[1] = e.getY() * phaseY;

                trans.pointValuesToPixel(mCirclesBuffer);

                // The first point past the right edge ends this set's loop. Points left of the
                // content area or outside its vertical bounds are skipped, and the loop goes on.
                if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0]))
                    break;

                if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) || !mViewPortHandler
                        .isInBoundsY(mCirclesBuffer[1]))
                    continue;

                drawMarker(c, mCirclesBuffer[0], mCirclesBuffer[1], e);
            }
        }
    }

    public void drawMarker(Canvas c, float x, float y, Entry entry) {
        if(entry == null)
            return;

        // Entries whose data is not a BloodGlucose get no marker.
        if(entry.getData() instanceof BloodGlucose) {
            Bitmap originBm = null;
            BloodGlucose glucose = (BloodGlucose) entry.getData();

            int type = confirmMarkerType(glucose);

            if(type == Marker.MAKER_REFERENCE) {
                // points close to their reference time are drawn as a red dot
                paint.setColor(Color.RED);
                c.drawCircle(x, y, Utils.convertDpToPixel(4), paint);
                return;
            }

            // Any other type, including MAKER_ALL when no marker matched, leaves originBm null,
            // and nothing is drawn.
            switch (type) {
                case Marker.MAKER_INSULIN:
                    // Each call decodes the bitmap from resources again.
                    originBm = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.mipmap.insulin);
                    break;
                case Marker.MAKER_PHARMACY:
                    originBm = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.mipmap.medication);
                    break;
                case Marker.MAKER_DIET:
                    originBm = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.mipmap.diet);
                    break;
                case Marker.MAKER_EXERCISE:
                    originBm = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.mipmap.star);
                    break;
            }

            if(originBm == null)
                return;

            // Centres the bitmap on the point by subtracting half its width and height (integer
            // division).
            c.drawBitmap(originBm, x - originBm.getWidth() / 2, y - originBm.getHeight() / 2, new Paint());
        }
    }

    public static int confirmMarkerType(BloodGlucose glucose) {
        // 两个包的时间间隔在3分钟内都算同一个数据集
        final long TIME_INTERVAL = 3 * 60 * 1000;

        // The interval must be strictly positive. A reading 100000 ms after its reference counts
        // (100000 ≤ 180000), while one at exactly the reference time or 200000 ms after does not.
        if(glucose.getTime() - glucose.getReferenceTime() > 0 && glucose.getTime() - glucose.getReferenceTime() <= TIME_INTERVAL) {
            return Marker.MAKER_REFERENCE;
        }

        List<Marker> markers = DbUtil.getInstance().getMarkerModel().findMarkerBySignAsc(glucose.getSign());

        int type = Marker.MAKER_ALL;
        // Takes a marker whose time is at or before the reading and less than 180000 ms earlier.
        // The whole list is scanned, so the last match in list order wins; with no match the
        // result stays MAKER_ALL.
        for (Marker marker : markers) {
            if(marker.getMarkerTime() <= glucose.getTime()) {
                if(glucose.getTime() - marker.getMarkerTime() < TIME_INTERVAL) {
                    type = marker.getMarkerType();
                }
            }
        }
        return type;
    }
}
