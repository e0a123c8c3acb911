/*
 * Sends a new password to the server for the logged-in user and tells the view whether the change
 * was accepted. changePassword hashes the plain password with StringUtil.encodeMD5, upper-cases
 * the result, and sends it with the saved token through UserService. The Boolean reply selects the
 * success or failure callback. userService must be set by inject() first.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.util.StringUtil;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.service.UserService;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    @Inject
    UserService userService;

    @Override
    protected void inject(){
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }


    @Override
    public void changePassword(String password) {
        String token = SharedPreference.getInstance().getToken();
        // Only the upper-cased encodeMD5 result leaves the device. A caller that passes an already
        // hashed password would have it hashed a second time.
        addSubscribe(userService.updatePassword(token, StringUtil.encodeMD5(password).toUpperCase())
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false reply is reported as a failure with an empty message. Request
                        // errors instead carry the message given by CommonThrowableConsumer.
                        if (aBoolean) {
                            mView.onChangePasswordSuccess();
                        } else {
                            mView.onChangePasswordFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String message) {
                        mView.onChangePasswordFail(message);
                    }
                }));
    }


}
