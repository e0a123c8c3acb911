/*
 * Maps any Throwable from a request chain to a short Chinese message for the user, and logs both
 * the original throwable and the chosen text.
 */
package com.pelralia.xplan.http.http.exceptions;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;

import retrofit2.HttpException;

public class CommonErrorHelper {

    private static final String TAG = "CommonErrorHelper";
    /**
     * 将Throwable映射成用户能够看得懂得异常提示
     *
     * @param throwable Throwable
     * @return String 异常提示
     */
    public static String parse(Throwable throwable) {
        Log.i(TAG, "throwable = " + throwable.getLocalizedMessage());
        throwable.printStackTrace();
        String message;
        // Branches are tried in order and the first match wins. For example, a
        // SocketTimeoutException lands in the network-error branch, while any unlisted type gets
        // the generic retry text.
        if (throwable instanceof HttpException) {// HTTP错误
            message = "请求失败，请稍后再试";
        } else if (throwable instanceof ApiException) { //服务器返回的错误
            ((ApiException) throwable).getCode();
            // The server's message is passed through as it is, so a null message makes parse
            // return null.
            message = throwable.getMessage();
        } else if (throwable instanceof InvalidParameterException) {
            message = "参数不正确";
        } else if (throwable instanceof ConnectException || throwable instanceof SocketException
                || throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
            message = "网络错误，请重新再试";
        } else if (throwable instanceof BusinessException){
            // A BusinessException yields an empty string rather than null.
            message = "";
        }else {
            message = "请求失败，请稍后再试";
        }
        Log.i(TAG, "msg = " + message);
        return message;
    }
}
