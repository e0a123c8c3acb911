/*
 * Connects AddDietActivity to its layout. It finds each view by id under the activity's decor view
 * or a given root, stores it directly in the activity's fields, and routes taps on the save button
 * and the time row to the activity's onClick. It keeps those two views so that unbind can remove
 * their listeners. A lookup fails with an error naming the field when a view is missing or has the
 * wrong type. unbind clears the fields and listeners and may run only once.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class AddDietActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AddDietActivity target;

  /**
   * Held only so unbind can detach the click listeners from these views.
   */
  private View toolbarRightView;
  private View viewDateView;

  @UiThread
  public AddDietActivity_ViewBinding(AddDietActivity target) {
    // Searches from the window's root view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDietActivity_ViewBinding(final AddDietActivity target, View source) {
    this.target = target;

    View view;
    // The fields are written directly, so the activity's bound fields must not be private.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    // The debouncing listener filters repeated taps that arrive before the first tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    // The time row shares the same onClick handler, which tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'viewDate' and method 'onClick'");
    target.viewDate = Utils.castView(view, R.id.rl_time, "field 'viewDate'", ViewGroup.class);
    viewDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDietActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRight = null;
    target.toolbarTitle = null;
    target.etName = null;
    target.etValue = null;
    target.viewDate = null;
    target.tvDate = null;
    target.etDesc = null;

    // Removing the listeners drops their reference to the activity, which they hold through the
    // final target parameter.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    viewDateView.setOnClickListener(null);
    viewDateView = null;
  }
}
