/*
 * Declares the callbacks a device-bonding screen receives while searching for devices, stopping
 * and connecting. Its presenter declares only initRxBus and does not extend IPresenter.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.meiqimonitor.data.DeviceData;
import com.pelralia.platform.clove.mvp.IActivity;

import java.util.ArrayList;

public interface BondDeviceContract {

    interface View extends IActivity {

        void onSearching();

        void onSearchFail();

        /**
         * Search results arrive as an ArrayList of DeviceData.
         */
        void onSearchResult(ArrayList<DeviceData> searchInfos);

        void doStop();

        void onConnectSuccess();

    }

    interface Presenter {

        void initRxBus();

    }
}
