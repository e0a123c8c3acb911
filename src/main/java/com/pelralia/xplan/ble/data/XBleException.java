package com.pelralia.xplan.ble.data;

/**
 * A BLE failure with a numeric code; the description is the exception's message.
 */
public class XBleException extends Exception {

    private final int code;

    public XBleException(int code, String description) {
        super(description);
        this.code = code;
    }
}
