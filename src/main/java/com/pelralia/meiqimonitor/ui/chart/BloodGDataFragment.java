/*
 * Shows the blood-glucose readings held by BGHelper as a line chart and redraws it on each
 * RefreshBGDataEvent from RxBus. initData reads the fragment arguments, picks how many points fit
 * on screen, styles the chart and starts loadData. loadData builds entries through getLineData
 * after a short timer and hands them to refreshLineChart on the main thread. refreshLineChart
 * reuses the first data set when one exists, sets the time labels, scrolls to the newest point and
 * zooms only on the first draw. Readings are capped at 24 before unit conversion, matching the
 * y-axis maximum and the fixed labels drawn by CustomYAxisRenderer.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.data.event.RefreshBGDataEvent;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.CommonUtils;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BloodGDataFragment extends BasicChartFragment {

    /**
     * Set by BloodGDataFragment_ViewBinding and nulled on unbind, which is why the error path
     * checks it before clearing.
     */
    @BindView(R.id.chart)
    LineChart mLineChart;

    private String mType;
    private String mSign;

    /**
     * Set after the first successful draw, so later refreshes scroll but keep whatever zoom the
     * user has applied.
     */
    private boolean isScaled = false;

    /**
     * Stores type and sign in the arguments bundle, which initData reads back; only the type
     * "TYPE_FULL_SCREEN" changes behaviour here.
     */
    public static BloodGDataFragment newInstance(String type, String sign){
        BloodGDataFragment fragment = new BloodGDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_type", type);
        bundle.putString("key_sign", sign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("key_type");
            mSign = args.getString("key_sign");
        }

        // 25 points per screen in full-screen mode and 15 otherwise. This must be set before data
        // arrives, because refreshLineChart divides by COUNT for its first zoom.
        if("TYPE_FULL_SCREEN".equals(mType)){
            COUNT = 25;
        } else {
            COUNT = 15;
        }
        initChart();
        // First load uses the data already cached in BGHelper.
        List<BloodGlucose> dataList = BGHelper.getInstance().getData();
        loadData(dataList);
        // Each refresh event re-reads the whole list from BGHelper and starts a new loadData,
        // which replaces the subscribe field.
        refreshSubscribe = RxBus.getDefault().toDefaultFlowable(RefreshBGDataEvent.class, new Consumer<RefreshBGDataEvent>() {
            @Override
            public void accept(RefreshBGDataEvent refreshBGDataEvent) throws Exception {
                List<BloodGlucose> dataList = BGHelper.getInstance().getData();
                loadData(dataList);
            }
        });

    }

    /**
     * Holds only the most recent load. Every loadData call overwrites it, so onDestroy disposes
     * only the last one, along with the refresh-event subscription.
     */
    private Disposable subscribe;
    /**
     * Subscription to refresh events, kept so onDestroy can stop reloads after the fragment is
     * gone.
     */
    private Disposable refreshSubscribe;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (refreshSubscribe != null) {
            refreshSubscribe.dispose();
        }
    }

    private void loadData(final List<BloodGlucose> dataList) {

        // Builds entries on the io thread after a 200 ms delay, then draws on the main thread. A
        // null or empty list ends in the error consumer, which clears the chart.
        subscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<ChartDataTemp<Entry>>>() {
                    @Override
                    public ObservableSource<ChartDataTemp<Entry>> apply(Long aLong) throws Exception {
                        // getLineData returns null for a null or empty list, and that null is
                        // turned into an error so the subscriber's error branch runs.
                        ChartDataTemp<Entry> dataTemp = getLineData(dataList, true);
                        if(dataTemp == null){
                            // The message text is not read by the error consumer; only the
                            // clearing matters.
                            return Observable.error(new Throwable(getString(R.string.non_data)));
                        }
                        return Observable.just(dataTemp);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChartDataTemp<Entry>>() {
                    @Override
                    public void accept(ChartDataTemp<Entry> entryChartDataTemp) throws Exception {
                        refreshLineChart(entryChartDataTemp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cleared only while the chart view is still bound.
                        if (mLineChart != null) {
                            // Passing null makes refreshLineChart clear the chart, so an emptied
                            // data list also empties the display.
                            refreshLineChart(null);
                        }
                    }
                });
    }

    private void initChart() {
        // Left and right padding of 10 dp converted to pixels, with no extra y offset for the
        // x-axis labels.
        initChart(mLineChart, 0, CommonUtils.dp2px(MApplication.getInstance(),10f));
        initLineChart(mLineChart);
    }

    private void initLineChart(LineChart mLineChart) {
        mLineChart.setDrawGridBackground(false);
        MyLineChartRenderer lineChartRenderer = new MyLineChartRenderer(mLineChart, mLineChart.getAnimator(), mLineChart.getViewPortHandler());
        mLineChart.setRenderer(lineChartRenderer);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Fixed range from 0 to 24 in the display unit, so the axis does not follow the data;
        // auto-scaling is turned off below. The same 24 cap is applied to readings in getLineData.
        leftAxis.setAxisMinimum(0.0f);
        leftAxis.setAxisMaximum(BGUnitUtil.getBgValue(24.0f));
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);//限制线绘制在数据后面
        leftAxis.setDrawLabels(true);//设置绘制标签
        leftAxis.setDrawGridLines(false);//取消绘制网格线

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false); // no right axis

        mLineChart.setPinchZoom(false);//如果禁用,扩展可以在x轴和y轴分别完成
        mLineChart.getLegend().setEnabled(false); // 不显示图例
        mLineChart.setScaleXEnabled(true);//设置x可以缩放
        mLineChart.setScaleYEnabled(false);//设置y不可以缩放
        mLineChart.setAutoScaleMinMaxEnabled(false);

        // One label list feeds both the custom renderer and the limit lines, so each printed label
        // sits on its own faint horizontal line.
        final List<Float> labels = YAxisRendererLabelValueUtil.getLabels();
        CustomYAxisRenderer yAxisRenderer = new CustomYAxisRenderer<Float>(mLineChart.getViewPortHandler(), leftAxis, mLineChart.getTransformer(YAxis.AxisDependency.LEFT), labels) {
            @Override
            public String getLabelText(Float f) {
                return FormatUtil.DECIMALFORMAT.format(f);
            }

            @Override
            public float getLabelValue(Float aFloat) {
                return aFloat;
            }

            @Override
            protected String getLongestLabel() {
                // The renderer's formatter returns this string for every default label, so the
                // axis width is sized for this text; the trailing space adds a margin.
                return "24.0 ";
            }

        };
        mLineChart.setRendererLeftYAxis(yAxisRenderer);

        //标注设置
        for(int i=0;i<labels.size();i++){
            LimitLine limitLine = new LimitLine(labels.get(i).floatValue());
            limitLine.setLineColor(Color.parseColor("#AAE5E5E5"));
            limitLine.setLineWidth(1f);
            leftAxis.addLimitLine(limitLine);
        }

        MyMarkerView mv = new MyMarkerView(MApplication.getInstance(), R.layout.view_marker);
        mLineChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Null clears the chart. Otherwise the entries and labels from getLineData are applied, and
     * both have one element per reading.
     */
    private void refreshLineChart(ChartDataTemp<Entry> dataTemp) {
        if(dataTemp == null){
            mLineChart.clear();
            return;
        }
        List<Entry> data = dataTemp.getyVals();
        final String[] xLabel = dataTemp.getxLabel();
        final int max = data.size();
        LineData lineData;
        // Reuses the existing set by swapping its values. Notifying both the data and the chart
        // recomputes bounds; without this the old x range would stay.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set0 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set0.setValues(data);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet = createLineDataSet(data,false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            lineData = new LineData(dataSets);
            dataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Formats a shown value through BGUnitUtil; point values are hidden by
                    // setDrawValues(false) in createLineDataSet.
                    return FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(value));
                }
            });
            mLineChart.setData(lineData);
        }
        // Labels are looked up by entry x, which getLineData sets to the list index, so label i is
        // the HH:mm time of reading i.
        mLineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabel));
        mLineChart.invalidate();

        // Moves the view to the newest reading at x = max - 1 on every refresh.
        mLineChart.moveViewToX(max-1);
        if(!isScaled){
            isScaled = true;
            // Resetting first makes the zoom factor absolute instead of multiplying an earlier
            // zoom. For example, 45 readings with COUNT 15 give scaleX 3, so about 15 readings are
            // visible.
            mLineChart.resetZoom();
            float scaleX = max*1.0f/COUNT;
            mLineChart.zoom(scaleX, 0f, 0f, 0f);
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one entry per reading at x =
     * index, with the BloodGlucose attached as entry data; BasicChartFragment's listener passes
     * that data to onValueSelected.
     */
    private ChartDataTemp<Entry> getLineData(List<BloodGlucose> dataList, boolean isLast){
        List<Entry> yVals = new ArrayList<>();
        if(dataList == null || dataList.isEmpty()){
            dataList = new ArrayList<>();
            return null;
        }
        int count = dataList.size();
        String[] xLabel = new String[count];
        for (int i = 0; i < count; i++) {
            BloodGlucose data = dataList.get(i);
            float bgValue = data.getBGValue();
            String timeString = FormatUtil.dateToStr(data.getTime(), "HH:mm");
            // The cap is applied in the raw unit before BGUnitUtil converts, matching the axis
            // maximum of getBgValue(24).
            if(bgValue>24){
                bgValue = 24f;
            }
            yVals.add(new Entry(i, BGUnitUtil.getBgValue(bgValue), data));
            xLabel[i] = timeString;
        }
        return new ChartDataTemp<Entry>(yVals,xLabel);
    }

    private LineDataSet createLineDataSet(List<Entry> yVals, boolean hasCircle) {

        // The label text is never shown because the legend is disabled.
        LineDataSet dataSet = new LineDataSet(yVals, "24h TDS");

        dataSet.setColor(Color.parseColor("#1093FF"));
        dataSet.setHighLightColor(Color.WHITE);
        dataSet.setCubicIntensity(0.1f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);

        dataSet.setCircleColor(Color.parseColor("#1093FF"));
        dataSet.setCircleRadius(2f);
        dataSet.setCircleColorHole(Color.parseColor("#ffffff"));
        dataSet.setCircleHoleRadius(1f);
        dataSet.setDrawCircleHole(true);
        dataSet.enableDashedHighlightLine(10f, 4f, 4f);
        dataSet.setDrawCircles(true);

        // A true flag switches to a dashed line; refreshLineChart passes false.
        if (hasCircle) {
            dataSet.enableDashedLine(10f, 5f, 4f);
        }
        // White fill under the line at alpha 40 of 255, giving a faint shaded area.
        int color = Color.parseColor("#FFFFFF");
        dataSet.setFillColor(color);
        dataSet.setFillAlpha(40);
        dataSet.setDrawFilled(true);

        dataSet.setHighlightEnabled(true);//是否高亮显示值
        dataSet.setDrawHorizontalHighlightIndicator(false);//不绘制y轴高亮
        dataSet.setDrawVerticalHighlightIndicator(true);//x轴高亮
        dataSet.setHighLightColor(Color.parseColor("#999999"));

        dataSet.setDrawValues(false);//标记点文字,//是否显示y坐标值
        dataSet.setValueTextColor(Color.parseColor("#999999"));
        dataSet.setValueTextSize(8f);

        return dataSet;
    }

    @Override
    protected void onValueSelected(Object data) {
        if(data instanceof BloodGlucose){

        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_device_line_data;
    }
}
