/*
 * Turns a response body into a WxError, giving null when the text isn't valid JSON or leaves
 * errcode at its -1 default, so a non-null result means an error reply.
 */
package com.pelralia.meiqimonitor.wxapi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WxError {
    /**
     * -1 marks that the JSON set no errcode, and fromJson relies on this.
     */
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
