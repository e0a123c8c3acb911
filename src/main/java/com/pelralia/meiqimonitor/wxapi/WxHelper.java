/*
 * Drives WeChat sign-in: it owns the SDK handle, sends the authorization request, and turns the
 * returned code into a routing decision. A lazily created singleton gets its two HTTP services
 * injected in its constructor, so ComponentHelper must be usable before the first getInstance
 * call. loginWeChat chains token exchange, profile fetch and a backend registration check, writing
 * the raw profile and any backend token to SharedPreference on the way. Nested Gson models parse
 * WeChat's JSON, and static helpers build the same endpoints as plain URL strings.
 */
package com.pelralia.meiqimonitor.wxapi;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.response.UserResponse;
import com.pelralia.xplan.http.service.UserService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class WxHelper {
    public static final String TAG = "WxHelper";

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static final String SECRET = "YOUR_WX_APP_SECRET";

    /**
     * SDK handle shared by init, getWxApi and the no-argument sendReq; null until init or getWxApi
     * runs.
     */
    private IWXAPI wxApi;

    @Inject
    WeChartService weChartService;

    @Inject
    UserService userService;

    /**
     * Refers to the nested WxHelper.UserInfo, not the top-level class of the same name; it changes
     * only through setUserInfo.
     */
    private UserInfo userInfo;

    private WxHelper() {
        // Fills weChartService and userService; loginWeChat dereferences both, so it depends on
        // this injection.
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    private static class Holder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates the instance once even across threads.
         */
        private final static WxHelper INSTANCE = new WxHelper();
    }

    public static WxHelper getInstance() {
        return Holder.INSTANCE;
    }


    public IWXAPI init(Application application) {
        // The false argument turns off the SDK's signature check for this app id.
        wxApi = WXAPIFactory.createWXAPI(application, APP_ID, false);
        // 将该app注册到微信
        boolean register = wxApi.registerApp(APP_ID);
        // A failed registration is only reported by a toast; the handle is still stored and
        // returned.
        if (!register) {
            Toast.makeText(MApplication.getInstance(), R.string.wx_commit_fail, Toast.LENGTH_SHORT)
                    .show();
        }
        return wxApi;
    }

    public IWXAPI getWxApi() {
        // Fallback when init was never called: builds the handle from the application instance and
        // ignores the registration result.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MApplication.getInstance(), APP_ID, false);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }

    /**
     * Emits 1 when the backend knows this WeChat identity and a session was saved, 2 when it does
     * not, and 3 when a session token was already stored. Any failing step errors the Maybe. The
     * network calls and preference writes run on the io scheduler, and the result is delivered on
     * the Android main thread.
     */
    public Maybe<Integer> loginWeChat(String code) {
        return weChartService.getAccessTokenUrl(APP_ID, SECRET, "authorization_code", code)
                .flatMap(new Function<ResponseBody, MaybeSource<WxHelper.SuccessAccess>>() {
                    @Override
                    public MaybeSource<WxHelper.SuccessAccess> apply(ResponseBody responseBody) throws Exception {
                        // The body can be read only once, so the same string is tested for an
                        // error and then parsed.
                        String string = responseBody.string();
                        // WxError here is the nested WxHelper.WxError, which shadows the top-level
                        // class. Gson ignores unknown keys, so an error body would still parse
                        // into SuccessAccess with null fields; checking errcode first prevents
                        // that. Example: {"errcode":1,"errmsg":"x"} leaves errcode at 1, not -1,
                        // so the chain fails.
                        WxError wxError = WxError.fromJson(string);
                        if (wxError != null) {
                            return Maybe.error(new Exception("loginWeChat fail"));
                        }
                        WxHelper.SuccessAccess access = WxHelper.SuccessAccess.fromJson(string);
                        // Any JSON object, even one with none of the expected keys, gives a
                        // non-null instance; null here comes from text Gson could not parse.
                        if (access != null) return Maybe.just(access);
                        else return Maybe.error(new Exception("loginWeChat fail"));
                    }
                })
                .flatMap(new Function<WxHelper.SuccessAccess, MaybeSource<WxHelper.UserInfo>>() {
                    @Override
                    public MaybeSource<WxHelper.UserInfo> apply(WxHelper.SuccessAccess access) throws Exception {
                        // The profile request reuses the token and openid just issued by the
                        // exchange.
                        return weChartService.userinfo(access.access_token, access.openid)
                                .flatMap(new Function<ResponseBody, MaybeSource<WxHelper.UserInfo>>() {
                                    @Override
                                    public MaybeSource<WxHelper.UserInfo> apply(ResponseBody responseBody) throws Exception {
                                        String string = responseBody.string();
                                        WxHelper.UserInfo userInfo = WxHelper.UserInfo.fromJson(string);
                                        // Both checks are needed because an error body would also
                                        // parse into UserInfo. On success the raw JSON string, not
                                        // the parsed object, is stored.
                                        if (userInfo != null && WxError.fromJson(string) == null) {
                                            SharedPreference.getInstance().setWeChat(string);
                                            return Maybe.just(userInfo);
                                        } else
                                            return Maybe.error(new Exception("userinfo fail"));
                                    }
                                });
                    }
                })
                .flatMap(new Function<WxHelper.UserInfo, MaybeSource<Integer>>() {
                    @Override
                    public MaybeSource<Integer> apply(WxHelper.UserInfo userInfo) throws Exception {
                        // The stored session token picks the route: when it is empty, the backend
                        // is asked whether this openid and unionid are registered.
                        if (TextUtils.isEmpty(SharedPreference.getInstance().getToken())) {
                            // check 是否注册
                            return userService.checkWxIsRegister(userInfo.openid, userInfo.unionid)
                                    .flatMap(new Function<HttpResult<UserResponse>, MaybeSource<Integer>>() {
                                        @Override
                                        public MaybeSource<Integer> apply(HttpResult<UserResponse> result) throws Exception {
                                            UserResponse userResponse = result.getData();
                                            // Any HttpResult whose data is null, whatever its
                                            // status, is read as not registered.
                                            if (userResponse != null) {
                                                // 登录成功
                                                saveUser(userResponse);
                                                return Maybe.just(1);
                                            } else {
                                                // 跳转 注册
                                                return Maybe.just(2);
                                            }

                                        }
                                    });
                        } else {
                            // 已有账号登录，需跳转绑定
                            return Maybe.just(3);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the backend token, whose presence makes later loginWeChat calls return 3, and keeps
     * the phone number as the user name.
     */
    private void saveUser(UserResponse userResponse) {
        String token = userResponse.getToken();
        String userPhone = userResponse.getPhone();
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(userPhone);
    }

    /**
     * 调起微信登录
     *
     * @param wxApi
     */
    public void sendReq(IWXAPI wxApi) {
        // Unlike the no-argument version, this sends without checking that WeChat is installed or
        // recent enough. The snsapi_userinfo scope is what lets the later userinfo call return
        // profile fields.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";
        wxApi.sendReq(req);
    }


    /**
     * 调起微信登录
     */
    public void sendReq() {
        // Does nothing, with no message, until init or getWxApi has created the handle.
        if (wxApi == null) {
            return;
        }
        // Sends only when WeChat is installed and its supported API level is at least
        // OPENID_SUPPORTED_SDK_INT; otherwise a toast tells the user.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "cgm_wx_login";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(MApplication.getInstance(), R.string.non_wx_or_lower, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 通过code获取access_token
     *
     * @param code 第一步请求的code
     * @return url
     */
    public static String getAccessTokenUrl(String code) {
        // A null code is rejected up front rather than being inserted as the text "null".
        if (code == null) throw new NullPointerException("code is null");
        StringBuffer flag = new StringBuffer();
        // The cgm.wechat.url system property, when set, replaces the default host; each value is
        // inserted as given with no URL encoding.
        flag.append(System.getProperty("cgm.wechat.url", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?")
                .append("appid=" + APP_ID)
                .append("&")
                .append("secret=" + SECRET)
                .append("&")
                .append("code=" + code)
                .append("&")
                .append("grant_type=authorization_code");
        return flag.toString();
    }

    /**
     * 通过refresh_token 刷新或续期access_token使用
     *
     * @param refreshToken 第二步获取到的refresh_token
     * @return url
     */
    public String getRefreshTokenUrl(String refreshToken) {
        if (refreshToken == null) throw new NullPointerException("code is null");
        StringBuffer flag = new StringBuffer();
        // Same host rule as getAccessTokenUrl; this URL carries the app id, the grant type and the
        // refresh token but no secret.
        flag.append(System.getProperty("cgm.wechat.url", "https://api.weixin.qq.com") + "/sns/oauth2/refresh_token?")
                .append("appid=" + APP_ID)
                .append("&")
                .append("grant_type=refresh_token")
                .append("&")
                .append("refresh_token=" + refreshToken);
        return flag.toString();
    }

    /**
     * 检验授权凭证access_token是否有效
     *
     * @param accessToken 第二步获取到的access_token
     * @param openid      第二步获取到的openid
     * @return URL
     */
    public static String getAccessTokenAviableUrl(String accessToken, String openid) {
        // Neither argument is checked, so a null one is inserted as the text "null".
        StringBuffer flag = new StringBuffer();
        flag.append(System.getProperty("cgm.wechat.url", "https://api.weixin.qq.com") + "/sns/auth?")
                .append("access_token=" + accessToken)
                .append("&")
                .append("openid=" + openid);
        return flag.toString();
    }

    /**
     * Builds, as a plain string, the same userinfo endpoint that WeChartService.userinfo requests.
     */
    public static String getUserInfoUrl(String accessToken, String openid) {
        StringBuffer flag = new StringBuffer();
        flag.append(System.getProperty("cgm.wechat.url", "https://api.weixin.qq.com") + "/sns/userinfo?")
                .append("access_token=" + accessToken)
                .append("&")
                .append("openid=" + openid);
        return flag.toString();
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * errcode starts at -1 so a missing key can be told apart from any value the server sends,
     * including 0.
     */
    public static class WxError {
        int errcode = -1;
        String errmsg;

        public static WxError fromJson(String content) {
            Gson gson = new Gson();
            Type type = new TypeToken<WxError>() {
            }.getType();
            WxError wxError;
            try {
                wxError = gson.fromJson(content, type);
                // errcode 未被赋值说明不是错误响应
                if (wxError.errcode == -1) return null;
                return wxError;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    /**
     * Model for a refresh-token response, parsed like SuccessAccess but without a unionid field.
     */
    public static class SuccessRefreshToken {
        String access_token;
        int expires_in;
        String refresh_token;
        String openid;
        String scope;

        public static SuccessRefreshToken fromJson(String content) {
            Gson gson = new Gson();
            Type type = new TypeToken<SuccessRefreshToken>() {
            }.getType();
            SuccessRefreshToken successRefreshToken;
            try {
                successRefreshToken = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return successRefreshToken;
        }
    }

    /**
     * Token-exchange model; field names must equal the JSON keys because Gson maps them by name.
     */
    public static class SuccessAccess {
        String access_token;
        int expires_in;
        String refresh_token;
        String openid;
        String scope;
        String unionid;

        public static SuccessAccess fromJson(String content) {
            Gson gson = new Gson();
            Type type = new TypeToken<SuccessAccess>() {
            }.getType();
            SuccessAccess successAccess;
            try {
                successAccess = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return successAccess;
        }
    }

    /**
     * Profile model; when a key is absent, sex stays 0 and the String and List fields stay null.
     */
    public static class UserInfo {
        public String openid;
        public String nickname;
        public int sex;
        public String province;
        public String city;
        public String country;
        public String headimgurl;
        public List<String> privilege;
        public String unionid;

        public static UserInfo fromJson(String content) {
            Gson gson = new Gson();
            Type type = new TypeToken<UserInfo>() {
            }.getType();
            UserInfo userInfo;
            try {
                userInfo = gson.fromJson(content, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return userInfo;
        }
    }

}
