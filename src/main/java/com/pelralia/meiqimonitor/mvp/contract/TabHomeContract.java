/*
 * Home-tab contract for checking the current device. checkCurrentDevice, given a refresh flag,
 * ends in onCheckCurrentDeviceStatus with one of the STATUS codes. On failure it ends in
 * onCheckCurrentDeviceFail with a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface TabHomeContract {

    interface View extends IActivity {

        /**
         * The seven codes, 1 to 7, are distinct. Codes 3 to 7 split the has-device case by
         * initialization, reference and work state.
         */
        int STATUS_HAS_DEVICE = 1;
        int STATUS_NO_DEVICE = 2;

        //有设备，需要初始化
        int STATUS_HAS_DEVICE_NEED_INITIALIZE = 3;

        //有设备了，但是还没有血糖参考值
        int STATUS_HAS_DEVICE_NO_REFERENCE = 4;

        //有设备了，也有血糖参考值
        int STATUS_HAS_DEVICE_HAS_REFERENCE = 5;

        //有设备，但未初始化
        int STATUS_HAS_DEVICE_NOT_INITIALIZE = 6;

        //有设备，需要开始工作
        int STATUS_HAS_DEVICE_NEED_BEGIN_WORK = 7;

        void onCheckCurrentDeviceStatus(int deviceStatus);

        void onCheckCurrentDeviceFail(String msg);

    }

    interface Presenter {

        void checkCurrentDevice(boolean isRefresh);
    }
}
