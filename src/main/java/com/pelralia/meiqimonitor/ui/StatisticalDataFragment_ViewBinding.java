/*
 * The ButterKnife binding for `StatisticalDataFragment`. It takes the fragment's root view, finds
 * the four text views in it and assigns them to the fragment's fields. `unbind` nulls those fields
 * and throws if called twice.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class StatisticalDataFragment_ViewBinding implements Unbinder {
  private StatisticalDataFragment target;

  @UiThread
  public StatisticalDataFragment_ViewBinding(StatisticalDataFragment target, View source) {
    // The stored target is what `unbind` later clears. A null target marks the bindings as already
    // released.
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tvLower'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalDataFragment target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvAvg = null;
    target.tvUpper = null;
    target.tvLower = null;
  }
}
