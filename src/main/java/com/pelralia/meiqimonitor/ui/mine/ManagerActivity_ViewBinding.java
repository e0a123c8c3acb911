/*
 * Binds ManagerActivity's toolbar, refresh layout and recycler view fields to views found by id,
 * failing if a required view is missing or has the wrong type. No click listeners are set here.
 * unbind nulls the three fields and can succeed only once per binding.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerActivity_ViewBinding implements Unbinder {
  private ManagerActivity target;

  @UiThread
  public ManagerActivity_ViewBinding(ManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerActivity_ViewBinding(ManagerActivity target, View source) {
    this.target = target;

    target.mPersonToolBar = Utils.findRequiredViewAsType(source, R.id.person_tool_bar, "field 'mPersonToolBar'", CommonToolbar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    ManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonToolBar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
