/*
 * Public fields mirror a user-profile JSON object, but fromJson parses into the nested
 * WxHelper.UserInfo type rather than this class, so callers receive that type; malformed JSON
 * yields null instead of an exception.
 */
package com.pelralia.meiqimonitor.wxapi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;

    public static WxHelper.UserInfo fromJson(String content) {
        Gson gson = new Gson();
        Type type = new TypeToken<WxHelper.UserInfo>() {
        }.getType();
        WxHelper.UserInfo userInfo;
        try {
            userInfo = gson.fromJson(content, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return userInfo;
    }
}
