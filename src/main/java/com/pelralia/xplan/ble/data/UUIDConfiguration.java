/*
 * Holds the service, notify and write characteristic UUIDs as parsed UUID objects, each null until
 * it is set, plus one fixed descriptor UUID string that all instances share.
 */
package com.pelralia.xplan.ble.data;

import java.util.UUID;

public class UUIDConfiguration {

    /**
     * This is a public static final String rather than a UUID, so it can be read directly or
     * through getNotifyDescriptorUUID and needs no instance.
     */
    public final static String notifyDescriptorUUID = "00002902-0000-1000-8000-00805f9b34fb";


    private UUID serviceUUID;
    private UUID notifyCharacteristicUUID;
    private UUID writeCharacteristicUUID;

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public UUID getNotifyCharacteristicUUID() {
        return notifyCharacteristicUUID;
    }

    public void setNotifyCharacteristicUUID(UUID notifyCharacteristicUUID) {
        this.notifyCharacteristicUUID = notifyCharacteristicUUID;
    }

    public UUID getWriteCharacteristicUUID() {
        return writeCharacteristicUUID;
    }

    public void setWriteCharacteristicUUID(UUID writeCharacteristicUUID) {
        this.writeCharacteristicUUID = writeCharacteristicUUID;
    }

    public static String getNotifyDescriptorUUID() {
        return notifyDescriptorUUID;
    }
}
