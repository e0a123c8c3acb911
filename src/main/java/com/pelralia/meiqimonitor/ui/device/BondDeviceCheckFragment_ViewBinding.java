/*
 * Binds the check page's stop icon to onClick through a debouncing listener. The view is kept so
 * unbind can remove the listener; unbind works once and throws on a second call.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceCheckFragment_ViewBinding implements Unbinder {
  private BondDeviceCheckFragment target;

  private View actionStopIconView;

  @UiThread
  public BondDeviceCheckFragment_ViewBinding(final BondDeviceCheckFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the layout lacks the stop icon, and the description names the method in that
    // error.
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
    BondDeviceCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    actionStopIconView.setOnClickListener(null);
    actionStopIconView = null;
  }
}
