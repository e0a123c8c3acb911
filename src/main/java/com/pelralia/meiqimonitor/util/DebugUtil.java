/*
 * Debug helpers that push fake blood glucose readings and Float values through the shared RxBus
 * and log what arrives.
 */
package com.pelralia.meiqimonitor.util;

import android.util.Log;

import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 调试
 */
public class DebugUtil {

    /**
     * Shared between calls, and each debugBG call raises it by one. Starting at 10, the first call
     * posts index 10 with value 11, and the next posts index 11 with value 12.
     */
    private static int counter = 10;

    public static void debugBG() {
        // The emitter is never used; the observable only runs this body on an io-scheduler thread,
        // so the post happens off the caller's thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                BloodGlucose bg = new BloodGlucose();
                bg.setIndex(counter);
                bg.setBGValue(++counter);
                RxBus.getDefault().post(bg);
                Log.i("debugBG", "accept: " + counter);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public static void testRxBus() {
        RxBus.getDefault().toFlowable(Float.class)
                .compose(RxUtil.<Float>rxSchedulerHelper())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float f) throws Exception {
                        Log.i("_remind", "test " + f);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("_remind", "test " + throwable.getMessage());
                    }
                });
    }

    /**
     * A subscription made by testRxBus logs each Float posted here.
     */
    public static void testRxBusSend(Float f) {
        RxBus.getDefault().post(f);
    }

}
