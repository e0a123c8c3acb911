/*
 * Binds the initializing page's time label and its two stop controls, which both call the same
 * onClick through debouncing listeners. Each view must exist in the layout or the lookup fails.
 * unbind clears the label, removes both listeners and throws if called twice.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceInitializingFragment_ViewBinding implements Unbinder {
  private BondDeviceInitializingFragment target;

  private View actionStopView;

  private View actionStopIconView;

  @UiThread
  public BondDeviceInitializingFragment_ViewBinding(final BondDeviceInitializingFragment target,
      View source) {
    this.target = target;

    View view;
    // The typed lookup also checks that the view under tv_time is a TextView.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_stop, "method 'onClick'");
    actionStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused, but each control is stored in its own field so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.action_stop_icon, "method 'onClick'");
    actionStopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BondDeviceInitializingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;

    actionStopView.setOnClickListener(null);
    actionStopView = null;
    actionStopIconView.setOnClickListener(null);
    actionStopIconView = null;
  }
}
