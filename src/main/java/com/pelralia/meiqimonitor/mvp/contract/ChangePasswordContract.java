/*
 * Password-change exchange: the presenter takes the new password, and the view is told of success
 * or of failure with a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.platform.clove.mvp.IPresenter;

public interface ChangePasswordContract {

    interface View extends IActivity {

        void onChangePasswordSuccess();

        void onChangePasswordFail(String msg);
    }

    interface Presenter extends IPresenter<View> {

        void changePassword(String password);
    }
}
