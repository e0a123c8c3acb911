/*
 * An application-wide event bus: any code posts objects into one serialized PublishProcessor, and
 * each subscriber receives only the events of a chosen class. The toDefaultFlowable variants apply
 * BaseRxUtil's scheduler transformer and wrap the caller's consumer so its exceptions are printed
 * rather than ending the subscription. They also log stream errors. Events posted before a
 * subscription starts are not replayed to it, since a PublishProcessor keeps no history.
 */
package com.pelralia.xplan.common.rx;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.TimeUnit;

public class RxBus {

    private RxBus() { }

    /**
     * The nested holder creates the single instance lazily, on the first getDefault call, and JVM
     * class initialization makes that creation happen once.
     */
    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }

    public static RxBus getDefault(){
        return RxBusHolder.sInstance;
    }

    /**
     * toSerialized lets post be called from several threads at once while subscribers still see
     * onNext calls one at a time.
     */
    private final FlowableProcessor<Object> bus =
            PublishProcessor.create().toSerialized();

    public void post(Object o){
        bus.onNext(o);
    }

    public <T> Flowable<T> toFlowable(final Class<T> tClass) {
        return bus.ofType(tClass);
    }

    /**
     * The type filter runs before the throttle. Only a tClass event opens the time-ms window, and
     * tClass events inside that window are dropped.
     */
    private <T> Flowable<T> toFlowable(final Class<T> tClass, long time) {
        return bus.ofType(tClass).throttleFirst(time, TimeUnit.MILLISECONDS);
    }

    public <T> Disposable toDefaultFlowable(final Class<T> tClass, final Consumer<T> onNext) {
        return toFlowable(tClass)
                .compose(BaseRxUtil.<T>rxSchedulerHelper())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) throws Exception {

                        // Catching here keeps a failing handler from reaching the error path,
                        // which would end this subscription for good.
                        try {
                            onNext.accept(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Reaching this consumer means the subscription has terminated; the error
                        // is only logged.
                        Log.i("RxBus", "accept: " + error.getLocalizedMessage());
                    }
                });
    }

    public <T> Disposable toDefaultFlowable(final Class<T> tClass, final Consumer<T> onNext, long time) {
        return toFlowable(tClass, time)
                .compose(BaseRxUtil.<T>rxSchedulerHelper())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) throws Exception {

                        try {
                            onNext.accept(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        Log.i("RxBus", "accept: " + error.getLocalizedMessage());
                    }
                });
    }

    public <T> Disposable toFlowableThrottle(final Class<T> tClass, final Consumer<T> onNext) {

        // Example: tClass events posted at 0, 400 and 1200 ms deliver the first and third, because
        // the 400 ms one falls inside the 1000 ms window opened at 0.
        return toDefaultFlowable(tClass, onNext, 1000L);
    }

}
