/*
 * Wires the add-pharmacy screen's views into the activity's fields and routes clicks on two of
 * them to the activity's onClick. The constructor looks up each required view by id in the source
 * tree and assigns it to the matching field. unbind later nulls those fields, removes the two
 * click listeners and detaches the target. unbind can run only once, because a second call finds
 * the target already cleared and throws.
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

public class AddPharmacyActivity_ViewBinding implements Unbinder {
  private AddPharmacyActivity target;

  /**
   * Kept so unbind can remove the click listener from the toolbar_right view.
   */
  private View view2131296676;

  /**
   * Kept so unbind can remove the click listener from the rl_time view.
   */
  private View view2131296596;

  @UiThread
  public AddPharmacyActivity_ViewBinding(AddPharmacyActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPharmacyActivity_ViewBinding(final AddPharmacyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view2131296676 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'viewDate' and method 'onClick'");
    target.viewDate = Utils.castView(view, R.id.rl_time, "field 'viewDate'", ViewGroup.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPharmacyActivity target = this.target;
    // Clearing the target first makes any later unbind call fail at this check instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarRight = null;
    target.toolbarTitle = null;
    target.tvDate = null;
    target.etName = null;
    target.etValue = null;
    target.viewDate = null;
    target.etDesc = null;

    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
