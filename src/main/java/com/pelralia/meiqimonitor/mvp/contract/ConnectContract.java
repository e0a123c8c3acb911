/*
 * Reports connection progress for a device: connect takes a MAC and a name, and the view receives
 * status codes through onConnectStatus.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface ConnectContract {

    interface View extends IActivity {

        /**
         * The nine codes, 1 to 9, are the values passed as status to onConnectStatus, alongside
         * the MAC being handled.
         */
        int STATUS_REGISERING = 1;
        int STATUS_REGISER_SUCCESS = 2;
        int STATUS_REGISER_FAIL = 3;
        int STATUS_CONNETING = 4;
        int STATUS_CONNET_SUCCESS = 5;
        int STATUS_CONNET_FAIL = 6;
        int STATUS_SUCCESS = 7;
        int STATUS_FAIL = 8;
        int STATUS_FAIL_RESTART_DEVICE = 9;

        void onConnectStatus(int status, String currentMac);
    }

    interface Presenter {

        void connect(String mac, String name);

        void init();
    }
}
