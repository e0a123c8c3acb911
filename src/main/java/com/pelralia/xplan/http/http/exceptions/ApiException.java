/*
 * Carries a server error code alongside the message, which becomes the Exception's own message.
 */
package com.pelralia.xplan.http.http.exceptions;

/**
 * 服务端返回的错误: code 与 msg
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
