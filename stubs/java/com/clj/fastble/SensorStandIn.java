// Stand-in for the CGM sensor itself (a BLE peripheral), which BleManager's stand-in scans,
// connects to and talks with. Tests and the start command add peripherals (name, MAC, service with
// a write and a notify characteristic), read what the app wrote to them, and send notify frames.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SensorStandIn {

    private static final Map<String, Peripheral> PERIPHERALS = new LinkedHashMap<>();

    private SensorStandIn() {
    }

    /** A peripheral in range from now on; mac in the upper-case form Android uses ("00:11:22:AA:BB:CC"). */
    public static synchronized Peripheral addPeripheral(String name, String mac, String serviceUuid,
                                                        String writeUuid, String notifyUuid) {
        Peripheral peripheral = new Peripheral(name, mac, UUID.fromString(serviceUuid),
                UUID.fromString(writeUuid), UUID.fromString(notifyUuid));
        PERIPHERALS.put(mac, peripheral);
        return peripheral;
    }

    /** The peripheral goes out of range: its link, if any, is lost. */
    public static void removePeripheral(String mac) {
        synchronized (SensorStandIn.class) {
            PERIPHERALS.remove(mac);
        }
        BleManager.getInstance().linkLost(mac);
    }

    /**
     * For tests, whose main looper starts empty each time: no peripherals, and BleManager forgets
     * its links, scan and pending callbacks without reporting anything.
     */
    public static void reset() {
        synchronized (SensorStandIn.class) {
            PERIPHERALS.clear();
        }
        BleManager.getInstance().forgetAll();
    }

    public static synchronized Peripheral getPeripheral(String mac) {
        return PERIPHERALS.get(mac);
    }

    static synchronized List<Peripheral> peripherals() {
        return new ArrayList<>(PERIPHERALS.values());
    }

    public static final class Peripheral {

        final String name;
        final String mac;
        final UUID service;
        private final UUID write;
        private final UUID notify;
        private final List<byte[]> writes = new ArrayList<>();

        private Peripheral(String name, String mac, UUID service, UUID write, UUID notify) {
            this.name = name;
            this.mac = mac;
            this.service = service;
            this.write = write;
            this.notify = notify;
        }

        /** The packets written to the write characteristic, oldest first. */
        public synchronized List<byte[]> getWrites() {
            return new ArrayList<>(writes);
        }

        synchronized void receive(UUID characteristic, byte[] packet) {
            if (write.equals(characteristic)) {
                writes.add(packet.clone());
            }
        }

        /** Sends a frame on the notify characteristic; false when no connected app listens to it. */
        public boolean emit(byte[] frame) {
            return BleManager.getInstance().notifyFromPeripheral(mac, notify, frame);
        }

        public boolean isConnected() {
            return BleManager.getInstance().isConnected(mac);
        }

        /** The peripheral drops the link (it stays in range, so the app may connect again). */
        public void disconnect() {
            BleManager.getInstance().linkLost(mac);
        }

        /**
         * The gatt of a new link, holding this peripheral's service. Under Robolectric the gatt's
         * services are the shadow's: they are handed to it through Robolectric's shadow API, reached
         * by reflection since these sources are not compiled against Robolectric.
         */
        BluetoothGatt openGatt(Context context) {
            BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .connectGatt(context, false, new BluetoothGattCallback() {
                    });
            BluetoothGattService gattService = new BluetoothGattService(service,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            gattService.addCharacteristic(new BluetoothGattCharacteristic(write,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            gattService.addCharacteristic(new BluetoothGattCharacteristic(notify,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
            try {
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                        .getMethod("extract", Object.class).invoke(null, gatt);
                shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class)
                        .invoke(shadow, gattService);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the sensor stand-in needs Robolectric's Bluetooth shadows", e);
            }
            gatt.discoverServices();
            return gatt;
        }
    }
}
