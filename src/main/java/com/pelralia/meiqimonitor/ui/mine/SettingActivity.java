/*
 * Runs the settings screen: it fills rows with the service phone, app version, glucose unit and
 * language, and dispatches row clicks to dialogs or actions. Two injected presenters do the remote
 * work, and their results return through unBondSuccess, unBondFail and initFinished. Each dialog
 * lives in its own field; opening one dismisses any previous instance, and onDestroy dismisses all
 * six. A call passes through prepareCall, the CALL_PHONE permission check and
 * onRequestPermissionsResult. Stopping work needs two confirmations before unbinding the current
 * device. Changing the language or logging out restarts the app from its launch intent.
 */
package com.pelralia.meiqimonitor.ui.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.event.ChanguageLanguageEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.SplashContract;
import com.pelralia.meiqimonitor.mvp.contract.UnBondContract;
import com.pelralia.meiqimonitor.mvp.model.AppLanguageUtils;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.mvp.model.ble.UnBondSubjection;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.AppUtil;
import com.pelralia.xplan.common.util.PackageUtils;
import com.pelralia.xplan.http.data.CurrentDevice;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SettingActivity extends CommonActivity implements UnBondContract.View, SplashContract.View{

    /**
     * Shown as the business-cooperation row text and dialed by the call path after the permission
     * checks.
     */
    private static final String CustomServicePhone = "400-555-0100";
    /**
     * Request code for the CALL_PHONE request; onRequestPermissionsResult only acts when it gets
     * this same value back.
     */
    private static final int REQUEST_CALL_PHONE = 61937;

    @Inject
    UnBondPresenter unBondPresenter;
    @Inject
    SplashPresenter splashPresenter;

    @BindView(R.id.setting_tool_bar)
    CommonToolbar mSettingToolBar;
    @BindView(R.id.business_cooperation)
    MineLayout mBusinessCooperation;
    @BindView(R.id.about_software)
    MineLayout mAboutSoftware;
    @BindView(R.id.about_us)
    MineLayout mAboutUs;
    @BindView(R.id.change_unit)
    MineLayout mChangeUnit;
    @BindView(R.id.change_language)
    MineLayout mChangeLanguage;
    @BindView(R.id.change_password)
    MineLayout mChangePassword;
    @BindView(R.id.clear_cache)
    MineLayout mClearCache;
    @BindView(R.id.log_out)
    Button mLogOut;
    @BindView(R.id.action_finish)
    View actionFinish;
    /**
     * Each dialog is kept so that reopening it first dismisses the old instance, and onDestroy can
     * dismiss whatever is still showing.
     */
    private AlertDialog selectUnitDialog;
    private AlertDialog selectLanguageDialog;
    private AlertDialog logoutDialog;
    private AlertDialog finishDialog;
    private AlertDialog appVersionDialog;
    private Disposable checkPermissionsForCallSubscribe;

    private AlertDialog requestPermissionDialog;
    @Override
    protected IPresenter[] injectPresenter() {
        // Must run before the array is built, because the two presenter fields stay null until the
        // injector fills them.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{unBondPresenter, splashPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mBusinessCooperation.setContent(CustomServicePhone);
        mAboutSoftware.setContent(getString(R.string.string_splash_name) + " " + PackageUtils.getVersionName(this));
        mClearCache.setContent("0.00M");
        mChangeLanguage.setContent(AppLanguageUtils.getAppLanguage(getApplicationContext()));
        // The stored unit string is shown as is; changeUnit later matches it against its two unit
        // labels.
        String unit = SharedPreference.getInstance().getBgUnit();
        mChangeUnit.setContent(unit);

        // The current device is looked up by the stored sign; the stop-work control is shown only
        // when a device record exists for that sign, so the two-step stop dialog is reachable only
        // then.
        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel()
                .getDevice(SharedPreference.getInstance().getSign());
        actionFinish.setVisibility(device == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected Toolbar initToolbar() {
        return mSettingToolBar.getToolbar();
    }

    @OnClick({R.id.business_cooperation, R.id.about_software, R.id.about_us, R.id.change_unit, R.id.change_language,
            R.id.change_password, R.id.clear_cache, R.id.log_out, R.id.action_finish})
    public void onClick(View v) {
        // Only ids listed in the @OnClick annotation reach this switch; the default branch ignores
        // any other view.
        switch (v.getId()) {
            case R.id.business_cooperation: {//call customer service
                prepareCall();
                break;
            }
            case R.id.about_software: {     //check for app update
                // The check runs in the presenter, and its outcome arrives later through
                // initFinished.
                splashPresenter.checkAppVersion();
                break;
            }
            case R.id.about_us: {           //about us

                break;
            }
            case R.id.change_unit: {        //change unit
                changeUnit();
                break;
            }
            case R.id.change_language: {    //change language
                changeLanguage();
                break;
            }
            case R.id.change_password: {    //modify login password
                startActivityCommon(ChangePasswordActivity.class);
                break;
            }
            case R.id.clear_cache: {        //cache size

                break;
            }
            case R.id.log_out: {            //log out
                logoutDialog();
                break;
            }
            case R.id.action_finish: {
                finishDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so its window does not outlive the destroyed
        // activity.
        super.onDestroy();
        if (selectUnitDialog != null) {
            selectUnitDialog.dismiss();
            selectUnitDialog = null;
        }

        if (selectLanguageDialog != null) {
            selectLanguageDialog.dismiss();
            selectLanguageDialog = null;
        }

        if (finishDialog != null) {
            finishDialog.dismiss();
            finishDialog = null;
        }

        if(requestPermissionDialog != null){
            requestPermissionDialog.dismiss();
            requestPermissionDialog = null;
        }

        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }

        if (appVersionDialog != null) {
            appVersionDialog.dismiss();
            appVersionDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for CALL_PHONE places the call at once. A denial, or empty arrays from an
        // interrupted request, skips the loop's return and shows the dialog that points to the app
        // settings.
        if(requestCode == REQUEST_CALL_PHONE){
            for(int i = 0; i < permissions.length; i++){
                if(Manifest.permission.CALL_PHONE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    callRightNow(CustomServicePhone);
                    return;
                }
            }
            showRequestPermissionDialog();
        }
    }

    private void prepareCall(){

        // Below API 23 (M) permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callRightNow(CustomServicePhone);
        } else {

            if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                callRightNow(CustomServicePhone);
            } else {
                // A rationale is only requested after an earlier denial, so the dialog is shown
                // then. Otherwise the system prompt appears, and its answer comes back through
                // onRequestPermissionsResult with REQUEST_CALL_PHONE.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
                    showRequestPermissionDialog();
                }else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CALL_PHONE
                    );
                }
            }
        }
    }

    private void callRightNow(String phone){
        AppUtil.call(this, phone);
    }
    /**
     * Only the positive button acts, opening the system settings through AppUtil.gotoSetting;
     * cancel and back just close the dialog.
     */
    private void showRequestPermissionDialog(){

        if (requestPermissionDialog != null) {
            requestPermissionDialog.dismiss();
            requestPermissionDialog = null;
        }
        requestPermissionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_help)
                .setMessage(R.string.str_need_open_phone)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtil.gotoSetting(SettingActivity.this);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        ).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        })
                .create();
        requestPermissionDialog.show();
    }
    /**
     * First of two confirmations: its positive button replaces this dialog with finishDialogAgain.
     * Both use the same field, so onDestroy dismisses whichever one is showing.
     */
    private void finishDialog() {
        if (finishDialog != null) {
            finishDialog.dismiss();
            finishDialog = null;
        }
        finishDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_stop_work)
                .setMessage(R.string.confirm_stop_work_msg)
                .setPositiveButton(R.string.step_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finishDialogAgain();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        finishDialog.show();
    }

    private void finishDialogAgain() {
        if (finishDialog != null) {
            finishDialog.dismiss();
            finishDialog = null;
        }
        // Only this second dialog's positive button starts the unbind, so the user must confirm
        // twice.
        finishDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_stop_work)
                .setMessage(R.string.confirm_stop_work_msg)
                .setPositiveButton(R.string.stop_work, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unBondDevice();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        finishDialog.show();
    }

    private void logoutDialog() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        logoutDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.str_confirm_logout)
                .setPositiveButton(R.string.log_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears every stored preference, including the sign, before restarting,
                        // so the app starts with no saved login or device sign.
                        SharedPreference.getInstance().clear();
                        SettingActivity.this.restartApp();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        logoutDialog.show();
    }

    /**
     * Re-reads the sign when the user confirms; if no device record matches, nothing is sent and
     * neither unbind callback will run.
     */
    private void unBondDevice() {

        String sign = SharedPreference.getInstance().getSign();
        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(sign);
        if (currentDevice != null) {
            unBondPresenter.unBond(currentDevice);
        }
    }

    private void changeUnit() {
        // The order fixes the checked index. For example, a stored "mg/dl" checks item 1, while a
        // stored value matching neither label leaves defaultItem at 0, so "mmol/L" is preselected.
        final String[] units = new String[]{"mmol/L", "mg/dl"};
        String unit = SharedPreference.getInstance().getBgUnit();
        int defaultItem = 0;
        for (int i = 0; i < units.length; i++) {
            if (units[i].equals(unit)) {
                defaultItem = i;
                break;
            }
        }

        if (selectUnitDialog != null) {
            selectUnitDialog.dismiss();
            selectUnitDialog = null;
        }

        selectUnitDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(units, defaultItem, new DialogInterface.OnClickListener() {
                    // A tap saves the unit and updates the row at once, with no confirm button;
                    // the dialog then closes itself.
                    public void onClick(DialogInterface dialog, int item) {
                        String unit = units[item];
                        SharedPreference.getInstance().setBgUnit(unit);
                        mChangeUnit.setContent(unit);
                        dialog.dismiss();
                    }
                })
                .create();
        selectUnitDialog.show();
    }

    private void changeLanguage(){
        // Converts the current language to its list position so the dialog opens with that entry
        // checked.
        int localePos = AppLanguageUtils.getAppLocalePosition(AppLanguageUtils.getAppLanguage(this));
        if(selectLanguageDialog != null){
            selectLanguageDialog.dismiss();
        }
        selectLanguageDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(AppLanguageUtils.getAppLanguages(this), localePos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the tapped index back to a locale string, then shows it, saves it
                        // and applies it before restarting.
                        String newLanguage = AppLanguageUtils.getAppLocaleStr(which);
                        mChangeLanguage.setContent(newLanguage);
                        AppLanguageUtils.setAppLanguage(getApplicationContext(), newLanguage);
                        onChangeAppLanguage(newLanguage);
                        dialog.dismiss();
                    }
                })
                .create();
        selectLanguageDialog.show();
    }

    private void onChangeAppLanguage(String language){
        // The event is posted before the locale switch and restart, so subscribers hear of the
        // change while the current process is still running.
        RxBus.getDefault().post(new ChanguageLanguageEvent());
        AppLanguageUtils.changeAppLanguage(MApplication.getInstance(), language);
        restartApp();
    }

    private void restartApp(){
        PackageManager packageManager = getPackageManager();
        // Returns without restarting when the package has no launch intent.
        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
        if (intent == null)
            return;

        // The clear flags drop the existing activity stack, so the relaunched app rebuilds its
        // screens under the new language or with the cleared preferences.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showAppVersionDialog(){
        if(appVersionDialog != null){
            appVersionDialog.dismiss();
        }
        // Built and shown in one chain, since the builder's show() returns the dialog; the
        // positive button closes this screen and then opens the download page.
        appVersionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_version_title)
                .setMessage(R.string.app_version_tips)
                .setPositiveButton(R.string.app_version_go_to, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingActivity.this.finish();
                        AppUtil.toAppStore(SettingActivity.this, "https://downloads.example/files/index.html");
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void unBondSuccess() {
        // Clearing the sign makes later lookups by sign find no device; auto-connect is stopped
        // before this screen closes and the unbind subject receives true.
        SharedPreference.getInstance().setSign("");
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();
        finish();
        UnBondSubjection.getInstance().send(true);
    }

    @Override
    public void unBondFail(String msg) {
        // A failed unbind only shows the presenter's message; the stored sign and the device
        // connection stay as they were.
        toast(msg);
    }

    @Override
    public void initFinished(int result, String msg) {
        // Only the newer-version result opens a dialog; every other result code is ignored here.
        switch (result){
            case SplashContract.Presenter.ACTION_CHECK_VERSION_has:{    //a newer app version is available
                showAppVersionDialog();
                break;
            }
            default:
                break;

        }
    }
}
