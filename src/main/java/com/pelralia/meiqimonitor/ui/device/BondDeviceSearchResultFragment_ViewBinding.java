/*
 * Connects BondDeviceSearchResultFragment's recyclerView field to the R.id.recycler view inside
 * the given layout, and clears it again on unbind.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class BondDeviceSearchResultFragment_ViewBinding implements Unbinder {
  private BondDeviceSearchResultFragment target;

  @UiThread
  public BondDeviceSearchResultFragment_ViewBinding(BondDeviceSearchResultFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks the list, so recyclerView is non-null right after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondDeviceSearchResultFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first one has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's hold on the list view once that view is gone.
    target.recyclerView = null;
  }
}
