/*
 * Connects AddExerciseActivity to its layout. Each view is found by id under the decor view or a
 * supplied root and assigned directly to the activity's field. Taps on the save button and the
 * time row are forwarded to the activity's onClick. Those two views are kept so unbind can clear
 * their listeners. A missing view or one of the wrong type makes the lookup fail with an error
 * naming the field, and unbind clears everything once and refuses a second call.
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

public class AddExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which lets a repeat unbind be caught.
   */
  private AddExerciseActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View toolbarRightView;
  private View viewDateView;

  @UiThread
  public AddExerciseActivity_ViewBinding(AddExerciseActivity target) {
    // The decor view is the lookup root, so the activity's layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExerciseActivity_ViewBinding(final AddExerciseActivity target, View source) {
    this.target = target;

    View view;
    // Assignments go straight into the activity's fields, which therefore cannot be private.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    // The debouncing wrapper ignores further taps that arrive before the first tap has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    // The time row uses the same onClick, which distinguishes the two views by id.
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
    AddExerciseActivity target = this.target;
    // Calling unbind twice throws rather than quietly doing nothing.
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

    // Clearing the listeners releases their hold on the activity through the captured final
    // target.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    viewDateView.setOnClickListener(null);
    viewDateView = null;
  }
}
