/*
 * Broadcasts parsed blood glucose records to any number of reactive subscribers through one
 * app-wide serialized publish processor. Producers call send and listeners subscribe to of(). Only
 * records sent after subscribing are delivered, since a publish processor keeps no history.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import com.pelralia.xplan.http.data.BloodGlucose;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class BGSubjection {

    private final FlowableProcessor<BloodGlucose> bgSubject = PublishProcessor.<BloodGlucose>create().toSerialized();

    private static class RxHolder {
        private static final BGSubjection INSTANCE = new BGSubjection();
    }

    public static BGSubjection getInstance() {
        return RxHolder.INSTANCE;
    }

    private BGSubjection() {

    }

    public void send(BloodGlucose bloodGlucose) {
        bgSubject.onNext(bloodGlucose);
    }

    public Flowable<BloodGlucose> of() {
        return bgSubject.ofType(BloodGlucose.class);
    }
}
