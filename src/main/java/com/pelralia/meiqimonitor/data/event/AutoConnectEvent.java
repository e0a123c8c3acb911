/*
 * Event pairing a status code with an optional CurrentDevice payload; only the device constructor
 * and the setter fill the device.
 */
package com.pelralia.meiqimonitor.data.event;

import com.pelralia.xplan.http.data.CurrentDevice;

/**
 * description 自动连接服务器推送的设备更改
 */

@SuppressWarnings("unused")
public class AutoConnectEvent extends BaseEvent {

    /**
     * Stays null after the one-argument and message constructors, so readers must check it before
     * use.
     */
    private CurrentDevice currentDevice;

    public CurrentDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(CurrentDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    public AutoConnectEvent(int status, CurrentDevice currentDevice) {
        super(status);
        this.currentDevice = currentDevice;
    }

    public AutoConnectEvent(int status) {
        super(status);
    }

    public AutoConnectEvent(int status, String message) {
        super(status, message);
    }

}
