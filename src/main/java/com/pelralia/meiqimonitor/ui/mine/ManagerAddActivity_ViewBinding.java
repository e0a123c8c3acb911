/*
 * Connects ManagerAddActivity to its layout. The constructor finds the phone field and the toolbar
 * by id, stores them in the activity and wires the add button to onClick, and unbind undoes each
 * step. The constructor runs after the layout is set, because it searches that root view. unbind
 * works only once.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;

/**
 * Binds ManagerAddActivity's phone field and toolbar, and sends clicks on the add button to its
 * onClick.
 */
public class ManagerAddActivity_ViewBinding implements Unbinder {
  private ManagerAddActivity target;

  private View actionAddClick;

  @UiThread
  public ManagerAddActivity_ViewBinding(ManagerAddActivity target) {
    // With no root view given, the search covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerAddActivity_ViewBinding(final ManagerAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted name goes into that
    // error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.mPersonToolBar = Utils.findRequiredViewAsType(source, R.id.person_tool_bar, "field 'mPersonToolBar'", CommonToolbar.class);
    // action_add only gets a click handler and is not assigned to any field on the target.
    view = Utils.findRequiredView(source, R.id.action_add, "method 'onClick'");
    actionAddClick = view;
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
    ManagerAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.mPersonToolBar = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    actionAddClick.setOnClickListener(null);
    actionAddClick = null;
  }
}
