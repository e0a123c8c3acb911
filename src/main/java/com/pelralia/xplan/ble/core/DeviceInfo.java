/*
 * Describes one kind of device: its service, notify and write UUID strings, a validator, and a
 * byte parser that returns a boolean.
 */
package com.pelralia.xplan.ble.core;

public abstract class DeviceInfo {

    public abstract ValidateDeviceFunction getValidateDeviceFunction();

    public abstract String getServiceUUID();

    public abstract String getNotifyCharacteristicUUID();

    public abstract String getWriteCharacteristicUUID();

    public abstract boolean parseData(final byte[] data);
}
