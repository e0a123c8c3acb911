/*
 * Constants shared by implementers: a log tag, an int request code and a long time value.
 */
package com.pelralia.xplan.ble.cgm;

public interface BleConstant {

    String TAG = "BleHelper";

    int REQ_ENABLE_BLE  = 0xFCEF;

    long BLE_RESP_TIME = 300;
}
