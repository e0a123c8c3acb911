/*
 * Runs the scanning screen. Each time the fragment resumes, it checks the coarse location
 * permission. Once the permission is granted, or on systems before Android M, it starts a looping
 * radar-style animation and asks the injected ScanPresenter to scan. A missing permission leads
 * either to a system request, whose answer comes back through onRequestPermissionsResult, or to a
 * dialog that sends the user to the app settings. The animator is created once and kept in a
 * field, so repeated resumes reuse it, and it is cancelled when the view is destroyed.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ScanContract;
import com.pelralia.meiqimonitor.mvp.presenter.ScanPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BondDeviceSearchingFragment extends CommonFragment implements ScanContract.View {

    @Inject
    ScanPresenter presenter;

    @Override
    protected IPresenter[] inject() {
        ComponentHelper.newInstance().getUiComponent().inject(this);

        return new IPresenter[]{presenter};
    }

    public static BondDeviceSearchingFragment newInstance(){
        Bundle args = new Bundle();
        BondDeviceSearchingFragment fragment = new BondDeviceSearchingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bond_device_searching;
    }

    @BindView(R.id.iv_circle_progress)
    ImageView ivCircle;

    @BindView(R.id.oval_01)
    View ovalView01;

    @BindView(R.id.oval_02)
    View ovalView02;

    @BindView(R.id.oval_03)
    View ovalView03;

    /**
     * Created on the first startScan and reused afterwards; it is null until then.
     */
    private ValueAnimator valueAnimator;

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Because this runs on every resume, returning from the settings screen rechecks the
        // permission and can start the scan.
        checkPermission();
    }

    private void startScan() {
        startAnim();

        presenter.startScan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This only cancels the animation; the animator stays in the field, so a later startScan
        // restarts the same instance.
        stopAnim();
    }


    /**
     * 扫描状态的动画
     */
    private void startAnim() {

        if (valueAnimator == null) {
            // Values run from 0 to 180 to 360, which with the linear interpolator below is a
            // steady sweep from 0 to 360 degrees per cycle.
            valueAnimator = ObjectAnimator.ofInt(0, 180, 360);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // 此处使用了ButterKnife，当Fragment的视图进行回收时，此处会报空指针，加非空判断
                    if (ivCircle != null && ovalView01 != null && ovalView02 != null && ovalView03 != null) {

                        int value = (Integer) animation.getAnimatedValue();
                        ivCircle.setRotation(value);
                        // Maps the angle to a fraction of a turn. For example, 150 gives about
                        // 0.42, which falls in the middle band and makes ovalView02 the brightest.
                        float rotationRatio = value * 1.0f / 360;

                        if (rotationRatio >= 0 && rotationRatio < 0.3f) { // 0 - 108
                            ovalView01.setAlpha(1.0f);
                            ovalView02.setAlpha(0.6f);
                            ovalView03.setAlpha(0.3f);
                        } else if (rotationRatio >= 0.3f && rotationRatio < 0.6f) { // 108 - 216
                            ovalView01.setAlpha(0.3f);
                            ovalView02.setAlpha(1.0f);
                            ovalView03.setAlpha(0.6f);
                        } else if (rotationRatio >= 0.6f && rotationRatio <= 1.0f) { // 216 - 360
                            ovalView01.setAlpha(0.6f);
                            ovalView02.setAlpha(0.3f);
                            ovalView03.setAlpha(1.0f);
                        }

                    }

                }
            });

            valueAnimator.setInterpolator(new LinearInterpolator());
            // Restarting from 0 after each cycle makes the brightest oval step from 01 to 02 to 03
            // and back to 01 without end.
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            // One full turn takes 3600 ms.
            valueAnimator.setDuration(12 * 300);
        }

        valueAnimator.start();
    }

    private void stopAnim(){

        // Covers the case where the view is destroyed before any scan began.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

    }


    public void checkPermission() {

        // Before Android M, location permission is granted at install, so scanning starts without
        // a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startScan();
        } else {
            int check = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (check == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {

                // This is true when the user denied the permission before without choosing to stop
                // being asked, and then the settings dialog is shown instead of a new request.
                boolean shouldShowRequestPermissionRationale = ActivityCompat
                        .shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

                if (shouldShowRequestPermissionRationale) {
                    alertOpenLocation();
                } else {
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    // The request code has to equal the one tested in onRequestPermissionsResult
                    // for the answer to be handled.
                    ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[0]),
                            241);
                }
            }
        }

    }


    private void alertOpenLocation() {
        // Cancel only closes the dialog, so scanning stays stopped until a later resume finds the
        // permission granted.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.open_location)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AppUtil.gotoSetting(getActivity());
                    }
                })
                .create()
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 241) {

            // Starts true, so arrays that lack the coarse location entry, including empty ones,
            // still lead to a scan.
            boolean granted = true;

            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {

                    if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                        //权限被同意
                    } else {
                        //权限被残忍的拒绝了
                        granted = false;
                        boolean shouldShowRequestPermissionRationale = ActivityCompat
                                .shouldShowRequestPermissionRationale(getActivity(), permissions[i]);

                        if (!shouldShowRequestPermissionRationale) {
                            // 如果shouldShowRequestPermissionRationale是false, 说明系统回调次数已经到了最大
                            alertOpenLocation();
                        }
                    }
                }
            }

            // A denial leaves the scan and animation stopped, while a grant starts both here
            // without waiting for the next resume.
            if (granted) {
                startScan();
            }
        }
    }

}
