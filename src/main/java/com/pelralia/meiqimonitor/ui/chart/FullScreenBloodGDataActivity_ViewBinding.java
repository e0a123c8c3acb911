/*
 * Connects the activity's close view to its onClick handler and removes that listener on unbind.
 * The one-argument constructor searches the window's decor view, so it must run after the layout
 * is set, or findRequiredView throws.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class FullScreenBloodGDataActivity_ViewBinding implements Unbinder {
  private FullScreenBloodGDataActivity target;

  private View actionCloseView;

  @UiThread
  public FullScreenBloodGDataActivity_ViewBinding(FullScreenBloodGDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenBloodGDataActivity_ViewBinding(final FullScreenBloodGDataActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_close, "method 'onClick'");
    actionCloseView = view;
    // Drops rapid repeated clicks before forwarding one to target.onClick.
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
    FullScreenBloodGDataActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
  }
}
