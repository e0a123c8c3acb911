/*
 * Covers SMS-code registration, password recovery and a Wx-based registration. The presenter runs
 * a countdown reported through onCountDown and onCountDownEnd, and requests SMS codes. Each
 * request has its own success and failure callback on the view.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IView;

public interface RegisterContract {

    interface View extends IView {

        void onCountDown(int seconds);

        void onCountDownEnd();

        void onGetSmsCodeSuccess(String msg);

        /**
         * Unlike the other failure callbacks, this one names its parameter errorCode rather than
         * msg.
         */
        void onGetSmsCodeFail(String errorCode);

        void onRegisterSuccess();

        void onRegisterFail(String msg);

        void onForgotPasswordSuccess();

        void onForgotPasswordFail(String msg);

        void onRegisterWxSuccess();

        void onRegisterWxFail(String msg);
    }

    interface Presenter {

        void startCountDown(int seconds);

        /**
         * Besides the phone, the SMS request takes a type string.
         */
        void getSmsCode(String phone, String type);

        void register(String phone, String password, String code);

        void forgotPassword(String phone, String password, String code);

        void registerWx(String phone,String weixinCode,String code);

    }
}
