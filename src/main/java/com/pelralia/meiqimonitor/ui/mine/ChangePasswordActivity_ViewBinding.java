/*
 * Binds ChangePasswordActivity's view fields to views from its layout and routes clicks on the
 * three clear icons and the action button to the activity's onClick. The constructor finds each
 * view by id and fails if a required view is missing or has the wrong type. It keeps the four
 * clickable views in fields so unbind can detach their listeners. unbind nulls the activity's
 * fields and those listeners, and it can succeed only once per binding.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View ivPasswordCloseOldView;
  private View ivPasswordCloseNewView;
  private View ivPasswordCloseConfirmView;
  private View actionView;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, kept
    // in this binding's own field for unbind, and then given a click listener.
    View view;
    target.mSettingToolBar = Utils.findRequiredViewAsType(source, R.id.setting_tool_bar, "field 'mSettingToolBar'", CommonToolbar.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_close_old, "field 'ivPasswordCloseOld' and method 'onClick'");
    target.ivPasswordCloseOld = Utils.castView(view, R.id.iv_password_close_old, "field 'ivPasswordCloseOld'", ImageView.class);
    ivPasswordCloseOldView = view;
    // DebouncingOnClickListener lets one click through and ignores others that arrive right after
    // it, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eye checkboxes and edit texts get no click handler here; the activity's initListener
    // attaches their listeners.
    target.cbPasswordEyeOld = Utils.findRequiredViewAsType(source, R.id.password_eye_old, "field 'cbPasswordEyeOld'", CheckBox.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_close_new, "field 'ivPasswordCloseNew' and method 'onClick'");
    target.ivPasswordCloseNew = Utils.castView(view, R.id.iv_password_close_new, "field 'ivPasswordCloseNew'", ImageView.class);
    ivPasswordCloseNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPasswordEyeNew = Utils.findRequiredViewAsType(source, R.id.password_eye_new, "field 'cbPasswordEyeNew'", CheckBox.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_close_confirm, "field 'ivPasswordCloseConfirm' and method 'onClick'");
    target.ivPasswordCloseConfirm = Utils.castView(view, R.id.iv_password_close_confirm, "field 'ivPasswordCloseConfirm'", ImageView.class);
    ivPasswordCloseConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPasswordEyeConfirm = Utils.findRequiredViewAsType(source, R.id.password_eye_confirm, "field 'cbPasswordEyeConfirm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'actionBtn' and method 'onClick'");
    target.actionBtn = Utils.castView(view, R.id.action, "field 'actionBtn'", Button.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling target before anything else makes a second call throw IllegalStateException instead of
   * clearing again.
   */
  @CallSuper
  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolBar = null;
    target.etPasswordOld = null;
    target.ivPasswordCloseOld = null;
    target.cbPasswordEyeOld = null;
    target.etPasswordNew = null;
    target.ivPasswordCloseNew = null;
    target.cbPasswordEyeNew = null;
    target.etPasswordConfirm = null;
    target.ivPasswordCloseConfirm = null;
    target.cbPasswordEyeConfirm = null;
    target.actionBtn = null;

    // Detaching the listeners drops their captured reference to the activity, along with this
    // binding's references to the views.
    ivPasswordCloseOldView.setOnClickListener(null);
    ivPasswordCloseOldView = null;
    ivPasswordCloseNewView.setOnClickListener(null);
    ivPasswordCloseNewView = null;
    ivPasswordCloseConfirmView.setOnClickListener(null);
    ivPasswordCloseConfirmView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
