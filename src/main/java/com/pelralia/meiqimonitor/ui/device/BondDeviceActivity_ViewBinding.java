/*
 * Connects the activity's close button: the view is found in the source, stored in tvClose, and
 * given a debouncing listener that calls onClick. unbind clears the field and the listener, and
 * throws on a second call because target is already null.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceActivity_ViewBinding implements Unbinder {
  private BondDeviceActivity target;

  private View actionCloseView;

  @UiThread
  public BondDeviceActivity_ViewBinding(BondDeviceActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondDeviceActivity_ViewBinding(final BondDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = view;
    actionCloseView = view;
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
    BondDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;

    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
  }
}
