/*
 * Minimal event whose status, passed to BaseEvent, can be BLE_DISABLE (1), with an optional
 * message.
 */
package com.pelralia.meiqimonitor.data.event;

public class BleEvent extends BaseEvent {
    public static final int BLE_DISABLE = 1;

    public BleEvent(int status) {
        super(status);
    }

    public BleEvent(int status, String message) {
        super(status, message);
    }
}
