/*
 * Retrofit declarations for account endpoints: phone checks and SMS codes, registration, WeChat
 * sign-up and binding, password changes, login, logout, cancellation, profile updates, avatar
 * upload and an update check. Most calls return a Maybe of an HttpResult, but appVersion decodes a
 * bare AppVersion JSON file. After login, the caller passes the token on each call as a form field
 * or a query parameter. Three endpoints appear twice: once as a typed method with parameters and
 * once as a parameterless call returning an untyped result.
 */
package com.pelralia.xplan.http.service;

import android.support.annotation.NonNull;

import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.response.AppVersion;
import com.pelralia.xplan.http.response.PersonResponse;
import com.pelralia.xplan.http.response.UserResponse;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    /**
     * Implicitly public static final. These String values fit the String-typed type field of
     * registerMonitor and forgotPassword, whereas registerWx, bondWxWithUser and validatePhone
     * take type as an int.
     */
    String REGISTER_TYPE_CGM_CENTER = "1";

    String REGISTER_TYPE_CGM_USER = "2";

    //检测手机号是否可用
    @GET("/app/monitorUser/validatePhone")
    Maybe<HttpResult<Object>> validatePhone(@Query("phone") @NonNull String phone,
                                            @Query("type") int type);

    //获取短信验证码
    @GET("/app/monitorUser/getSmsCode")
    Maybe<HttpResult<Object>> getSmsCode(
            @Query("phone") @NotNull String phone,
            @Query("country") @NotNull String country
    );

    //微信方式-判断是否注册
    @POST("/app/checkWxIsRegister/monitor")
    Observable<HttpResult<Object>> checkWxIsRegister();

    //注册方式:已微信方式注册
    @POST("/app/monitorUser/registerMonitorWithWx")
    Observable<HttpResult<Object>> registerMonitorWithWx();

    //校验微信信息
    @POST("/app/monitorUser/validateWechat")
    Observable<HttpResult<Object>> validateWechat();

    //注册
    @FormUrlEncoded
    @POST("/app/monitorUser/registerMonitor")
    Maybe<HttpResult<Object>> registerMonitor(@Field("userName") @NonNull String userName,
                                              @Field("password") @NonNull String password,
                                              @Field("code") @NonNull String code,
                                              @Field("type") @NonNull String type,
                                              @Field("realName") String realName);

    //微信注册
    @FormUrlEncoded
    @POST("/app/monitorUser/registerMonitorWithWx")
    Maybe<HttpResult<UserResponse>> registerWx(@Field("userName") @NonNull String userName,
                                               @Field("password") @NonNull String password,
                                               @Field("code") @NonNull String code,
                                               @Field("type") int type,
                                               @Field("wxJsonStr") @NonNull String wxJsonStr);

    //绑定微信信息
    @FormUrlEncoded
    @POST("/app/monitorUser/bindWxWithUser")
    Maybe<HttpResult<UserResponse>> bondWxWithUser(@Field("token") @NonNull String token,
                                                   @Field("userName") @NonNull String userName,
                                                   @Field("password") @NonNull String password,
                                                   @Field("wxJsonStr") @NonNull String wxJsonStr,
                                                   @Field("type") int type);

    //忘记密码
    @FormUrlEncoded
    @POST("/app/monitorUser/forgotPassword")
    Maybe<HttpResult<Object>> forgotPassword(@Field("userName") @NonNull String userName,
                                              @Field("password") @NonNull String password,
                                              @Field("code") @NonNull String code,
                                              @Field("type") @NonNull String type);

    //修改密码
    @FormUrlEncoded
    @POST("/app/monitorUser/updatePassword")
    Maybe<HttpResult<Object>> updatePassword(@Field("token") @NonNull String token,
                                             @Field("password") @NonNull String password);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/app/login/monitor")
    Maybe<HttpResult<UserResponse>> login(@Field("userName") @NonNull String userName, @Field("password") @NonNull String password);


    //退出
    @POST("/app/logout")
    Observable<HttpResult<Object>> logout();

    //注销
    @FormUrlEncoded
    @POST("/app/monitorUser/logout")
    Maybe<HttpResult<Object>> cancellation(@Field("token") @NonNull String token);

    //更新用户个人信息
    @FormUrlEncoded
    @POST("/app/monitorUser/updateUserInfo")
    Maybe<HttpResult<Object>> updateUserInfo(@Field("token") @NonNull String token,
                                             @Field("jsonStr") @NonNull String jsonStr);


    //上传头像（Body写法）
    @POST("/app/monitorUser/uploadUserPic")
    Maybe<HttpResult<Object>> uploadUserPic(@Body RequestBody body);


    //获取个人信息
    @GET("/app/monitorUser/userInfo")
    Maybe<HttpResult<PersonResponse>> userInfo(@Query("token") String token);




    //APK检测更新
    @GET("/files/cgmUser/meiqi-version.json")
    Maybe<AppVersion> appVersion();





    //微信方式-判断是否注册
    @GET("/app/monitorUser/validateWx")
    Maybe<HttpResult<UserResponse>> checkWxIsRegister(@Query("openId") @NonNull String openId,
                                               @Query("unionId") @NonNull String unionId);



    //微信方式-判断是否注册
    @POST("/app/monitorUser/validateWx")
    Observable<HttpResult<Object>> validateWx();

    //绑定微信信息
    @POST("/app/monitorUser/bindWxWithUser")
    Observable<HttpResult<Object>> bindWxWithUser();

    //解绑微信信息
    @POST("/app/monitorUser/unbindWx")
    Observable<HttpResult<Object>> unbindWx();

}
