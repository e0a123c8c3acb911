/*
 * Wires the fail fragment's re-search button to its onClick method when the view is bound and
 * removes that wiring on unbind. The fragment reference doubles as the flag that says whether the
 * binding is still live.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceSearchFailFragment_ViewBinding implements Unbinder {
  private BondDeviceSearchFailFragment target;

  private View actionReSearchView;

  @UiThread
  public BondDeviceSearchFailFragment_ViewBinding(final BondDeviceSearchFailFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the text names the method in that error.
    view = Utils.findRequiredView(source, R.id.action_re_search, "method 'onClick'");
    actionReSearchView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps posts one event.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionReSearchView.setOnClickListener(null);
    actionReSearchView = null;
  }
}
