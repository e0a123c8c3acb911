/*
 * Runs the login screen: it reads the user name and password, checks them, and hands them to the
 * injected presenter, whose outcome returns through onLoginSuccess or onLoginFail. Text watchers
 * and focus listeners keep the clear icons and the login button's enabled state in step with the
 * two fields. A checkbox switches password masking. A country code picker reads and writes the
 * country held in SharedPreference. Other taps open RegisterActivity in one of two modes or call
 * WxHelper.sendReq. injectPresenter fills the presenter, initView installs the listeners, initData
 * fills the fields, and onResume refreshes the country code label.
 */
package com.pelralia.meiqimonitor.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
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
import com.pelralia.meiqimonitor.mvp.contract.LoginContract;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.wediget.TextWatchAdapter;
import com.pelralia.xplan.download.download.DownLoadInfo;
import com.pelralia.xplan.download.download.DownLoadManager;
import com.pelralia.xplan.download.download.OnDownListener;
import com.pelralia.xplan.download.download.RetrofitDownLoadDataCreator;
import com.pelralia.xplan.http.util.LanguageEnum;
import com.pelralia.xplan.http.util.LanguageUtil;

import javax.inject.Inject;

/**
 * 用户登录页
 */
public class LoginActivity extends CommonActivity implements LoginContract.View {

