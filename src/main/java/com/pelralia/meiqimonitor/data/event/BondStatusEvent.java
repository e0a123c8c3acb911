/*
 * Event reporting search, connect and register outcomes by status code, and optionally carrying
 * the list of found devices.
 */
package com.pelralia.meiqimonitor.data.event;

import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public class BondStatusEvent extends BaseEvent {

    public static final int SEARCH_FAIL = 2;//搜索失败
    public static final int CONNECT_SUCCESS = 3;//连接成功
    public static final int REGISTER_SUCCESS = 4;//注册成功
    /**
     * All four codes share one status field, so each must stay distinct.
     */
    public static final int SEARCH_RESULT = 175;//搜索到新设备
    /**
     * Null until setxBluetoothDevices runs; the setter stores the given list reference itself.
     */
    private List<XBluetoothDevice<BleDevice>> xBluetoothDevices;

    public BondStatusEvent(int status) {
        super(status);
    }

    public BondStatusEvent(int status, String message) {
        super(status, message);
    }

    public List<XBluetoothDevice<BleDevice>> getxBluetoothDevices() {
        return xBluetoothDevices;
    }

    public void setxBluetoothDevices(List<XBluetoothDevice<BleDevice>> bluetoothDevices) {
        this.xBluetoothDevices = bluetoothDevices;
    }
}
