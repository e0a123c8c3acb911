/*
 * Butter Knife binding for BloodGDataFragment. The constructor finds the view with id chart as a
 * LineChart, failing if it is missing or of another type, and assigns it to the fragment. unbind
 * clears that field and throws IllegalStateException if called a second time.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.github.mikephil.charting.charts.LineChart;

public class BloodGDataFragment_ViewBinding implements Unbinder {
  private BloodGDataFragment target;

  @UiThread
  public BloodGDataFragment_ViewBinding(BloodGDataFragment target, View source) {
    this.target = target;

    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodGDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
  }
}
