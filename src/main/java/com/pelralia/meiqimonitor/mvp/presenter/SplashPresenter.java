/*
 * Drives the splash screen's startup decisions. init checks whether a login token is stored and,
 * after a fixed delay, tells the view whether to go to login or home. checkAppVersion compares the
 * server's version code with the installed one. Both methods run their work through the shared
 * scheduler helper, register the subscription with addSubscribe, and report only through
 * mView.initFinished with an action constant. userService must be set by inject before
 * checkAppVersion is called.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.SplashContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.common.util.PackageUtils;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.response.AppVersion;
import com.pelralia.xplan.http.service.UserService;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<SplashContract.View>
        implements SplashContract.Presenter{

    @Inject
    UserService userService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void init() {
        // The two-second delay starts after checkLogin has emitted, so the view waits at least
        // that long even when the token lookup is instant. Any error, including one thrown while
        // reading the token, reaches the error consumer as ACTION_ERROR.
        addSubscribe(checkLogin()
                .delay(2000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.<Integer>rxSchedulerHelperForMay())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) throws Exception {
                        // Only 2 and 3 are handled because those are the only values checkLogin
                        // emits.
                        switch (status){
                            case 2:
                                mView.initFinished(ACTION_TO_LOGIN, "未登陆");
                                break;
                            case 3:
                                mView.initFinished(ACTION_TO_HOME, "已登陆");
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.initFinished(ACTION_ERROR, "错误");
                    }
                })
        );
    }

    /**
     * 检查本地是否有保存登录信息
     */
    private Maybe<Integer> checkLogin(){
        return Maybe.create(new MaybeOnSubscribe<Integer>() {
            @Override
            public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                // An empty or null token counts as not logged in, and any non-empty string counts
                // as logged in, without checking it against the server.
                String token = SharedPreference.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    //还未登陆
                    emitter.onSuccess(2);
                }else {
                    //已经登陆
                    emitter.onSuccess(3);
                }
            }
        });
    }

    @Override
    public void checkAppVersion() {
        addSubscribe(userService.appVersion()
            .compose(RxUtil.<AppVersion>rxSchedulerHelperForMay())
            .subscribe(new Consumer<AppVersion>() {
                @Override
                public void accept(AppVersion appversion) throws Exception {
                    Log.i("SplashPresenter", "checkAppVersion: " + appversion);
                    if (appversion != null) {
                        int netVersionCode = appversion.getVersionCode();
                        int localVersionCode = PackageUtils.getVersionCode(MApplication.getInstance());
                        // Example: installed code 5 with server code 6 reports an available
                        // update, while equal codes such as 6 and 6 report none.
                        if(localVersionCode < netVersionCode){
                            mView.initFinished(ACTION_CHECK_VERSION_has, "检查更新");
                        }else{
                            mView.initFinished(ACTION_CHECK_VERSION_no, "检查更新");
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request is reported the same way as an up-to-date app, so the view
                    // gets a no-update action rather than an error.
                    mView.initFinished(ACTION_CHECK_VERSION_no, "检查更新");
                }
            })
        );
    }

}
