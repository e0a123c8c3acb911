/*
 * Connects the settings screen's layout to the fields and click handler of SettingActivity. The
 * constructor finds each view by id in the given root, stores it in the activity's matching field,
 * and gives every clickable row a debounced listener. Each of those listeners passes the clicked
 * view to the activity's single onClick. The clicked views are also kept in this object so that
 * unbind can later remove their listeners. unbind then clears the activity's fields and throws if
 * it is called a second time.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each View field below keeps one clicked view found in the constructor, only so unbind can
   * later remove the listener it was given; the toolbar gets no listener and so has no such field.
   */
  private View view2131296310;

  private View view2131296361;

  private View view2131296359;

  private View view2131296360;

  private View view2131296369;

  private View view2131296290;

  private View view2131296289;

  private View view2131296349;

  private View view2131296521;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so every id must already be present in the activity's
    // inflated content; calling it before the layout is set makes the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error that names the quoted field and method when the id is
    // missing from source, so a layout without this view stops binding here instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.action_finish, "field 'actionFinish' and method 'onClick'");
    target.actionFinish = view;
    view2131296310 = view;
    // The debounced listener drops a repeated tap that arrives before the first one is handled.
    // Every listener in this constructor forwards to the activity's single onClick, which receives
    // the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSettingToolBar = Utils.findRequiredViewAsType(source, R.id.setting_tool_bar, "field 'mSettingToolBar'", CommonToolbar.class);
    view = Utils.findRequiredView(source, R.id.change_unit, "field 'mChangeUnit' and method 'onClick'");
    // castView checks the found view against MineLayout and raises an error naming the field when
    // the layout declares another type; the rows below follow the same find, cast, keep and listen
    // steps.
    target.mChangeUnit = Utils.castView(view, R.id.change_unit, "field 'mChangeUnit'", MineLayout.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language, "field 'mChangeLanguage' and method 'onClick'");
    target.mChangeLanguage = Utils.castView(view, R.id.change_language, "field 'mChangeLanguage'", MineLayout.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePassword' and method 'onClick'");
    target.mChangePassword = Utils.castView(view, R.id.change_password, "field 'mChangePassword'", MineLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onClick'");
    target.mClearCache = Utils.castView(view, R.id.clear_cache, "field 'mClearCache'", MineLayout.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onClick'");
    target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", MineLayout.class);
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_software, "field 'mAboutSoftware' and method 'onClick'");
    target.mAboutSoftware = Utils.castView(view, R.id.about_software, "field 'mAboutSoftware'", MineLayout.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_cooperation, "field 'mBusinessCooperation' and method 'onClick'");
    target.mBusinessCooperation = Utils.castView(view, R.id.business_cooperation, "field 'mBusinessCooperation'", MineLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out, "field 'mLogOut' and method 'onClick'");
    // Unlike the rows above, the log-out entry is cast to Button.
    target.mLogOut = Utils.castView(view, R.id.log_out, "field 'mLogOut'", Button.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then clearing target first makes a second unbind throw instead of running the
    // clearing again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.actionFinish = null;
    target.mSettingToolBar = null;
    target.mChangeUnit = null;
    target.mChangeLanguage = null;
    target.mChangePassword = null;
    target.mClearCache = null;
    target.mAboutUs = null;
    target.mAboutSoftware = null;
    target.mBusinessCooperation = null;
    target.mLogOut = null;

    // Each anonymous listener captures target, so a view that outlives the activity would keep it
    // reachable until its listener is removed; the view field is dropped after that.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
