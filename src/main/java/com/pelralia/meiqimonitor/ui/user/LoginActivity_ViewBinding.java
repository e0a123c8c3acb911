/*
 * Connects LoginActivity's fields and click handler to its layout. The constructor finds each view
 * in source, casts it into the matching field, and gives the clickable ones a debounced listener
 * that forwards to onClick. The clickable views are also kept here so that unbind can take their
 * listeners off. unbind then clears the activity's fields and throws if it is run twice.
 */
package com.pelralia.meiqimonitor.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelralia.meiqimonitor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is caught.
   */
  private LoginActivity target;

  /**
   * These fields keep only the clickable views, including the three bound just for clicks, so that
   * unbind can remove their listeners.
   */
  private View view2131296695;

  private View view2131296491;

  private View view2131296483;

  private View view2131296313;

  private View view2131296311;

  private View view2131296325;

  private View view2131296348;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises an error quoting the field description, so
    // a layout change that drops a view fails at binding time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view2131296695 = view;
    // The debounced wrapper drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The edit fields and the checkbox get no listener here; LoginActivity.initView attaches its
    // own text, focus and checked listeners to them.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etUser'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_close, "field 'ivUserClose' and method 'onClick'");
    target.ivUserClose = Utils.castView(view, R.id.iv_phone_close, "field 'ivUserClose'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_close, "field 'ivPasswordClose' and method 'onClick'");
    target.ivPasswordClose = Utils.castView(view, R.id.iv_password_close, "field 'ivPasswordClose'", ImageView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbPasswordEye = Utils.findRequiredViewAsType(source, R.id.password_eye, "field 'cbPasswordEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.action_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.action_login, "field 'btnLogin'", Button.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The forget-password, register and btn_wx views have no field on the activity. They are found
    // only to attach the click listener, and the activity's switch tells them apart by id.
    view = Utils.findRequiredView(source, R.id.action_forget_password, "method 'onClick'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_register, "method 'onClick'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onClick'");
    view2131296348 = view;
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
    // target is cleared before anything else, so a second call throws instead of clearing again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvCountryCode = null;
    target.etUser = null;
    target.etPassword = null;
    target.ivUserClose = null;
    target.ivPasswordClose = null;
    target.cbPasswordEye = null;
    target.btnLogin = null;

    // Removing the listeners breaks the link from each view back to the captured activity; the
    // view fields are nulled afterwards.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
