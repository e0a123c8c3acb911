/*
 * Scan callbacks: a start signal, one call per device found, a failure that carries an
 * XBleException, and a finish call with the list of collected devices.
 */
package com.pelralia.xplan.ble.core;

import com.pelralia.xplan.ble.data.XBleException;
import com.pelralia.xplan.ble.data.XBluetoothDevice;

import java.util.List;

public interface OnScanResultFunction<T> {

    void onScanDevice(XBluetoothDevice<T> device);

    void onScanDeviceStart();//开始扫描

    void onScanFail(XBleException exception);

    void onScanDeviceFinish(List<XBluetoothDevice<T>> devices);
}
