/*
 * Receives WeChat SDK callbacks after a share or a login request and routes the user onward.
 * handleIntent, called from onCreate and onNewIntent, dispatches to onReq or onResp. A successful
 * login passes the authorization code to WxHelper.loginWeChat, shows a loading dialog while it
 * runs, and on its integer result opens the home screen, opens registration or just closes. Share
 * results, cancels, denials and login errors finish the activity. The loadingDialog field is
 * shared by showLoading, hideLoading and dismiss, and onDestroy clears it.
 */
package com.pelralia.meiqimonitor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity;
import com.pelralia.xplan.common.dialog.LoadingDialog;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.toast.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "_Weixin";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        try {
            // Hands the launching intent to the SDK, which calls back onReq or onResp on this
            // activity.
            WxHelper.getInstance().getWxApi().handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, since the same activity
        // instance is reused.
        setIntent(intent);
        WxHelper.getInstance().getWxApi().handleIntent(intent, this);
    }

    public void dismiss() {
        // Unlike hideLoading, this dismisses only a dialog that is still showing, and it leaves a
        // hidden dialog referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window; the
        // success path relies on this, because onSuccess finishes without hiding the dialog.
        dismiss();
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.v(TAG, "onReq() : " + req.getClass() + "--->\n" + "openId" + " = " + req.openId + "transaction = " + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.v(TAG, "onResp() : " +
                "errCode" + " = " + resp.errCode
                + "errStr" + " = " + resp.errStr
                + "openId" + " = " + resp.openId
                + "transaction" + " = " + resp.transaction);
        // Share callbacks are told apart by their transaction string; the same string is broadcast
        // on RxBus and the screen closes whatever the errCode was.
        if ("TRANSACTION_SHARE".equals(resp.transaction)) {
            RxBus.getDefault().post("TRANSACTION_SHARE");
            finish();
        } else {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    Log.v(TAG, "onResp() : 获取用户信息");
                    // The login's result finishes this screen.
                    loginWxChat(code);
                    return;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.v(TAG, "onResp() : 用户取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.v(TAG, "onResp() : 用户拒绝授权");
                    break;
            }
            // Reached for a cancel, a denial and any errCode not listed above, all of which close
            // the screen with no message to the user.
            finish();
        }
    }

    public void showLoading(String message) {
        // Clearing first means at most one dialog is referenced at a time.
        hideLoading();
        try {
            // A null or empty message falls back to "Loading".
            message = TextUtils.isEmpty(message) ? "Loading" : message;
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribing starts the whole login chain; doOnSubscribe shows the dialog at subscription,
     * before the network work that loginWeChat schedules begins.
     */
    private void loginWxChat(String code) {
        WxHelper.getInstance()
                .loginWeChat(code)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("");
                    }
                })
                .subscribe(new MaybeObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // 1: 已注册并登录, 2: 需注册, 3: 需绑定
                        switch (result) {
                            case 1:
                                toHomePage();
                                break;
                            case 2:
                                toRegister();
                                break;
                            case 3:
                                toBindWx();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failing step of the chain, whether a network error, a WeChat error
                        // body or a failed backend check, ends here with a toast and closes the
                        // screen.
                        ToastUtil.getInstance().toast(getString(R.string.login_fail));
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // Only an empty Maybe reaches here; it hides the dialog but does not
                        // finish the activity.
                        hideLoading();
                    }
                });
    }


    private void logWxSuccess(WxHelper.UserInfo userInfo) {
        // Keeps the profile in the WxHelper singleton, readable later through getUserInfo.
        WxHelper.getInstance().setUserInfo(userInfo);
    }

    private void loginFail() {
        ToastUtil.getInstance().toast(getResources().getString(R.string.login_fail));
    }

    /**
     * 转到注册界面
     */
    private void toRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("key_action", 3);
        startActivity(intent);
        finish();
    }

    /**
     * 转到绑定微信界面
     */
    private void toBindWx() {
        // Closes this screen only; no binding screen is opened from here.
        finish();
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations removes the transition when this screen is covered or
        // closes.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * 转到主页面
     */
    private void toHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK plus CLEAR_TASK empties the current task, so the home screen becomes its only
        // activity and Back does not return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
