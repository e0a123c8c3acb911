package com.pelralia.meiqimonitor.app;

import android.content.pm.ApplicationInfo;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.model.ble.CGMDeviceHelper;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.platform.clove.base.BaseApplication;
import com.pelralia.xplan.ble.cgm.CGMBleManager;

/**
 * The app. getInstance() (from CBasicApplication) is the application Context used everywhere.
 * In the main process it builds the Dagger graph, then sets up BLE for the CGM sensor and WeChat.
 */
public class MApplication extends BaseApplication {

    /**
     * Release builds hide the debug views; a build is a release unless it is debuggable.
     */
    public static boolean isRelease() {
        return (getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * Fills ComponentHelper's presenter component, which every presenter, DbUtil and WxHelper
     * inject from.
     */
    @Override
    protected void injectApp() {
        ComponentHelper.newInstance().init(this);
    }

    @Override
    protected void initSdkOnlyMainThread() {
        // injectApp runs inside super, so the graph exists before WxHelper injects itself.
        super.initSdkOnlyMainThread();
        CGMBleManager.getInstance().init(this, new CGMDeviceHelper());
        WxHelper.getInstance().init(this);
    }
}
