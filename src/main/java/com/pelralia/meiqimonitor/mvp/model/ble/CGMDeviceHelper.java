/*
 * Describes the glucose sensor to the BLE layer. It supplies the service, write and notify UUIDs,
 * a name filter for scanned devices, and a scan-record parser that reports whether an
 * advertisement lists the sensor's service. The parser walks advertisement structures and hands
 * each complete 128-bit UUID to checkUUID. checkUUID accepts the exact service UUID or one
 * differing only in characters 4 to 7 of its text form.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import android.text.TextUtils;
import android.util.Log;

import com.pelralia.xplan.ble.core.DeviceInfo;
import com.pelralia.xplan.ble.core.ValidateDeviceFunction;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.clj.fastble.data.BleDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class CGMDeviceHelper extends DeviceInfo {

    public static final String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";

    public static final String WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor UUID; no method in
     * this class returns it.
     */
    public static final String DATA_OUT_NOTIFY_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String NOTIFY_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * Rejects devices whose name is null or starts with "H". A null BleDevice leaves the name
     * empty, so that device is accepted.
     */
    private ValidateDeviceFunction<BleDevice> validateDeviceFunction = new ValidateDeviceFunction<BleDevice>() {
        @Override
        public boolean validate(XBluetoothDevice<BleDevice> device) {
            BleDevice bleDevice = device.getData();
            String name = "";
            if (bleDevice != null) {
                name = bleDevice.getName();
            }
            Log.i("CGMDeviceHelper", "validate:  start With H ?" + name);
            if (name == null || name.startsWith("H")) {
                return false;
            } else {
                return true;
            }
        }
    };

    @Override
    public ValidateDeviceFunction getValidateDeviceFunction() {
        return validateDeviceFunction;
    }

    @Override
    public String getServiceUUID() {
        return SERVICE_UUID;
    }

    @Override
    public String getWriteCharacteristicUUID() {
        return WRITE_UUID;
    }

    @Override
    public String getNotifyCharacteristicUUID() {
        return NOTIFY_UUID;
    }


    @Override
    public boolean parseData(byte[] scanRecord) {
        byte skipLength = 0, length = 0, type = 0;
        // Byte order only matters for the getLong calls below, where little-endian reading matches
        // how advertisements carry 128-bit UUIDs, least significant byte first.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        // Each structure is a length byte, a type byte and length-1 data bytes; fewer than three
        // bytes left cannot hold another one.
        while (buffer.remaining() > 2) {
            skipLength = 0;
            length = buffer.get();
            // Length is a signed byte, so values above 127 read as negative and end parsing, as do
            // zero padding and lengths running past the buffer.
            if (length <= 0 || length > buffer.remaining()) break;

            type = buffer.get();
            length--;

            switch (type) {
                case 0x01:  // Flags
                    skipLength = length;
                    break;
                case 0x02:  // Partial list of 16-bit UUIDs
                case 0x03:  // Complete list of 16-bit UUIDs
                case 0x04:  // Partial list of 32 bit service UUIDs
                case 0x05:  // Complete list of 32 bit service UUIDs
                case 0x06:  // Partial list of 128-bit UUIDs
                    skipLength = length;
                    break;
                case 0x07:  // Complete list of 128-bit UUIDs
                    // Reads 16 bytes per UUID, low half first; a structure of length 17 gives 16
                    // data bytes and one UUID check.
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        UUID serviceDataUuid = new UUID(msb, lsb);
                        if (checkUUID(serviceDataUuid)) {
                            return true;
                        }
                        length -= 16;
                    }
                    skipLength = length;
                    break;
                case 0x08:  // Short local device name
                case 0x09:  // Complete local device name
                    byte sb[] = new byte[length];
                    buffer.get(sb, 0, length);
                    // The name bytes are already consumed and skipLength stays 0, so nothing more is
                    // skipped.
                    break;
                case (byte) 0xFF:  // Manufacturer Specific data
                    skipLength = length;
                    break;
                default:
                    skipLength = length;
                    break;
            }

            // Jumps over data not consumed above, so the next read lands on the following length
            // byte.
            if (skipLength > 0) {
                buffer.position(buffer.position() + skipLength);
            }
        }
        return false;
    }

    private static boolean checkUUID(UUID serviceUUID) {
        if (serviceUUID == null)
            return false;
        UUID targetServerId = UUID.fromString(SERVICE_UUID);
        if (targetServerId.equals(serviceUUID))
            return true;
        String targetUUID = targetServerId.toString();
        String currentUUIDString = serviceUUID.toString();
        if (TextUtils.isEmpty(currentUUIDString))
            return false;
        if (currentUUIDString.length() != targetUUID.length())
            return false;

        //只允许第4到7位不同
        for (int i = 0; i < currentUUIDString.length(); i++) {
            if (currentUUIDString.charAt(i) != targetUUID.charAt(i)) {
                if (i > 7 || i < 4) {
                    return false;
                }
            }
        }
        return true;
    }


}
