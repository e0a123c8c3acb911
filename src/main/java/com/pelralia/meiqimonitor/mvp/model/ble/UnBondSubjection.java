/*
 * Process-wide bus for Boolean bond-state signals: send reaches current subscribers of of() only.
 * Values are not replayed, and the serialized processor accepts calls from any thread.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class UnBondSubjection {
    public static UnBondSubjection getInstance() {
        return RxHolder.INSTANCE;
    }

    private static class RxHolder {
        private static final UnBondSubjection INSTANCE = new UnBondSubjection();
    }

    private final FlowableProcessor<Boolean> subject;

    private UnBondSubjection() {
        // Serializing the processor keeps onNext calls from different threads from overlapping.
        subject = PublishProcessor.<Boolean>create().toSerialized();
    }

    public void send(Boolean isBond) {
        subject.onNext(isBond);
    }

    public Flowable<Boolean> of() {
        return subject.ofType(Boolean.class);
    }

}
