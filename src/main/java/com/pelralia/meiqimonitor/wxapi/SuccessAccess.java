/*
 * Holds the fields of an OAuth access-token response; Gson fills them by matching JSON keys to the
 * field names, and fromJson returns null instead of throwing when the text is not valid JSON.
 */
package com.pelralia.meiqimonitor.wxapi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SuccessAccess {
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
