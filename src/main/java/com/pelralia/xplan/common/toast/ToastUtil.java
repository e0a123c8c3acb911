/*
 * Forwards messages to one static IToast provider. init must run first to store and initialize
 * that provider, otherwise toast dereferences a null field and throws a NullPointerException.
 */
package com.pelralia.xplan.common.toast;

import android.content.Context;

public class ToastUtil {

    private static IToast toast;

    public static ToastUtil getInstance(){

        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder{

        private static final ToastUtil INSTANCE = new ToastUtil();

        private SingletonHolder() {}
    }

    public static void init(IToast _toast, Context context){

        toast = _toast;
        _toast.init(context);
    }

    public void toast(String msg){

        toast.toast(msg);
    }
}
