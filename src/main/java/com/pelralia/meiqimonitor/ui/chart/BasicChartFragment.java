/*
 * Shared setup for chart fragments. initChart connects a chart's value-selection callback to the
 * abstract onValueSelected, which receives the data object attached to the tapped entry. It also
 * applies common styling: no description or legend, a bottom x-axis with step 1 and no grid, white
 * no-data text and a 600 ms XY animation. The setChartData overloads zoom a bar or line chart
 * horizontally by refreshing its viewport with a matrix scaled on x only. The overloads that take
 * a count read chart.getData(), so data must be set on the chart first.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.graphics.Color;
import android.graphics.Matrix;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class BasicChartFragment extends CommonFragment {

    /**
     * Number of entries meant to fit in one screen width; subclasses reassign it before any zoom
     * is computed from it.
     */
    protected int COUNT = 20;

    protected void initChart(Chart chart, int offset, int padding){
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Object data = e.getData();
                BasicChartFragment.this.onValueSelected(data);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setNoDataText(getString(R.string.str_no_data));
        chart.setNoDataTextColor(Color.WHITE);
        chart.getDescription().setEnabled(false);// 不显示描述
        chart.setExtraBottomOffset(10f);//设置边缘的偏移量
        chart.setPadding(padding, 20, padding, 20);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(offset);
        xAxis.setDrawGridLines(false);//取消绘制网格线
        xAxis.setGranularity(1f);//设置x轴间隔
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.TRANSPARENT);

        Legend l = chart.getLegend();//图例
        l.setEnabled(false); // 不显示图例

        // 开起动画
        chart.animateXY(600, 600);
    }

    protected void setChartData(BarLineChartBase chart){
        Matrix matrix = new Matrix();
        // Zooms so that about COUNT entries fill the view.
        float scaleNum = scaleNum(chart,COUNT);
        matrix.postScale(scaleNum, 1f);
        // The matrix replaces the viewport's current touch matrix, and the true flag asks the
        // chart to redraw.
        chart.getViewPortHandler().refresh(matrix, chart, true);
    }

    protected void setChartData(BarLineChartBase chart, int max){
        Matrix matrix = new Matrix();
        float scaleNum = scaleNum(chart,max);
        matrix.postScale(scaleNum, 1f);
        chart.getViewPortHandler().refresh(matrix, chart, true);
    }

    /**
     * Ratio of the chart's entries to the wanted visible count; for example, 60 entries with max
     * 20 give 3.0, so a third of the data shows. The division is in float, so a max of 0 yields an
     * infinite or NaN factor rather than an exception.
     */
    private float scaleNum(BarLineChartBase chart, int max){
        int count = chart.getData().getEntryCount();
        return (count*1f)/(max*1f);
    }

    /**
     * Applies a caller-computed x factor directly, with no dependence on the chart's data.
     */
    protected void setChartData(BarLineChartBase chart, float scaleNum){
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum, 1f);
        chart.getViewPortHandler().refresh(matrix, chart, true);
    }

    protected abstract void onValueSelected(Object data);
}
