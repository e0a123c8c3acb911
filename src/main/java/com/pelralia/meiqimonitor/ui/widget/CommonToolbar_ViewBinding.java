/*
 * Fills the toolbar's two view fields by id from a source view and clears them again on unbind;
 * the fields are package-private so this class can assign them.
 */
package com.pelralia.meiqimonitor.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class CommonToolbar_ViewBinding implements Unbinder {
  private CommonToolbar target;

  @UiThread
  public CommonToolbar_ViewBinding(CommonToolbar target) {
    // Uses the toolbar itself as the view to search, so both ids must be among its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public CommonToolbar_ViewBinding(CommonToolbar target, View source) {
    this.target = target;

    target.mCommonToolTitle = Utils.findRequiredViewAsType(source, R.id.common_tool_title, "field 'mCommonToolTitle'", TextView.class);
    target.mCommonToolBar = Utils.findRequiredViewAsType(source, R.id.common_tool_bar, "field 'mCommonToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonToolbar target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolTitle = null;
    target.mCommonToolBar = null;
  }
}
