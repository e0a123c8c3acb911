/*
 * Drives the account screens: requesting an SMS code, registering, registering with stored WeChat
 * user info, resetting a password, and running a resend countdown. Each request chain turns the
 * service response into a Boolean or a response object. It then applies the shared scheduler
 * transformer, shows the view's progress dialog for the duration, and reports success or failure
 * back to the view. Passwords are sent only as upper-cased MD5 digests. All subscriptions go
 * through addSubscribe so the base presenter tracks them. The countdown keeps its state in
 * countDownSubscribe and countDown and allows only one timer at a time.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.RegisterContract;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.util.StringUtil;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.UserResponse;
import com.pelralia.xplan.http.service.ServiceConstant;
import com.pelralia.xplan.http.service.UserService;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    /**
     * The currently running countdown timer, if any. It is disposed before a new one starts and
     * when the count reaches zero or below.
     */
    private Disposable countDownSubscribe;
    /**
     * Remaining seconds, as last pushed to the view.
     */
    private AtomicLong countDown = new AtomicLong();

    private static final long INITIAL_DELAY = 100;// 首次延迟(ms)
    private static final long PERIOD = 1000;// 每1秒减一次

    @Inject
    UserService userService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void getSmsCode(final String phone, final String smsType) {
        // parseMayBeBooleanByCode reduces the response to a Boolean. A false result reports a
        // fixed text, and a thrown error reports the message extracted by CommonThrowableConsumer.
        addSubscribe(userService.getSmsCode(phone, smsType)
                .compose(RxUtil.parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                if (success) {
                                    mView.onGetSmsCodeSuccess(phone);
                                } else {
                                    mView.onGetSmsCodeFail("onGetSmsCodeFail");
                                }
                            }
                        },
                        new CommonThrowableConsumer() {
                            @Override
                            public void onError(String message) {
                                mView.onGetSmsCodeFail(message);
                            }
                        }
                )
        );
    }

    @Override
    public void register(final String userName, String password, String smsCode) {

        // The plain password never leaves this method; only its MD5 hex digest, in upper case, is
        // sent.
        String pwdEnc = StringUtil.encodeMD5(password).toUpperCase();

        // The literal "2" and the null final argument are passed through unchanged on every
        // registration.
        addSubscribe(userService.registerMonitor(userName, pwdEnc, smsCode, "2", null)
                .compose(RxUtil.parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                if (success) {
                                    // The user name is stored only after a successful response, so
                                    // a failed attempt leaves the previously stored name in place.
                                    SharedPreference.getInstance().setUserName(userName);
                                    mView.onRegisterSuccess();
                                } else {
                                    mView.onRegisterFail("onRegisterFail");
                                }
                            }
                        },
                        new CommonThrowableConsumer() {
                            @Override
                            public void onError(String message) {
                                mView.onRegisterFail(message);
                            }
                        }
                )
        );
    }

    @Override
    public void registerWx(final String username, String password, final String smsCode) {

        final String md5Pwd = StringUtil.encodeMD5(password).toUpperCase();

        // Two-step flow. The phone number is validated first, and the validation result code
        // decides whether the WeChat registration request is sent at all.
        addSubscribe(userService.validatePhone(username, 2)
                .flatMap(new Function<HttpResult<Object>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(HttpResult<Object> objectHttpResult) throws Exception {
                        // The stored WeChat user info is parsed and then re-serialised with Gson.
                        // If nothing can be parsed, an empty string is sent instead.
                        WxHelper.UserInfo wxUserInfo = WxHelper.UserInfo.fromJson(SharedPreference.getInstance().getWeChat());
                        String jsonWxUserInfo = "";
                        if (wxUserInfo != null) {
                            Gson gson = new Gson();
                            jsonWxUserInfo = gson.toJson(wxUserInfo);
                        }
                        // Code 999 and any unlisted code yield false without registering. Only
                        // ServiceConstant.SUCCESS goes on to call registerWx.
                        switch (objectHttpResult.getCode()){
                            case 999:
                                return Maybe.just(false);
                            case ServiceConstant.SUCCESS:
                                return userService.registerWx(username, md5Pwd, smsCode, 2, jsonWxUserInfo)
                                        .compose(RxUtil.<UserResponse>parseMayBeByCode())
                                        .flatMap(new Function<UserResponse, MaybeSource<Boolean>>() {
                                            @Override
                                            public MaybeSource<Boolean> apply(UserResponse userResponse) throws Exception {
                                                // Token and phone are saved before true is emitted,
                                                // so the view's success callback can rely on them
                                                // being stored.
                                                if (userResponse == null) return Maybe.just(false);
                                                String token = userResponse.getToken();
                                                String userName = userResponse.getPhone();
                                                SharedPreference.getInstance().setToken(token);
                                                SharedPreference.getInstance().setUserName(userName);
                                                return Maybe.just(true);
                                            }
                                        });
                            default:
                                return Maybe.just(false);
                        }
                    }
                })
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                if (success) {
                                    mView.onRegisterWxSuccess();
                                } else {
                                    // Both failure paths pass an empty message, so the view cannot
                                    // tell a rejected validation from a failed registration.
                                    mView.onRegisterWxFail("");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // A plain Throwable consumer is used here, so no server message is
                            // extracted for the view.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.onRegisterWxFail("");
                            }
                        }
                )
        );

    }

    @Override
    public void forgotPassword(String phone, String password, String smsCode) {
        // Hashed the same way as in register so the server compares like with like.
        String pwdEnc = StringUtil.encodeMD5(password).toUpperCase();
        addSubscribe(userService.forgotPassword(phone, pwdEnc, smsCode, "2")
                .compose(RxUtil.parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                if (success) {
                                    mView.onForgotPasswordSuccess();
                                } else {
                                    mView.onForgotPasswordFail("onForgotPasswordFail");
                                }
                            }
                        },
                        new CommonThrowableConsumer() {
                            @Override
                            public void onError(String message) {
                                mView.onForgotPasswordFail(message);
                            }
                        }
                )
        );
    }

    @Override
    public void startCountDown(final int totalTime) {
        // The count is set before the old timer is stopped. Calling again while a countdown runs
        // therefore restarts from totalTime rather than running two timers.
        countDown.set(totalTime);
        stopCountDown();
        // Ticks 0, 1, 2, and so on arrive first after 100 ms and then every second. They are
        // observed on the main thread so the view callbacks run on the UI thread.
        countDownSubscribe = Flowable.interval(INITIAL_DELAY, PERIOD, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The remaining time is derived from the tick index. With totalTime 60,
                        // tick 0 shows 60, tick 59 shows 1 and tick 60 shows 0, so the view sees
                        // 61 values over about 60.1 seconds.
                        countDown.set(totalTime - aLong);
                        mView.onCountDown(countDown.intValue());

                        if (countDown.intValue() == 0) {
                            mView.onCountDownEnd();
                            stopCountDown();
                        } else if (countDown.intValue() < 0) {
                            stopCountDown();
                        }
                    }
                });
        // The timer is also registered with the base presenter so it is disposed along with the
        // other subscriptions.
        addSubscribe(countDownSubscribe);
    }


    /**
     * Stop count down
     */
    private void stopCountDown() {
        // Calling this is harmless when no timer exists or it is already disposed.
        if (countDownSubscribe != null && !countDownSubscribe.isDisposed()) {
            countDownSubscribe.dispose();
        }
    }

}
