/*
 * Lazily created singleton that writes info-level Android log lines, substituting placeholder text
 * when the message is null.
 */
package com.pelralia.xplan.common.util;

import android.util.Log;

public class LogUtil {

    private static final boolean DEV = true;

    private LogUtil(){

    }

    public static LogUtil getInstance() {

        return Holder.INSTANCE;
    }

    private static class Holder{
        private static LogUtil INSTANCE = new LogUtil();
    }

    public void i(String Tag,String msg){

        if (msg == null) msg="msg is null";
        Log.i(Tag,msg);
    }

}
