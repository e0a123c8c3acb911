/*
 * Connects ReferenceActivity to its layout, in the style of ButterKnife. The constructor finds the
 * required views under a root view and writes them into the activity's fields. It also attaches
 * debouncing click listeners that forward to the activity's onClick. unbind later clears those
 * fields and detaches the listeners. The clickable views are kept in their own fields so that
 * unbind can reach them.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class ReferenceActivity_ViewBinding implements Unbinder {
  private ReferenceActivity target;

  private View toolbarIconClick;
  private View actionAddClick;
  private View actionConfirmClick;

  @UiThread
  public ReferenceActivity_ViewBinding(ReferenceActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferenceActivity_ViewBinding(final ReferenceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so a layout change
    // shows up as an error here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.etReference = Utils.findRequiredViewAsType(source, R.id.et_reference, "field 'etReference'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click target. The view is also kept so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_icon, "field 'toolbarIcon' and method 'onClick'");
    target.toolbarIcon = Utils.castView(view, R.id.toolbar_right_icon, "field 'toolbarIcon'", ImageView.class);
    toolbarIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_add, "field 'actionAdd' and method 'onClick'");
    target.actionAdd = Utils.castView(view, R.id.action_add, "field 'actionAdd'", ImageView.class);
    actionAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // action_confirm has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.action_confirm, "method 'onClick'");
    actionConfirmClick = view;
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
    ReferenceActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of acting on stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvUnit = null;
    target.etReference = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.actionAdd = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable.
    toolbarIconClick.setOnClickListener(null);
    toolbarIconClick = null;
    actionAddClick.setOnClickListener(null);
    actionAddClick = null;
    actionConfirmClick.setOnClickListener(null);
    actionConfirmClick = null;
  }
}
