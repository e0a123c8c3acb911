package com.pelralia.meiqimonitor.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.SplashContract;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.util.AppUtil;
import com.pelralia.xplan.common.util.PackageUtils;

import javax.inject.Inject;

public class SplashActivity extends CommonActivity implements SplashContract.View {

    /**
     * Set by the UI component inside `injectPresenter`, and null until that call.
     */
    @Inject
    SplashPresenter presenter;

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_ltd)
    TextView tvLtd;

    /**
     * Kept so that a new upgrade dialog replaces an open one rather than stacking on top of it.
     */
    private AlertDialog appVersionDialog;

    @Override
    protected IPresenter[] injectPresenter() {
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭已打开的activity.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The version check is started first. Its result returns asynchronously through
        // `initFinished`.
        presenter.checkAppVersion();
        tvVersion.setText(PackageUtils.getVersionName(SplashActivity.this));
        tvLogo.setText(MApplication.getInstance().getString(R.string.app_name));
        tvLtd.setText(MApplication.getInstance().getString(R.string.copyright));
    }

    @Override
    public void initFinished(int code, String msg) {
        // A code other than these five does nothing, and the splash stays on screen.
        switch (code) {
            // An error takes the same route as `ACTION_TO_LOGIN`.
            case SplashContract.Presenter.ACTION_ERROR:
                toLogin();
                break;
            case SplashContract.Presenter.ACTION_TO_LOGIN:
                toLogin();
                break;
            case SplashContract.Presenter.ACTION_TO_HOME:
                toHome();
                break;
            case SplashContract.Presenter.ACTION_CHECK_VERSION_has:
                showAppVersionDialog();
                break;
            case SplashContract.Presenter.ACTION_CHECK_VERSION_no:
                // When no newer version exists, startup continues with `presenter.init`.
                presenter.init();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * If the permission is missing, the user is sent to the settings screen when a rationale
     * should be shown. Otherwise the permission is requested with request code 241. If it is
     * already granted, the version check runs.
     */
    private void checkLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                AppUtil.gotoSetting(this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 241);
            }
        } else {
            presenter.checkAppVersion();
        }
    }

    /**
     * 弹出升级提示框
     */
    private void showAppVersionDialog() {
        // Dismissing the old dialog first keeps only one upgrade prompt on screen.
        if (appVersionDialog != null) {
            appVersionDialog.dismiss();
        }
        appVersionDialog = new AlertDialog.Builder(this).setTitle(R.string.app_version_title).setMessage(R.string.app_version_tips).setPositiveButton(R.string.app_version_go_to, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The splash is finished before the download page opens, so coming back does not
                // land on the splash again.
                finish();
                toAppStore();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the upgrade continues startup exactly as when no update exists.
                presenter.init();
            }
        }).show();
    }

    /**
     * 跳转到应用市场
     */
    private void toAppStore() {
        AppUtil.toAppStore(this, "https://downloads.example/files/index.html");
    }

    /**
     * 进入首页
     */
    private void toHome() {
        startActivityCommon(MainActivity.class);
        // Finishing removes the splash from the back stack. The fade is set right after
        // `startActivity` and `finish` so it applies to this transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 登录
     */
    private void toLogin() {
        startActivityCommon(LoginActivity.class);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
