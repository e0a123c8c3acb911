package com.pelralia.meiqimonitor.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push alias: the signed-in user name, so the server can push to this user.
 */
public class JPushHelper {

    /**
     * Tags each alias request with its own number.
     */
    private static int sequence = 0;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ++sequence, alias);
    }
}
