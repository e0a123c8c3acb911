/*
 * Pairs the chart entries with an x-axis label array. getLineData builds them with equal length,
 * label i naming the entry at x = i, and refreshLineChart reads them. The list and array are kept
 * by reference.
 */
package com.pelralia.meiqimonitor.ui.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class ChartDataTemp<T extends Entry> {

    private List<T> yVals;
    private String[] xLabel;

    public ChartDataTemp(List<T> yVals, String[] xLabel){
        this.yVals = yVals;
        this.xLabel = xLabel;
    }

    public List<T> getyVals() {
        return yVals;
    }

    public void setyVals(List<T> yVals) {
        this.yVals = yVals;
    }

    public String[] getxLabel() {
        return xLabel;
    }

    public void setxLabel(String[] xLabel) {
        this.xLabel = xLabel;
    }
}
