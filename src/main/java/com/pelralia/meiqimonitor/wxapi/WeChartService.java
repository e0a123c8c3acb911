package com.pelralia.meiqimonitor.wxapi;

import io.reactivex.Maybe;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeChartService {

    /**
     * 获取access_token
     *
     * @param appId     应用ID 唯一
     * @param appSecret 应用密钥AppSecret
     * @param grantType 固定类型authorization_code
     * @param code      上一步请求到的code
     */
    @GET("/sns/oauth2/access_token")
    Maybe<ResponseBody> getAccessTokenUrl(@Query("appid") String appId, @Query("secret") String appSecret, @Query("grant_type") String grantType, @Query("code") String code);

    @GET("/sns/userinfo")
    Maybe<ResponseBody> userinfo(@Query("access_token") String accessToken, @Query("openid") String openId);

}
