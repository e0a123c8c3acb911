/*
 * Callback that receives the raw bytes that arrived from a given device.
 */
package com.pelralia.xplan.ble.core;

import com.pelralia.xplan.ble.data.XBluetoothDevice;

public interface OnDataResultListener<T> {
    void onResult(XBluetoothDevice<T> bluetoothDevice, byte[] data);
}
