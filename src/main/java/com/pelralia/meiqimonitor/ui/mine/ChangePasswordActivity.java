/*
 * Shows a password change form with three fields (old, new, confirm), each with its own clear icon
 * and show/hide checkbox, plus an action button. The per-field listeners show a clear icon only
 * while its field has text and focus, and they recompute the button's enabled state after every
 * text change. Pressing the button checks that all three fields are filled and that new matches
 * confirm, then hands the new password to the injected presenter. The presenter reports back
 * through onChangePasswordSuccess or onChangePasswordFail.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.wediget.TextWatchAdapter;

import javax.inject.Inject;

public class ChangePasswordActivity extends CommonActivity
    implements ChangePasswordContract.View {


  /**
   * Filled by the UI component call in injectPresenter; prepareUpdate relies on it being set.
   */
  @Inject ChangePasswordContract.Presenter presenter;

  /**
   * Injection has to happen before the array is built, otherwise the returned array would hold a
   * null presenter.
   */
  @Override protected IPresenter[] injectPresenter() {
    ComponentHelper.newInstance().getUiComponent().inject(this);
    return new IPresenter[] { presenter };
  }

  /**
   * Filled by ChangePasswordActivity_ViewBinding from the layout named in getLayoutId; each
   * password field is paired with one clear icon and one eye checkbox.
   */
  @BindView(R.id.setting_tool_bar) CommonToolbar mSettingToolBar;
  @BindView(R.id.et_password_old) EditText etPasswordOld;
  @BindView(R.id.iv_password_close_old) ImageView ivPasswordCloseOld;
  @BindView(R.id.password_eye_old) CheckBox cbPasswordEyeOld;
  @BindView(R.id.et_password_new) EditText etPasswordNew;
  @BindView(R.id.iv_password_close_new) ImageView ivPasswordCloseNew;
  @BindView(R.id.password_eye_new) CheckBox cbPasswordEyeNew;
  @BindView(R.id.et_password_confirm) EditText etPasswordConfirm;
  @BindView(R.id.iv_password_close_confirm) ImageView ivPasswordCloseConfirm;
  @BindView(R.id.password_eye_confirm) CheckBox cbPasswordEyeConfirm;
  @BindView(R.id.action) Button actionBtn;

  @Override protected int getLayoutId() {
    return R.layout.activity_change_password;
  }

  /**
   * Starts with every clear icon hidden and all three fields masked as passwords.
   */
  @Override protected void initView() {
    super.initView();
    ivPasswordCloseConfirm.setVisibility(View.INVISIBLE);
    ivPasswordCloseNew.setVisibility(View.INVISIBLE);
    ivPasswordCloseOld.setVisibility(View.INVISIBLE);
    displayPasswordEditText(etPasswordOld, false);
    displayPasswordEditText(etPasswordNew, false);
    displayPasswordEditText(etPasswordConfirm, false);

  }

  /**
   * Gives each field the three listeners from the private overload, tied to its own clear icon and
   * eye box.
   */
  @Override protected void initListener() {
    super.initListener();
    initListener(etPasswordOld, ivPasswordCloseOld, cbPasswordEyeOld);
    initListener(etPasswordNew, ivPasswordCloseNew, cbPasswordEyeNew);
    initListener(etPasswordConfirm, ivPasswordCloseConfirm, cbPasswordEyeConfirm);

  }

  @Override protected Toolbar initToolbar() {
    return mSettingToolBar.getToolbar();
  }

  /**
   * Clearing a field with setText("") fires its text watcher, which hides the icon again (length
   * 0) and re-evaluates the button.
   */
  @OnClick({R.id.action, R.id.iv_password_close_old, R.id.iv_password_close_new,
      R.id.iv_password_close_confirm }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.action:
        prepareUpdate();
        break;
      case R.id.iv_password_close_old:
        etPasswordOld.setText("");
        break;
      case R.id.iv_password_close_new:
        etPasswordNew.setText("");
        break;
      case R.id.iv_password_close_confirm:
        etPasswordConfirm.setText("");
        break;
    }
  }

  /**
   * Example: new "abc1" and confirm "abc2" pass the empty check, but equals fails, so the mismatch
   * toast is shown and no request is sent. Only the new password is passed to the presenter.
   */
  private void prepareUpdate() {
    // This check also catches an all-empty form, which updateActionBtn leaves enabled, so pressing
    // the button then shows the empty-password toast.
    if (etPasswordOld.length() == 0
        || etPasswordNew.length() == 0 || etPasswordConfirm.length() == 0) {
      toast(getString(R.string.password_can_not_empty));
      return;
    }
    String passwordNew = etPasswordNew.getText().toString();
    String passwordConfirm = etPasswordConfirm.getText().toString();
    if (!passwordNew.equals(passwordConfirm)) {
      toast(getString(R.string.error_password_two_plz_re_input));
      return;
    }
    presenter.changePassword(passwordNew);
  }

  /**
   * The anonymous listeners capture the final editText and clearView, so each field only touches
   * its own icon.
   */
  private void initListener(final EditText editText, final ImageView clearView,
      CheckBox eyeBox) {
    editText.addTextChangedListener(new TextWatchAdapter() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Requiring focus keeps the icon hidden when a field the user is not in gets text set on
        // it.
        if (s.length() > 0 && editText.hasFocus()) {
          clearView.setVisibility(View.VISIBLE);
        } else {
          clearView.setVisibility(View.GONE);
        }
        updateActionBtn();
      }
    });
    // Applies the same text-and-focus rule on focus change, so the icon moves with the field being
    // edited.
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (editText.length() > 0 && hasFocus) {
          clearView.setVisibility(View.VISIBLE);
        } else {
          clearView.setVisibility(View.GONE);
        }
      }
    });

    eyeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        displayPasswordEditText(editText, isChecked);
      }
    });
  }

  /**
   * After the input type changes, the cursor is put back at the end of the text, so toggling
   * visibility leaves it after the last character.
   */
  private void displayPasswordEditText(EditText editText, boolean isDisplay) {
    if (!isDisplay) {
      editText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      editText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    editText.setSelection(editText.length());
  }

  /**
   * Enabled when all three fields have text or all three are empty, and disabled when only some
   * are filled. For example, old "a" with new and confirm empty disables the button.
   */
  private void updateActionBtn() {
    if ((etPasswordOld.length() > 0 && etPasswordNew.length() > 0
        && etPasswordConfirm.length() > 0) || (etPasswordOld.length() == 0
        && etPasswordNew.length() == 0 && etPasswordConfirm.length() == 0)) {
      actionBtn.setEnabled(true);
    } else {
      actionBtn.setEnabled(false);
    }
  }

  @Override public void onChangePasswordSuccess() {
    toast(R.string.edit_success);
    finish();
  }

  /**
   * Shows a fixed failure string; the message argument is not displayed.
   */
  @Override public void onChangePasswordFail(String message) {
    toast(R.string.change_password_failed);
  }
}
