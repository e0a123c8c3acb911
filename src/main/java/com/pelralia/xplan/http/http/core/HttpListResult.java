/*
 * Holds a server reply whose data is a list, as a code, a message and the items; isSuccess
 * compares the code with ServiceConstant.SUCCESS.
 */
package com.pelralia.xplan.http.http.core;

import com.pelralia.xplan.http.service.ServiceConstant;

import java.util.List;

/**
 * 服务端返回的列表结构: {code, msg, data: [...]}
 */
public class HttpListResult<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == ServiceConstant.SUCCESS;
    }
}
