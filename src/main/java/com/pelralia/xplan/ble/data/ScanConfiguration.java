package com.pelralia.xplan.ble.data;

import com.pelralia.xplan.ble.core.ValidateDeviceFunction;

import java.util.UUID;

/**
 * Scan filter: the service UUID the devices must advertise (null: any) and a validator each
 * scanned device must pass (null: every device passes).
 */
public class ScanConfiguration<T> {

    private UUID serviceUUID;
    private ValidateDeviceFunction<T> validateDeviceFunction;

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public ValidateDeviceFunction<T> getValidateDeviceFunction() {
        return validateDeviceFunction;
    }

    public void setValidateDeviceFunction(ValidateDeviceFunction<T> validateDeviceFunction) {
        this.validateDeviceFunction = validateDeviceFunction;
    }
}
