/*
 * Predicate that decides whether a given wrapped device passes a check.
 */
package com.pelralia.xplan.ble.core;

import com.pelralia.xplan.ble.data.XBluetoothDevice;

public interface ValidateDeviceFunction<T> {

    boolean validate(final XBluetoothDevice<T> device);
}
