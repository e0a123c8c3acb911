/*
 * Contract for a BLE manager that is generic over the underlying device type T. It covers enabling
 * Bluetooth and checking support, scanning with results sent to OnScanResultFunction, connecting
 * by address or by device, and turning notify or indicate on or off for a service and
 * characteristic pair. It also covers writing bytes.
 */
package com.pelralia.xplan.ble.core;

import android.app.Activity;

import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.clj.fastble.data.BleDevice;

public interface IBle<T> {

    void enableBle();

    void enableBle(Activity activity);

    void startScan(final OnScanResultFunction<T> onScanResultFunction);

    void stopScan();

    boolean checkEnable();

    boolean checkSupportBle();

    /**
     * Connecting takes either a raw address string or a wrapped device; what the boolean result
     * means is left to each implementation.
     */
    boolean connect(final String address);

    boolean connect(XBluetoothDevice<T> device);

    void disconnect(XBluetoothDevice<T> device);

    void disconnectAll();

    boolean isConnected(final XBluetoothDevice<T> device);

    boolean isAllConnected();


    void openNotify(XBluetoothDevice<T> device, final String notifyServiceUUID, final String notifyCharacteristicUUID);

    void closeNotify(XBluetoothDevice<T> device, final String notifyServiceUUID, final String notifyCharacteristicUUID);

    void openIndicate(XBluetoothDevice<T> device, final String notifyServiceUUID, final String notifyCharacteristicUUID);

    void stopIndicate(XBluetoothDevice<T> device, final String notifyServiceUUID, final String notifyCharacteristicUUID);

    void write(XBluetoothDevice<T> device, final String writeServiceUUID, final String writeCharacteristicUUID, byte[] data);

    /**
     * This overload is fixed to FastBle's BleDevice rather than T and takes no UUIDs, so the
     * target service and characteristic come from the implementation, not the caller.
     */
    void write(XBluetoothDevice<BleDevice> device, final byte[] data);


}
