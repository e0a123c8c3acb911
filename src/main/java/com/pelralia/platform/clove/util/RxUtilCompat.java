/*
 * Wraps RxJava Flowable, Observable and Maybe streams so that an IView shows loading when the
 * stream is subscribed and hides it when the stream ends. Each transformer calls showLoading in
 * doOnSubscribe and hideLoading in doFinally, skips both when the view is null, and subscribes on
 * the Android main thread. The one-argument overloads pass null text, and rxCheck chooses between
 * a given Maybe transformer and a pass-through.
 */
package com.pelralia.platform.clove.util;

import android.util.Log;

import com.pelralia.platform.clove.mvp.IView;
import com.pelralia.xplan.common.rx.BaseRxUtil;

import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * RxUtil
 */
public class RxUtilCompat extends BaseRxUtil {

    /**
     * flowable
     *
     * @param <T> 泛型
     * @return FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> rxProgressDialog(IView view) {
        // Delegates with null text, so showLoading receives null.
        return rxProgressDialog(view, null);
    }

    /**
     * rxProgressDialog
     *
     * @param view mvpView
     * @param text 加载文本
     * @param <T>  泛型
     * @return FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> rxProgressDialog(IView view, String text) {
        // Under RxJava rules the subscribeOn nearest the source decides where the upstream is
        // subscribed, here the main thread; the later subscribeOn calls only hop to the main
        // thread again.
        return upstream -> upstream.doOnRequest(l -> {
        }).doOnSubscribe(subscription -> {
            // Runs once per subscription, not on every request(n), so a subscriber requesting in
            // batches shows the loading view only once.
            if (view != null) {
                view.showLoading(text);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            // doFinally fires once after complete, error or cancel, so the loading view is hidden
            // on every exit path, including a cancelled request.
            if (view != null) {
                view.hideLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnError(e -> {
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnCancel(() -> {
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
        }).subscribeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * observable
     *
     * @param <T> 泛型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> rxProgressDialogForObservable(IView view, String text) {
        // Same pattern as the Flowable version, with dispose taking the place of cancel.
        return upstream -> upstream
                .doOnSubscribe(disposable -> {
                    // Logs the disposed flag at subscribe time, before the loading view appears.
                    Log.i("BaseRxUtil", "doOnSubscribe: " + disposable.isDisposed());
                    if (view != null) {
                        view.showLoading(text);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion or error only, before the event moves downstream;
                        // unlike doFinally, it does not run when the subscriber disposes.
                        Log.i("BaseRxUtil", "doOnTerminate: ");
                    }
                })
                .doFinally(() -> {
                    Log.i("BaseRxUtil", "doFinally: ");
                    // Reached on completion, error and dispose alike, so hideLoading runs on every
                    // exit.
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * rxProgressDialogForObservable
     *
     * @param view mvpView
     * @param <T>  泛型
     * @return ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> rxProgressDialogForObservable(IView view) {
        // Null text passes straight through to showLoading.
        return rxProgressDialogForObservable(view, null);
    }

    /**
     * maybe
     *
     * @param <T> 泛型
     * @return MaybeTransformer
     */
    public static <T> MaybeTransformer<T, T> rxProgressDialogForMaybe(IView view, String text) {
        // A Maybe ends with one success, an empty completion or an error; doFinally below covers
        // all three, plus dispose.
        return upstream -> upstream
                .doOnSubscribe(disposable -> {
                    Log.i("_RxUtilCompat_", "showLoading: ");
                    if (view != null) {
                        view.showLoading(text);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Logged even when the view is null and nothing was hidden.
                    Log.i("_RxUtilCompat_", "hideLoading: ");
                }).subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    public static <T> MaybeTransformer<T, T> rxProgressDialogForMaybe(IView view) {
        // Delegates with null text.
        return rxProgressDialogForMaybe(view, null);
    }

    /**
     * rxCheck
     *
     * @param check   前置状态
     * @param <T>     Flowable,Observable,Maybe 泛型
     * @param transformer 上层数据
     * @return MaybeTransformer
     */
    public static <T> MaybeTransformer<T, T> rxCheck(
            boolean check,
            MaybeTransformer<T, T> transformer
    ) {
        // A false check returns the stream unchanged; only a true check applies transformer.
        return !check ? upstreamMaybe -> upstreamMaybe : transformer;
    }

}
