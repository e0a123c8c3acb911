/*
 * Connects CGMDetailActivity's fields to the views of its layout. The constructor looks up each
 * required view, throwing if one is missing or of the wrong type. It keeps the two clickable views
 * in its own fields so unbind can later take their listeners off. unbind must run only once: it
 * clears every field on the target and then removes both listeners.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

/**
 * Binds CGMDetailActivity's toolbar, statistics, titles and event list, and sends clicks on the
 * share icon and the full-screen button to its onClick.
 */
public class CGMDetailActivity_ViewBinding implements Unbinder {
  private CGMDetailActivity target;

  /**
   * Kept only so unbind can remove its listener; the matching field on the target is cleared
   * separately.
   */
  private View toolbarIconClick;

  private View chartFullScreenClick;

  @UiThread
  public CGMDetailActivity_ViewBinding(CGMDetailActivity target) {
    // Looks views up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CGMDetailActivity_ViewBinding(final CGMDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Looked up once as a plain View, then cast, so the same object serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.toolbar_right_icon, "field 'toolbarIcon' and method 'onClick'");
    target.toolbarIcon = Utils.castView(view, R.id.toolbar_right_icon, "field 'toolbarIcon'", ImageView.class);
    toolbarIconClick = view;
    // DebouncingOnClickListener passes a click on only while no other debounced click is pending,
    // so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onClick has to tell the share icon and the
        // full-screen button apart by id.
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tvLower'", TextView.class);
    target.tvUpperRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio_upper, "field 'tvUpperRatio'", TextView.class);
    target.tvLowerRatio = Utils.findRequiredViewAsType(source, R.id.tv_ratio_lower, "field 'tvLowerRatio'", TextView.class);
    target.tvUpperTime = Utils.findRequiredViewAsType(source, R.id.tv_time_upper, "field 'tvUpperTime'", TextView.class);
    target.tvLowerTime = Utils.findRequiredViewAsType(source, R.id.tv_time_lower, "field 'tvLowerTime'", TextView.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.chartTitle = Utils.findRequiredViewAsType(source, R.id.chart_title, "field 'chartTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", TextView.class);
    // chart_full_screen only gets a click handler and is not assigned to any field on the target.
    view = Utils.findRequiredView(source, R.id.chart_full_screen, "method 'onClick'");
    chartFullScreenClick = view;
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
    CGMDetailActivity target = this.target;
    // Guards against a second call, which would otherwise reach the listener views after they were
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.tvTime = null;
    target.tvAvg = null;
    target.tvUpper = null;
    target.tvLower = null;
    target.tvUpperRatio = null;
    target.tvLowerRatio = null;
    target.tvUpperTime = null;
    target.tvLowerTime = null;
    target.tvSd = null;
    target.chartTitle = null;
    target.recyclerView = null;
    target.eventTitle = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    toolbarIconClick.setOnClickListener(null);
    toolbarIconClick = null;
    chartFullScreenClick.setOnClickListener(null);
    chartFullScreenClick = null;
  }
}