    /**
     * Set by the ui component's inject call in injectPresenter; it is null until then.
     */
    @Inject
    LoginPresenter presenter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone)
    EditText etUser;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_phone_close)
    ImageView ivUserClose;
    @BindView(R.id.iv_password_close)
    ImageView ivPasswordClose;
    @BindView(R.id.password_eye)
    CheckBox cbPasswordEye;
    @BindView(R.id.action_login)
    Button btnLogin;
    /**
     * Country picker, kept so that a tap while it is open does not open another. It is reset to
     * null after a choice so the next tap rebuilds it with the current selection.
     */
    private AlertDialog selectCountryCodeDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(R.string.string_login);

        // The password starts empty each time data is initialised, while the user name is
        // prefilled from SharedPreference, so a returning user types only the password.
        etPassword.setText("");
        etUser.setText(SharedPreference.getInstance().getUserName());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume rather than once, so a country stored while this screen was
        // paused shows when the screen comes back.
        initCountryCode();
    }

    @Override
    protected IPresenter[] injectPresenter() {
        // Injection must run before the array is built; otherwise presenter would still be null
        // and the array would hold null.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{
                presenter
        };
    }


    @OnClick({R.id.action_login, R.id.action_forget_password, R.id.action_register,
            R.id.iv_phone_close, R.id.iv_password_close, R.id.tv_country_code, R.id.btn_wx})
    public void onClick(View view) {
        // Only the ids listed in the annotation reach this method, and the switch picks the action
        // by the clicked view's id.
        switch (view.getId()) {
            case R.id.action_login:
                prepareLogin();
                break;

            case R.id.action_forget_password: {
                // 忘记密码
                Bundle bundle = new Bundle();
                // Both links open the same register screen and tell it which flow to run through
                // key_action: 2 here, and 1 for the register link.
                bundle.putInt("key_action", 2);
                startActivityCommon(RegisterActivity.class, bundle, true);
            }
            break;

            case R.id.action_register: {
                Bundle bundle = new Bundle();
                bundle.putInt("key_action", 1);
                startActivityCommon(RegisterActivity.class, bundle, true);
            }
            break;

            case R.id.iv_phone_close:
                // Clearing the text fires the watcher set in initView, which hides the clear icon
                // and rechecks the login button.
                etUser.setText("");
                break;
            case R.id.iv_password_close:
                //密码 text 设置为空
                etPassword.setText("");
                break;
            case R.id.tv_country_code: // 国家区号
                showSelectCountryCodeDialog();
                break;

            case R.id.btn_wx:
                WxHelper.getInstance().sendReq();
                break;
        }
    }

    private void debug() {
        RetrofitDownLoadDataCreator loadDataCreator = new RetrofitDownLoadDataCreator("http://firmware-test.example/lexy/api/device/bin/mcu?deviceModel=KAMCP501&version=2.5", "mcu");
        DownLoadManager.getInstance().loadService(loadDataCreator, new OnDownListener() {
            @Override
            public void loadStart(DownLoadInfo downloadInfo) {
            }

            @Override
            public void loading(DownLoadInfo downLoadInfo, long current, long total) {
                float progress = 1f * current * 100 / total;
                Log.i("_Download_", progress + "%");
                btnLogin.setText(progress + "%");
            }

            @Override
            public void loadFinish(DownLoadInfo downLoadInfo) {

            }

            @Override
            public void loadFail(String errorMessage) {

            }

        });
    }


    private void initCountryCode() {
        LanguageEnum languageEnum = LanguageUtil.getLanguageEnum(this, SharedPreference.getInstance().getCountry());
        tvCountryCode.setText(languageEnum.code);
    }

    private void showSelectCountryCodeDialog() {
        // The index is read on every call but is used only when a new dialog is built; a dialog
        // left over from an earlier cancel keeps the index it was built with.
        int selIdx = LanguageUtil.getLanguageEnumIndex(this, SharedPreference.getInstance().getCountry());
        if (selectCountryCodeDialog == null) {
            selectCountryCodeDialog = new AlertDialog.Builder(this).setSingleChoiceItems(LanguageUtil.getLanguageCodes(), selIdx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking an entry updates the label and stores the entry's text as the
                    // country, which initCountryCode and the next dialog read back. It then drops
                    // the dialog so the next tap builds a fresh one.
                    LanguageEnum languageEnum = LanguageUtil.getLanguageEnumByIndex(which);
                    tvCountryCode.setText(languageEnum.code);
                    SharedPreference.getInstance().setCountry(languageEnum.text);

                    dialog.dismiss();

                    selectCountryCodeDialog = null;
                }
            }).create();
        }

        // Stops the same dialog from being shown twice when the code label is tapped while it is
        // already open.
        if (!selectCountryCodeDialog.isShowing()) {
            selectCountryCodeDialog.show();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Starts the field masked; the checkbox listener below switches it afterwards.
        displayPasswordEditText(etPassword, false);

        etUser.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The clear icon shows only when the field has both text and focus. For example,
                // typing the first character into the focused user field shows it, and deleting
                // the last one hides it. Each change also rechecks the login button.
                if (editable.length() > 0 && etUser.hasFocus()) {
                    ivUserClose.setVisibility(View.VISIBLE);
                } else {
                    ivUserClose.setVisibility(View.GONE);
                }

                updateLoginBtn();
            }
        });

        etPassword.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0 && etPassword.hasFocus()) {
                    ivPasswordClose.setVisibility(View.VISIBLE);
                } else {
                    ivPasswordClose.setVisibility(View.GONE);
                }

                updateLoginBtn();
            }
        });

        // The focus listeners cover what the watchers cannot: leaving the field hides the icon,
        // and returning to a non-empty field shows it, with no text change at all.
        etUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 输入框有焦点 但是内容为空也不显示关闭按钮
                if (etUser.length() > 0 && hasFocus) {
                    ivUserClose.setVisibility(View.VISIBLE);
                } else {
                    ivUserClose.setVisibility(View.GONE);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (etPassword.length() > 0 && hasFocus) {
                    ivPasswordClose.setVisibility(View.VISIBLE);
                } else {
                    ivPasswordClose.setVisibility(View.GONE);
                }
            }
        });

        cbPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                displayPasswordEditText(etPassword, isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the picker here stops the dialog from outliving its window when the activity
        // is destroyed.
        if (selectCountryCodeDialog != null) {
            selectCountryCodeDialog.dismiss();
        }
    }

    /**
     * 更新button状态
     */
    private void updateLoginBtn() {
        // 账号和密码的长度都不为0，或者账号和密码按钮都为0，按钮可用
        if ((etUser.length() > 0 && etPassword.length() > 0)
                || (etUser.length() == 0 && etPassword.length() == 0)) {
            // Example: user "abc" with an empty password disables the button, while both fields
            // empty leave it enabled, and a tap then only shows the empty user name toast from
            // prepareLogin.
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * 密码可见切换
     *
     * @param editText        要改变可见或是隐藏的EditText
     * @param isDisplayPasswd 是否显示密码
     */
    private void displayPasswordEditText(EditText editText, boolean isDisplayPasswd) {
        if (!isDisplayPasswd) {
            // Masking and showing both need the text class with the password variation.
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        editText.setSelection(editText.length());// 设置光标始终在尾部
    }


    private void prepareLogin() {
        // The checks run in order: user name, then password, then validatePassword. The first one
        // that fails shows its toast and stops, so presenter.login only receives two non-empty
        // strings.
        if (etUser.length() == 0) {
            toast(getString(R.string.username_is_empty));
            return;
        }
        if (etPassword.length() == 0) {
            toast(getString(R.string.password_is_empty));
            return;
        }
        // 验证密码
        if (!validatePassword()) {
            toast(getString(R.string.string_tip_reset));
        } else {
            // 通过
            String userName = etUser.getText().toString();
            String password = etPassword.getText().toString();
            // The outcome comes back later through onLoginSuccess or onLoginFail rather than as a
            // return value.
            presenter.login(userName, password);
        }
    }

    /**
     * 校验密码
     */
    private boolean validatePassword() {
        int len = etPassword.length();
        return len >= 0;
    }

    @Override
    public void onLoginSuccess() {
        // Finishing after starting MainActivity takes the login screen off the back stack, so Back
        // from the main screen does not return here.
        startActivityCommon(MainActivity.class);
        finish();
    }

    @Override
    public void onLoginFail(String msg) {
        // Shows the message exactly as given, with no fallback text for an empty one.
        toast(msg);
    }

}
