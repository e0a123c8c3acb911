package com.pelralia.meiqimonitor.data.event;

/**
 * Base of the bus events: a status code, with an optional message.
 */
public class BaseEvent {

    private int code;
    private String message;

    public BaseEvent() {
    }

    public BaseEvent(int code) {
        this.code = code;
    }

    public BaseEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
