/*
 * XBleException subtype for scan failures; it passes its numeric code and description straight to
 * the parent.
 */
package com.pelralia.xplan.ble.data;

public class ScanException extends XBleException {
    public ScanException(int code, String description) {
        super(code, description);
    }
}
