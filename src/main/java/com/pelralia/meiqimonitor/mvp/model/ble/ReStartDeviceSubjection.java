/*
 * Process-wide bus for Boolean restart signals: send pushes a value to current subscribers only,
 * with no replay for late ones. The serialized processor allows send from any thread.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class ReStartDeviceSubjection {
    public static ReStartDeviceSubjection getInstance() {
        return RxHolder.INSTANCE;
    }

    private static class RxHolder {
        private static final ReStartDeviceSubjection INSTANCE = new ReStartDeviceSubjection();
    }

    private final FlowableProcessor<Boolean> subject;

    private ReStartDeviceSubjection() {
        // toSerialized lets concurrent send calls reach subscribers one at a time.
        subject = PublishProcessor.<Boolean>create().toSerialized();
    }

    public void send(Boolean restart) {
        subject.onNext(restart);
    }

    public Flowable<Boolean> of() {
        // ofType keeps only Boolean values, and each subscriber sees the values sent after it
        // subscribes.
        return subject.ofType(Boolean.class);
    }

}
