/*
 * Holds a server reply of a code, a message and one data value; isSuccess is true only when the
 * code equals ServiceConstant.SUCCESS, and data is not checked.
 */
package com.pelralia.xplan.http.http.core;

import com.pelralia.xplan.http.service.ServiceConstant;

/**
 * 服务端返回的统一结构: {code, msg, data}
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == ServiceConstant.SUCCESS;
    }
}
