/*
 * Connects RemindSettingActivity to the views of its remind-settings layout and routes five of
 * those views' clicks to the activity's onClick. The constructor looks up each required view under
 * source, casts it to MineLayout or CommonToolbar and stores it in the matching activity field.
 * The five clickable views are also kept here, so unbind can detach their listeners. unbind must
 * run exactly once after the constructor: it clears all thirteen activity fields and the five
 * listeners, and a second call throws.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;

public class RemindSettingActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a later unbind call detects that and
   * fails.
   */
  private RemindSettingActivity target;

  /**
   * Only the five views given a click listener are kept, because unbind must reach them again to
   * remove that listener.
   */
  private View view7f080171;

  private View view7f080098;

  private View view7f080015;

  private View view7f0800b0;

  private View view7f080097;

  @UiThread
  public RemindSettingActivity_ViewBinding(RemindSettingActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindSettingActivity_ViewBinding(final RemindSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mPersonToolBar = Utils.findRequiredViewAsType(source, R.id.person_tool_bar, "field 'mPersonToolBar'", CommonToolbar.class);
    // Looked up as a plain View first because the same view is needed both as the field value and
    // as the listener holder; the description string is what Butterknife reports if the id is
    // missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.initialize_time, "field 'mInitializeTime' and method 'onClick'");
    target.mInitializeTime = Utils.castView(view, R.id.initialize_time, "field 'mInitializeTime'", MineLayout.class);
    view7f080171 = view;
    // Butterknife's debouncing listener drops a click that arrives before the main thread has run
    // again after the previous one, so a rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_minute, "field 'mFixMinute' and method 'onClick'");
    target.mFixMinute = Utils.castView(view, R.id.fix_minute, "field 'mFixMinute'", MineLayout.class);
    view7f080098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_percent, "field 'mFixPercent' and method 'onClick'");
    target.mFixPercent = Utils.castView(view, R.id.fix_percent, "field 'mFixPercent'", MineLayout.class);
    view7f080015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven rows are bound for display only, with no listener, so unbind only has to null
    // their fields.
    target.mCloudUpdate = Utils.findRequiredViewAsType(source, R.id.cloud_update, "field 'mCloudUpdate'", MineLayout.class);
    target.mDataOfflineRemind = Utils.findRequiredViewAsType(source, R.id.data_offline_remind, "field 'mDataOfflineRemind'", MineLayout.class);
    target.mSugarLimitRemind = Utils.findRequiredViewAsType(source, R.id.sugar_limit_remind, "field 'mSugarLimitRemind'", MineLayout.class);
    target.mPercentNotSettingRemind = Utils.findRequiredViewAsType(source, R.id.percent_not_setting_remind, "field 'mPercentNotSettingRemind'", MineLayout.class);
    target.mPercentRemindTime = Utils.findRequiredViewAsType(source, R.id.percent_remind_time, "field 'mPercentRemindTime'", MineLayout.class);
    target.mPowerExpectRemind = Utils.findRequiredViewAsType(source, R.id.power_expect_remind, "field 'mPowerExpectRemind'", MineLayout.class);
    target.mPowerLowRemind = Utils.findRequiredViewAsType(source, R.id.power_low_remind, "field 'mPowerLowRemind'", MineLayout.class);
    view = Utils.findRequiredView(source, R.id.sugar_up_limit, "field 'mSugarUpLimit' and method 'onClick'");
    target.mSugarUpLimit = Utils.castView(view, R.id.sugar_up_limit, "field 'mSugarUpLimit'", MineLayout.class);
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sugar_down_limit, "field 'mSugarDownLimit' and method 'onClick'");
    target.mSugarDownLimit = Utils.castView(view, R.id.sugar_down_limit, "field 'mSugarDownLimit'", MineLayout.class);
    view7f080097 = view;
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
    RemindSettingActivity target = this.target;
    // Throws on a repeated unbind instead of silently failing later on the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonToolBar = null;
    target.mInitializeTime = null;
    target.mFixMinute = null;
    target.mFixPercent = null;
    target.mCloudUpdate = null;
    target.mDataOfflineRemind = null;
    target.mSugarLimitRemind = null;
    target.mPercentNotSettingRemind = null;
    target.mPercentRemindTime = null;
    target.mPowerExpectRemind = null;
    target.mPowerLowRemind = null;
    target.mSugarUpLimit = null;
    target.mSugarDownLimit = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080015.setOnClickListener(null);
    view7f080015 = null;
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
    view7f080097.setOnClickListener(null);
    view7f080097 = null;
  }
}
