/*
 * Startup contract: init and checkAppVersion on the presenter lead to initFinished on the view
 * with one of the ACTION codes and a version name.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface SplashContract {

    interface View extends IActivity {

        void initFinished(int action, String versionName);
    }

    interface Presenter {
        /**
         * ACTION_ERROR is -1, and the other four codes run from 0 to 3.
         */
        int ACTION_ERROR = -1;
        int ACTION_TO_LOGIN = 0;
        int ACTION_TO_HOME = 1;
        int ACTION_CHECK_VERSION_has = 2;
        int ACTION_CHECK_VERSION_no = 3;

        void init();

        void checkAppVersion();
    }
}
