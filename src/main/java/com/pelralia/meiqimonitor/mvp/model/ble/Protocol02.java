package com.pelralia.meiqimonitor.mvp.model.ble;

/**
 * Frames of the sensor link, in both directions: [0..1] HEADER, [2] command, then the command's
 * bytes, and last one CRC byte over every byte before it (CRC-8: polynomial 0x07, initial value
 * 0x00, not reflected, no final xor).
 * <p>
 * From the sensor: 1 work started; 4 a reading, 11 bytes: [3..4] not read here, [5..6] index and
 * [7..8] raw current (both uint16, low byte first), [9] battery in 0.1 V, [10] CRC; 6 asks whether
 * to start with initialisation.
 * <p>
 * To the sensor, 4 bytes each (HEADER, command, CRC): 2 start work with initialisation, 3 go on
 * without it, 5 reading received.
 */
public class Protocol02 {

    public static final byte[] HEADER = {(byte) 0xA5, (byte) 0x5A};

    private static final byte CONFIRM_WITH_INIT = 2;
    private static final byte CONFIRM_WITHOUT_INIT = 3;
    private static final byte CONFIRM_BG_DATA = 5;

    /**
     * False for a frame too short to hold header, command and CRC.
     */
    public static boolean checkCRC(byte[] bytes) {
        if (bytes.length < HEADER.length + 2) {
            return false;
        }
        return crc8(bytes, bytes.length - 1) == bytes[bytes.length - 1];
    }

    public static byte[] getConfirmWithInit() {
        return frame(CONFIRM_WITH_INIT);
    }

    public static byte[] getConfirmWithoutInit() {
        return frame(CONFIRM_WITHOUT_INIT);
    }

    public static byte[] getConfirmBgDataBytes() {
        return frame(CONFIRM_BG_DATA);
    }

    private static byte[] frame(byte command) {
        byte[] bytes = {HEADER[0], HEADER[1], command, 0};
        bytes[3] = crc8(bytes, 3);
        return bytes;
    }

    /**
     * CRC-8 of the first length bytes, most significant bit first.
     */
    private static byte crc8(byte[] bytes, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1;
                crc &= 0xFF;
            }
        }
        return (byte) crc;
    }
}
