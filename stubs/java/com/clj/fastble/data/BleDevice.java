// Stand-in for FastBle's com.clj.fastble.data.BleDevice: a remote device as scanned or connected,
// by advertised name and MAC address.
package com.clj.fastble.data;

public class BleDevice {

    private final String mName;
    private final String mMac;

    public BleDevice(String name, String mac) {
        mName = name;
        mMac = mac;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }
}
