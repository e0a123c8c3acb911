/*
 * A process-wide countdown timer that counts down whole seconds. startCount runs an intervalRange
 * on RxJava's computation scheduler; each second it stores the seconds left in remainingTime and
 * pushes them to timeSubject, which listeners reach through getTimeSubject or subscribeCountTime.
 * stopCount pauses by disposing the interval while keeping remainingTime, so reStart resumes from
 * it. cancelCount also resets to the 60-second default. Each start first disposes the previous
 * interval, so only one runs at a time.
 */
package com.pelralia.xplan.common.rx;

import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class RxCountDownHelper {

    public static final String TAG = "RxCountDownHelper";

    private Disposable subscribe;
    private final int DEFAULT_TIME = 60;//默认倒计时时长(秒)
    private final PublishSubject<Long> timeSubject = PublishSubject.create();

    //总时间与剩余的时间
    private long total = DEFAULT_TIME;
    /**
     * Atomic because the interval thread writes it while other threads read it through
     * getRemainingTime.
     */
    private final AtomicLong remainingTime = new AtomicLong(total);

    private final PublishRelay<Long> longRelay = PublishRelay.create();



    private static class RxCountDownHelperHolder {
        private static final RxCountDownHelper sInstance = new RxCountDownHelper();
    }

    public static RxCountDownHelper getDefault(){
        return RxCountDownHelperHolder.sInstance;
    }

    private RxCountDownHelper() {
    }

    private void startCount(long lastTime) {

        //清除计数
        dispose();
        //只允许有一个发射者
        subscribe = Observable.intervalRange(1, lastTime, 1, 1, TimeUnit.SECONDS)
                .doOnNext(number -> {

                    try {
                        // Example: lastTime 60 makes intervalRange emit 1 through 60 one second
                        // apart, so timeLeft runs 59 down to 0, with the first value arriving
                        // after one second.
                        long timeLeft = lastTime - number;
                        remainingTime.set(timeLeft);
                        timeSubject.onNext(timeLeft);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .subscribe();
    }

    private void dispose() {

        // The null check lets dispose run before any count has started, or twice in a row, without
        // effect.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    /**
     * Restores the 60-second default for both the total and the stored seconds left.
     */
    private void reset() {
        total = DEFAULT_TIME;
        remainingTime.set(total);
    }

    public void stopCount() {
        dispose();
    }

    public void cancelCount() {
        stopCount();
        reset();
    }

    //继续计数
    public void reStart() {
        // Resumes from the stored seconds left; after a finished count that value is 0, and
        // intervalRange with a count of 0 emits no values.
        startCount(remainingTime.get());
    }

    /**重置为默认时间并开始计数*/
    public void startNewCount() {
        reset();
        startCount(remainingTime.get());
    }

    /**按指定秒数重新开始计数*/
    public void startNewCount(long seconds) {
        // Example: startNewCount(100) makes getRemainingTime report 100 at once, then 99 after the
        // first tick.
        total = seconds;
        remainingTime.set(total);
        startCount(total);
    }

    /**判断是否有计时正在进行*/
    public boolean isCounting() {
        return subscribe != null && !subscribe.isDisposed();
    }

    //获取剩余时间
    public long getRemainingTime() {
        return remainingTime.get();
    }

    public Observable<Long> getTimeSubject() {

        // Exposes the subject only as an Observable, so callers can listen but cannot emit.
        return timeSubject.ofType(Long.class);
    }

    public Disposable subscribeCountTime(Consumer<Long> onNext) {

        // Values arrive on the Android main thread, and the subscription lasts until the caller
        // disposes the returned Disposable.
        return getTimeSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            try {
                                onNext.accept(aLong);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        });
    }

    /**
     * Exercises the public calls in order against the shared instance; the starts, stop and cancel
     * follow each other immediately, so no tick is expected in between.
     */
    public static void main(String[] args) {

        getDefault().getTimeSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Log.i(TAG, "count time :" + aLong);
                    if (aLong == 0) Log.i(TAG, "count time end");
                    //根据aLong是否为0就可以判断是否正在计数
                }, throwable -> {
                });

        getDefault().subscribeCountTime((Long aLong) -> {

            Log.i(TAG, "count time :" + aLong + " isCounting" + RxCountDownHelper.getDefault().isCounting());
            if (aLong == 0)
                Log.i(TAG, "count time end isCounting" + RxCountDownHelper.getDefault().isCounting());
        });

        getDefault().startNewCount();
        getDefault().startNewCount(100);
        getDefault().reStart();
        getDefault().stopCount();
        getDefault().cancelCount();
        getDefault().getRemainingTime();

        getDefault().isCounting();
    }
}
