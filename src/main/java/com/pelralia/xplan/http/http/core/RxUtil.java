/*
 * Converts server response envelopes into plain values inside RxJava Maybe chains. Each public
 * parse transformer first runs a token check. That check posts a TokenInvalidEvent on the RxBus
 * when an envelope is unsuccessful and carries ServiceConstant.TOKEN_INVAL, and it always passes
 * the envelope on unchanged. The second stage emits the payload, or true, when the code equals
 * ServiceConstant.SUCCESS, and otherwise signals an ApiException built from the code and message.
 * The dispose helpers cancel one or several subscriptions and skip nulls.
 */
package com.pelralia.xplan.http.http.core;

import com.pelralia.xplan.common.rx.BaseRxUtil;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.event.TokenInvalidEvent;
import com.pelralia.xplan.http.http.exceptions.ApiException;
import com.pelralia.xplan.http.service.ServiceConstant;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 项目中Rx相关的工具类
 */

public class RxUtil extends BaseRxUtil {

    /**
     * 根据服务端定义的Code做相应的处理:
     * 1.如果Code = 1000，那么返回内容中的Data，也就是真正的内容
     * 2.如果Code != 1000，那么直接error返回，交给后面处理
     */
    public static <T> MaybeTransformer<HttpResult<T>, T> parseMayBeByCode() {
        // The token check is composed first, so the invalid-token event is posted before the
        // envelope is turned into a value or an error.
        return httpResultMaybe -> httpResultMaybe
                .compose(checkTokenTimeOut())
                .flatMap(new Function<HttpResult<T>, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(HttpResult<T> tHttpResult) throws Exception {
                        try {
                            if (tHttpResult.getCode() == ServiceConstant.SUCCESS) {
                                // In RxJava 2, Maybe.just throws a NullPointerException when
                                // getData() returns null. The catch below turns that into an error
                                // signal, so a success with null data does not complete empty.
                                return Maybe.just(tHttpResult.getData());// 返回具体的data对象
                            } else {
                                // The ApiException carries the envelope's code and message, and
                                // CommonErrorHelper.parse passes its getMessage() through as the
                                // text shown to the user.
                                return Maybe.error(new ApiException(tHttpResult.getCode(), tHttpResult.getMsg()));
                            }
                        } catch (Exception e) {
                            return Maybe.error(e);
                        }
                    }
                });
    }

    /**
     * 检查 token 是否超时了(后台返回 2003)
     *
     * @param <T> 具体返回的数据对象的类型
     * @return 校验后的数据
     */
    private static <T> MaybeTransformer<HttpResult<T>, HttpResult<T>> checkTokenTimeOut() {
        // This stage is a side effect only: it re-emits every envelope unchanged, so later stages
        // still see the same code and message.
        return tHttpResultMaybe -> tHttpResultMaybe
                .flatMap(httpResult -> {
                    boolean isSuc = httpResult.isSuccess();
                    int status = httpResult.getCode();
                    // Both conditions must hold, so an envelope with the token code whose
                    // isSuccess() returns true posts nothing.
                    if (!isSuc && status == ServiceConstant.TOKEN_INVAL) { // token过期
                        RxBus.getDefault().post(new TokenInvalidEvent());
                    }
                    return Maybe.just(httpResult);
                });
    }

    /**
     * 检查 token 是否超时了(后台返回 2003)
     * 有返回数据是集合的
     *
     * @param <T> 具体返回的数据对象的类型
     * @return 校验后的数据
     */
    private static <T> MaybeTransformer<HttpListResult<T>, HttpListResult<T>> checkTokenListTimeOut() {
        // Same check as checkTokenTimeOut, typed for HttpListResult envelopes.
        return listHttpResultMaybe -> listHttpResultMaybe
                .flatMap(httpResult -> {
                    boolean isSuc = httpResult.isSuccess();
                    int status = httpResult.getCode();
                    if (!isSuc && status == ServiceConstant.TOKEN_INVAL) { // token过期
                        RxBus.getDefault().post(new TokenInvalidEvent());
                    }
                    return Maybe.just(httpResult);
                });
    }

    /**
     * 根据服务端定义的Code做相应的处理:
     * 有返回数据是列表的情况
     *
     * @param <T> 具体的数据类型
     * @return 处理后的数据
     */
    public static <T> MaybeTransformer<HttpListResult<T>, List<T>> parseListMayBeByCode() {
        return listHttpResultMaybe -> listHttpResultMaybe
                .compose(checkTokenListTimeOut())
                .flatMap(new Function<HttpListResult<T>, MaybeSource<List<T>>>() {
                    @Override
                    public MaybeSource<List<T>> apply(HttpListResult<T> tListHttpResult) throws Exception {
                        try {
                            if (tListHttpResult.getCode() == ServiceConstant.SUCCESS) {
                                // An empty list is emitted as it is. A null list makes Maybe.just
                                // throw, and the catch turns that into an error rather than an
                                // empty Maybe.
                                return Maybe.just(tListHttpResult.getData());
                            } else {
                                return Maybe.error(new ApiException(tListHttpResult.getCode(), tListHttpResult.getMsg()));
                            }
                        } catch (Exception e) {
                            return Maybe.error(e);
                        }
                    }
                });
    }

    /**
     * Used for calls whose payload is ignored. The data is never read, so a successful envelope
     * with null data still emits true, and a failed one still gets the token check and an
     * ApiException.
     */
    public static MaybeTransformer<HttpResult<Object>, Boolean> parseMayBeBooleanByCode() {
        return httpResultMaybe -> httpResultMaybe
                .compose(checkTokenTimeOut())
                .flatMap(new Function<HttpResult<Object>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(HttpResult<Object> tHttpResult) throws Exception {
                        try {
                            if (tHttpResult.getCode() == ServiceConstant.SUCCESS) {
                                return Maybe.just(true);// 成功时只返回 true
                            } else {
                                return Maybe.error(new ApiException(tHttpResult.getCode(), tHttpResult.getMsg()));
                            }
                        } catch (Exception e) {
                            return Maybe.error(e);
                        }
                    }
                });
    }

    //==============dispose=================

    /**
     * 释放资源
     *
     * @param disposable
     */
    public static void dispose(Disposable disposable) {
        // Null is skipped, so callers can pass a field that was never assigned a subscription.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 释放资源
     *
     * @param disposable
     */
    public static void dispose(Disposable... disposable) {
        // A null array or a call with no arguments returns without doing anything.
        if (disposable == null || disposable.length == 0)
            return;
        // Each element goes through the single-argument overload, so null elements are skipped and
        // the remaining ones are still disposed.
        for (int i = 0; i < disposable.length; i++) {
            dispose(disposable[i]);
        }
    }
}
