package com.pelralia.xplan.ble.data;

/**
 * Wraps the Bluetooth library's device object, so the BLE interfaces do not depend on its type.
 */
public class XBluetoothDevice<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
