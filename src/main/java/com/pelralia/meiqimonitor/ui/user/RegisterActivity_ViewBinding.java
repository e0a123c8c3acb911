/*
 * Butter Knife binding for RegisterActivity: the constructor looks up each annotated view by id,
 * assigns it to the matching activity field and attaches click listeners that forward to onClick.
 * Each view that has a listener is also kept in a private field so unbind can detach it later.
 * unbind nulls every activity field and listener, and it can run only once per binding.
 */
package com.pelralia.meiqimonitor.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Each of these fields holds a view that had a click listener attached, so unbind can remove the
   * listener without looking the view up again.
   */
  private View view2131296483;

  private View view2131296491;

  private View view2131296713;

  private View view2131296695;

  private View view2131296495;

  private View view2131296503;

  private View view2131296291;

  private View view2131296328;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity when
   * this runs.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call fails when the id is missing from the
   * layout or the view has the wrong type; the quoted text names the field or method in that
   * error. Clicks go through DebouncingOnClickListener, which drops a repeat click that arrives
   * before the previous one has been handled on the main thread.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_close, "field 'ivPhoneClose' and method 'onClick'");
    target.ivPhoneClose = Utils.castView(view, R.id.iv_phone_close, "field 'ivPhoneClose'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_code_close, "field 'ivSmsCodeClose' and method 'onClick'");
    target.ivSmsCodeClose = Utils.castView(view, R.id.iv_sms_code_close, "field 'ivSmsCodeClose'", ImageView.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_username_close, "field 'ivUserNameClose' and method 'onClick'");
    target.ivUserNameClose = Utils.castView(view, R.id.iv_username_close, "field 'ivUserNameClose'", ImageView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_close, "field 'ivPasswordClose' and method 'onClick'");
    target.ivPasswordClose = Utils.castView(view, R.id.iv_password_close, "field 'ivPasswordClose'", ImageView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPasswordEye = Utils.findRequiredViewAsType(source, R.id.password_eye, "field 'cbPasswordEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.action, "field 'btnLogin'", Button.class);
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordContent = Utils.findRequiredView(source, R.id.input_password_content, "field 'passwordContent'");
    target.contentUsername = Utils.findRequiredViewAsType(source, R.id.content_username, "field 'contentUsername'", ViewGroup.class);
    target.lineUsername = Utils.findRequiredView(source, R.id.line_username, "field 'lineUsername'");
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_register_statement, "field 'content'", ViewGroup.class);
    target.cbStateMent = Utils.findRequiredViewAsType(source, R.id.cb_register_statement, "field 'cbStateMent'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.action_sms_code, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = Utils.castView(view, R.id.action_sms_code, "field 'btnSmsCode'", Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The statement view takes clicks but has no activity field, so it is stored only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register_statement, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of running
   * on null fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any later use of them in
    // the activity throws a NullPointerException.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvCountryCode = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etSmsCode = null;
    target.etUserName = null;
    target.ivPhoneClose = null;
    target.ivSmsCodeClose = null;
    target.ivUserNameClose = null;
    target.ivPasswordClose = null;
    target.cbPasswordEye = null;
    target.btnLogin = null;
    target.passwordContent = null;
    target.contentUsername = null;
    target.lineUsername = null;
    target.content = null;
    target.cbStateMent = null;
    target.btnSmsCode = null;

    // Each listener holds the activity as its target, so removing it stops the views from reaching
    // the activity after unbind.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
