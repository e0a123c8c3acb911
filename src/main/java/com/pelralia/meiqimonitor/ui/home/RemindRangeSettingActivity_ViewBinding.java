/*
 * Binds RemindRangeSettingActivity's views and clicks, in the style of ButterKnife. The
 * constructor looks up each required view under a root and assigns it to the activity's field.
 * Clickable ones get a debouncing listener that forwards to the activity's single onClick, which
 * then branches on the view id. Five views are clickable: toolbar_right and cb_remind are also
 * fields, while action_reset, rl_upper and rl_lower are bound only for clicks. Every clickable
 * view is stored separately so unbind can detach its listener. unbind nulls the fields and
 * listeners and can run only once.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class RemindRangeSettingActivity_ViewBinding implements Unbinder {
  private RemindRangeSettingActivity target;

  private View toolbarRightClick;
  private View cbRemindClick;
  private View actionResetClick;
  private View rlUpperClick;
  private View rlLowerClick;

  @UiThread
  public RemindRangeSettingActivity_ViewBinding(RemindRangeSettingActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindRangeSettingActivity_ViewBinding(final RemindRangeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes these lookups throw, so layout ids and field types
    // must match the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same found view becomes both the field and the click source, and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The checkbox's click is routed through onClick as well, where its new checked state is read.
    view = Utils.findRequiredView(source, R.id.cb_remind, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.cb_remind, "field 'checkBox'", CheckBox.class);
    cbRemindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tvLower'", TextView.class);
    // These three rows have no field on the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.action_reset, "method 'onClick'");
    actionResetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upper, "method 'onClick'");
    rlUpperClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lower, "method 'onClick'");
    rlLowerClick = view;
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
    RemindRangeSettingActivity target = this.target;
    // target is nulled first, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRight = null;
    target.toolbarTitle = null;
    target.checkBox = null;
    target.tvUpper = null;
    target.tvLower = null;

    // The listeners capture target, so each one is detached to keep the views from holding the
    // activity after unbind.
    toolbarRightClick.setOnClickListener(null);
    toolbarRightClick = null;
    cbRemindClick.setOnClickListener(null);
    cbRemindClick = null;
    actionResetClick.setOnClickListener(null);
    actionResetClick = null;
    rlUpperClick.setOnClickListener(null);
    rlUpperClick = null;
    rlLowerClick.setOnClickListener(null);
    rlLowerClick = null;
  }
}
