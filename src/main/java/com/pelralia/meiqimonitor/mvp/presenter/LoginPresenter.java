/*
 * Logs a user in and stores the session. The password is hashed before sending, and the response
 * is parsed by its code and given the progress dialog. A non-null UserResponse reports success to
 * the view and writes its token and phone into SharedPreference, where the other presenters read
 * them.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.LoginContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.util.StringUtil;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.UserResponse;
import com.pelralia.xplan.http.service.UserService;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Filled by inject() through the presenter component before login can be used.
     */
    @Inject
    UserService userService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void login(String username, String password) {
        // The server receives the MD5 digest of the password in upper case, never the plain text.
        addSubscribe(userService.login(username, StringUtil.encodeMD5(password).toUpperCase())
                .compose(RxUtil.<UserResponse>parseMayBeByCode())
                .compose(RxUtil.<UserResponse>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<UserResponse>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse userResponse) throws Exception {
                        // A null response after parsing counts as failure, using a fixed message.
                        if (userResponse == null) {
                            mView.onLoginFail("登录失败");
                        } else {
                            // onLoginSuccess runs before saveUser, so the token and name are
                            // written only after the view callback returns.
                            mView.onLoginSuccess();
                            saveUser(userResponse);
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onLoginFail(errorMsg);
                    }
                })

        );
    }

    private void saveUser(UserResponse userResponse) {
        //保存user到本地
        String token = userResponse.getToken();
        // The stored user name is the phone number; MainPresenter later uses it as the owner key
        // for saved settings.
        String name = userResponse.getPhone();
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(name);
    }
}
