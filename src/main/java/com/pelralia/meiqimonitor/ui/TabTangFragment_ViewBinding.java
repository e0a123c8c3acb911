/*
 * Finds TabTangFragment's title bar, empty view, refresh layout and list by id in the given root
 * view, and stores them in the fragment's fields. unbind clears those fields again. This binding
 * attaches no click listeners, so the fields are the only references it holds. unbind works once;
 * a second call throws IllegalStateException.
 */
package com.pelralia.meiqimonitor.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabTangFragment_ViewBinding implements Unbinder {
  private TabTangFragment target;

  @UiThread
  public TabTangFragment_ViewBinding(TabTangFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // error names the field.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", ViewGroup.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'emptyView'", ViewGroup.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields marks the binding as used, which is what the check
    // above relies on.
    this.target = null;

    target.titleContent = null;
    target.emptyView = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
