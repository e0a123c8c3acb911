/*
 * Scanning contract whose presenter only starts and stops a scan; the view declares no callbacks
 * of its own.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface ScanContract {

    interface View extends IActivity {
    }

    interface Presenter {

        void startScan();

        void stopScan();
    }
}
