/*
 * An RxJava error Consumer that converts each Throwable to text through parseThrowable and passes
 * the result to onError, keeping mapping separate from handling.
 */
package com.pelralia.xplan.http.http.exceptions;

import io.reactivex.functions.Consumer;

/**
 * Description: 异常的Consumer
 */

public abstract class ThrowableConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Whatever parseThrowable returns, including null or an empty string, reaches onError
        // unchanged.
        String errorMsg = parseThrowable(throwable);// 解析异常
        onError(errorMsg);
    }

    protected abstract String parseThrowable(Throwable throwable);

    /**
     * 当出现异常时的统一处理
     *
     * @param errorMsg 错误消息
     */
    public abstract void onError(String errorMsg);
}
