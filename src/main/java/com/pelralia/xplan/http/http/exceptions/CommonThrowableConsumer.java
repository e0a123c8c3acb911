/*
 * Supplies ThrowableConsumer's mapping step by delegating to CommonErrorHelper.parse, so
 * subclasses only implement onError.
 */
package com.pelralia.xplan.http.http.exceptions;

import android.support.annotation.NonNull;

/**
 * Description: 通用异常处理类
 */

public abstract class CommonThrowableConsumer extends ThrowableConsumer {

    private final String TAG = "CommonThrowableConsumer";

    @Override
    protected String parseThrowable(@NonNull Throwable throwable) {
        return CommonErrorHelper.parse(throwable);
    }
}
