/*
 * Drives a phone-number form that serves both account registration and password reset, choosing
 * the mode from the "key_action" intent extra. Butter Knife fills the view fields and sends clicks
 * to onClick, while text and focus listeners keep the clear icons and the main button state in
 * step with the input. Validated input goes to the injected RegisterPresenter as an SMS-code
 * request, register, registerWx or forgotPassword call, and the presenter answers through the
 * RegisterContract.View callbacks at the end, including the countdown that locks the SMS button.
 * The selected country is shared through SharedPreference by the label, the picker dialog and the
 * SMS request.
 */
package com.pelralia.meiqimonitor.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.RegisterContract;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.web.WebActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.dialog.LoadingDialog;
import com.pelralia.xplan.common.wediget.TextWatchAdapter;
import com.pelralia.xplan.http.util.LanguageEnum;
import com.pelralia.xplan.http.util.LanguageUtil;

import javax.inject.Inject;

/**
 * Screen whose mode, fields and button state all depend on mAction and registerAction, which
 * initBundle sets inside initData.
 */
public class RegisterActivity extends CommonActivity implements RegisterContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.et_username)
    EditText etUserName;

    @BindView(R.id.iv_phone_close)
    ImageView ivPhoneClose;

    @BindView(R.id.iv_sms_code_close)
    ImageView ivSmsCodeClose;

    @BindView(R.id.iv_username_close)
    ImageView ivUserNameClose;

    @BindView(R.id.iv_password_close)
    ImageView ivPasswordClose;

    @BindView(R.id.password_eye)
    CheckBox cbPasswordEye;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.action)
    Button btnLogin;

    @BindView(R.id.input_password_content)
    View passwordContent;

    @BindView(R.id.content_username)
    ViewGroup contentUsername;

    @BindView(R.id.line_username)
    View lineUsername;

    @BindView(R.id.rl_register_statement)
    ViewGroup content;

    @BindView(R.id.cb_register_statement)
    CheckBox cbStateMent;

    @BindView(R.id.action_sms_code)
    Button btnSmsCode;

    @Inject
    RegisterPresenter presenter;

    /**
     * Raw mode from the intent: 0 or 1 registers, 2 resets the password, 3 registers through
     * registerWx with a preset password, and any other value falls into reset mode.
     */
    private int mAction;

    /**
     * Set only in mode 3; it is sent in place of the typed password, whose input row is hidden in
     * that mode.
     */
    private String mPassword;

    /**
     * True for modes 0, 1 and 3; it picks the title, the button label, the statement row and the
     * presenter call.
     */
    private boolean registerAction;

    private LoadingDialog loadingDialog;

    /**
     * Built lazily and kept between openings; it is set back to null after a pick so the next
     * opening rebuilds it with the new checked item.
     */
    private AlertDialog selectCountryCodeDialog;


    /**
     * Injection has to run before the array is built, or the array would hold a null presenter.
     */
    @Override
    protected IPresenter[] injectPresenter() {
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectCountryCodeDialog != null) {
            selectCountryCodeDialog.dismiss();
            selectCountryCodeDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Sets up listeners only; mode-dependent setup happens in initData, so registerAction still
     * holds its default of false when updateActionBtn first runs here.
     */
    @Override
    protected void initView() {
        super.initView();
        displayPasswordEditText(etPassword, false);
        setDifferTextColor();
        updateActionBtn();
        // Each field gets the same pair of listeners: its clear icon shows only while the field is
        // both non-empty and focused, and every text change re-checks the action button.
        etPhone.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && etPhone.hasFocus()) {
                    ivPhoneClose.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClose.setVisibility(View.GONE);
                }
                updateActionBtn();
            }
        });

        etSmsCode.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && etSmsCode.hasFocus()) {
                    ivSmsCodeClose.setVisibility(View.VISIBLE);
                } else {
                    ivSmsCodeClose.setVisibility(View.GONE);
                }
                updateActionBtn();
            }
        });

        etPassword.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && etPassword.hasFocus()) {
                    ivPasswordClose.setVisibility(View.VISIBLE);
                } else {
                    ivPasswordClose.setVisibility(View.GONE);
                }
                updateActionBtn();
            }
        });

        etUserName.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && etUserName.hasFocus()) {
                    ivUserNameClose.setVisibility(View.VISIBLE);
                } else {
                    ivUserNameClose.setVisibility(View.GONE);
                }
                updateActionBtn();
            }
        });

        // Focus changes do not fire the text watcher, so these listeners apply the same
        // non-empty-and-focused rule when focus moves between fields.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPhone.length() > 0 && hasFocus) {
                    ivPhoneClose.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClose.setVisibility(View.GONE);
                }
            }
        });

        etSmsCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etSmsCode.length() > 0 && hasFocus) {
                    ivSmsCodeClose.setVisibility(View.VISIBLE);
                } else {
                    ivSmsCodeClose.setVisibility(View.GONE);
                }

            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etPassword.length() > 0 && hasFocus) {
                    ivPasswordClose.setVisibility(View.VISIBLE);
                } else {
                    ivPasswordClose.setVisibility(View.GONE);
                }
            }
        });
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (etUserName.length() > 0 && hasFocus) {
                    ivUserNameClose.setVisibility(View.VISIBLE);
                } else {
                    ivUserNameClose.setVisibility(View.GONE);
                }
            }
        });
        // Checking the eye box shows the password in plain text, and unchecking masks it again.
        cbPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                displayPasswordEditText(etPassword, isChecked);
            }
        });
        // Ticking or unticking the statement box re-checks the action button.
        cbStateMent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateActionBtn();
            }
        });
    }

    /**
     * initBundle must run first because showHideUserName, the title and the button label all read
     * registerAction.
     */
    @Override
    protected void initData() {
        super.initData();
        initBundle();
        initCountryCode();
        showHideUserName();
        final int titleId = registerAction ? R.string.string_register : R.string.string_forget;
        toolbarTitle.setText(titleId);
        btnLogin.setText(titleId);
        // Clearing each field runs its text watcher, which re-checks the action button now that
        // the mode is known.
        reset();
    }


    /**
     * Single handler for every clickable view that the binding class wires up; it switches on the
     * view id.
     */
    @OnClick({
            R.id.iv_phone_close,
            R.id.tv_country_code,
            R.id.iv_password_close,
            R.id.iv_sms_code_close,
            R.id.iv_username_close,
            R.id.action,
            R.id.action_sms_code,
            R.id.tv_register_statement
    })
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_phone_close:
                etPhone.setText("");
                break;

            case R.id.iv_sms_code_close:
                etSmsCode.setText("");
                break;

            case R.id.tv_country_code:
                showSelectCountryCodeDialog();
                break;

            case R.id.iv_password_close:
                etPassword.setText("");
                break;
            case R.id.iv_username_close:
                etUserName.setText("");
                break;
            case R.id.action:
                prepareAction();
                break;
            case R.id.action_sms_code:
                prepareSendSmsCode();
                break;
            // Opens the privacy policy bundled in assets in WebActivity, passing the URL and the
            // title as extras.
            case R.id.tv_register_statement:
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_url", "file:///android_asset/privacy_policy.html");
                bundle.putString("key_title", getString(R.string.privacy_policy));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void reset() {
        etPhone.setText("");
        etPassword.setText("");
        etSmsCode.setText("");
        etUserName.setText("");
    }

    /**
     * Recolours a single character of the statement text, the one at index 4, so that text must be
     * at least five characters long or setSpan throws.
     */
    private void setDifferTextColor() {
        final TextView tvStatement = findViewById(R.id.tv_register_statement);
        final String string = tvStatement.getText().toString();
        final SpannableStringBuilder style = new SpannableStringBuilder(string);
        final int start = 4;
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#BBBFC4")), start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvStatement.setText(style);
    }


    /**
     * A missing intent, missing extras or a missing "key_action" key all leave mAction at 0, which
     * selects register mode.
     */
    private void initBundle() {
        mAction = 0;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mAction = bundle.getInt("key_action");
            }
        }
        registerAction = false;
        switch (mAction) {
            case 0:
                registerAction = true;
                break;
            case 1:
                registerAction = true;
                break;
            case 2:
                registerAction = false;
                break;
            case 3:
                // WeChat registration: a fixed password is used and the password input is hidden
                registerAction = true;
                mPassword = "m123456";
                passwordContent.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Matters only in register modes. The button is disabled when the phone is empty, or when the
     * password is empty outside mode 3. Example: mode 0 with phone "123" and no password disables
     * it, while mode 3 with the same input enables it because it does not use the typed password.
     * In reset mode the button stays enabled and prepareAction does the checking.
     */
    private void updateActionBtn() {
        if (registerAction && (etPhone.length() <= 0 || etPassword.length() <= 0) && (etPhone.length() <= 0 || mAction != 3)) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }


    /**
     * Switches between masked and visible password input types.
     */
    private void displayPasswordEditText(final EditText editText, final boolean display) {
        if (!display) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Changing the input type can move the caret, so it is put back at the end of the text.
        editText.setSelection(editText.length());
    }


    /**
     * The label shows the code of the stored country, while the SMS request sends the same entry's
     * text field.
     */
    private void initCountryCode() {
        LanguageEnum countryCode = LanguageUtil.getLanguageEnum(this, SharedPreference.getInstance().getCountry());
        tvCountryCode.setText(countryCode.code);
    }

    /**
     * The stored country's index becomes the initially checked row, but only when the dialog is
     * built; a cached dialog keeps the row it was built with.
     */
    private void showSelectCountryCodeDialog() {
        int checkedIndex = LanguageUtil.getLanguageEnumIndex(this, SharedPreference.getInstance().getCountry());
        if (selectCountryCodeDialog == null) {
            selectCountryCodeDialog = new AlertDialog.Builder(this).setSingleChoiceItems(LanguageUtil.getLanguageCodes(), checkedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LanguageEnum languageEnum = LanguageUtil.getLanguageEnumByIndex(which);
                    tvCountryCode.setText(languageEnum.code);
                    // Saving the pick makes later label refreshes and SMS requests use the new
                    // country.
                    SharedPreference.getInstance().setCountry(languageEnum.text);
                    dialog.dismiss();
                    selectCountryCodeDialog = null;
                }
            }).create();
        }
        // Avoids calling show again on a dialog that is already on screen.
        if (!selectCountryCodeDialog.isShowing()) {
            selectCountryCodeDialog.show();
        }
    }


    /**
     * Requires only a non-empty phone; the presenter gets the number together with the stored
     * country's text.
     */
    private void prepareSendSmsCode() {
        if (!validatePhone()) {
            toast(getString(R.string.string_tip_user));
            return;
        }
        String username = etPhone.getText().toString();
        LanguageEnum countryCode = LanguageUtil.getLanguageEnum(this, SharedPreference.getInstance().getCountry());
        presenter.getSmsCode(username, countryCode.text);
    }


    /**
     * Checks run in order and the first failure shows its message and stops: phone, password
     * (skipped in mode 3), SMS code, password again (skipped in mode 3), then the statement box in
     * register modes only. After that the mode picks one of three presenter calls.
     */
    private void prepareAction() {
        if (etPhone.length() == 0) {
            toast(getString(R.string.username_is_empty));
            return;
        }
        if (etPassword.length() == 0 && mAction != 3) {
            toast(getString(R.string.password_is_empty));
            return;
        }
        if (etSmsCode.length() == 0) {
            toast(getString(R.string.verification_not_empty));
            return;
        }
        if (!validatePassword() && mAction != 3) {
            toast(getString(R.string.string_tip_reset));
            return;
        }
        if (registerAction && !cbStateMent.isChecked()) {
            toast(R.string.read_and_check_service_info);
            return;
        }
        String username = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        if (registerAction) {
            // Mode 3 sends mPassword and ignores whatever is in the password field.
            if (mAction == 3) {
                presenter.registerWx(username, mPassword, smsCode);
            } else {
                presenter.register(username, password, smsCode);
            }
        } else {
            presenter.forgotPassword(username, password, smsCode);
        }
    }


    private boolean validatePassword() {
        return etPassword.length() > 0;
    }


    private boolean validatePhone() {
        return etPhone.length() > 0;
    }


    private void showHideUserName() {
        contentUsername.setVisibility(registerAction ? View.GONE : View.GONE);
        lineUsername.setVisibility(registerAction ? View.GONE : View.GONE);
        content.setVisibility(registerAction ? View.VISIBLE : View.GONE);
    }


    /**
     * Locks the SMS button and asks the presenter for a 60-second countdown, which comes back
     * through onCountDown and onCountDownEnd.
     */
    private void doCountDownForSmsCode(final String smsCode) {
        btnSmsCode.setEnabled(false);
        presenter.startCountDown(60);
    }

    /**
     * At 0 the button returns to its normal label, and otherwise it shows the remaining seconds
     * through the _to_resend format string, e.g. 42 gives that string with 42 filled in.
     */
    private void updateCountDown(final int second) {
        final String text = second == 0 ? getString(R.string.string_get_sms)
                : String.format(getResources().getString(R.string._to_resend), second);
        btnSmsCode.setText(text);
    }


    @Override
    public void onGetSmsCodeSuccess(final String smsCode) {
        doCountDownForSmsCode(smsCode);
    }

    @Override
    public void onGetSmsCodeFail(final String message) {
        // The concatenation turns a null message into the text "null" rather than passing null to
        // toast.
        toast("" + message);
    }

    @Override
    public void onCountDown(final int second) {
        updateCountDown(second);
    }

    /**
     * The button is enabled again only here, so if the countdown never finishes the button stays
     * disabled.
     */
    @Override
    public void onCountDownEnd() {
        btnSmsCode.setEnabled(true);
    }


    /**
     * Finishing returns to whichever screen started registration.
     */
    @Override
    public void onRegisterSuccess() {
        toast(R.string.register_success);
        finish();
    }


    @Override
    public void onRegisterFail(final String message) {
        toast(message);
    }

    @Override
    public void onForgotPasswordSuccess() {
        toast(getString(R.string.edit_success));
        finish();
    }


    @Override
    public void onForgotPasswordFail(final String message) {
        toast(message);
    }

    /**
     * CLEAR_TASK together with NEW_TASK leaves MainActivity as the only activity in the task, so
     * Back cannot return to this screen.
     */
    @Override
    public void onRegisterWxSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegisterWxFail(String message) {
        toast(message);
    }
}
