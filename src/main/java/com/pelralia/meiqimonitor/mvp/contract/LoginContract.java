/*
 * Login exchange: the presenter takes a username and password, and the view hears of success or of
 * failure with a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IView;

public interface LoginContract {

    interface View extends IView {

        void onLoginSuccess();

        void onLoginFail(String msg);
    }

    interface Presenter {

        void login(String username, String password);
    }
}
