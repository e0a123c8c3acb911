/*
 * Event whose action code travels as the status given to BaseEvent; it defines codes 1 to 3, and
 * the second constructor adds a message.
 */
package com.pelralia.meiqimonitor.data.event;

public class ActionEvent extends BaseEvent {
    /**
     * 重新连接
     */
    public static final int ACTION_RE_SEARCH = 1;
    /**
     * 以服务器方案加载最新的设备
     */
    public static final int ACTION_LOAD_CURRENT_DEVICE = 2;

    /**
     * 停止ble
     */
    public static final int ACTION_STOP = 3;

    public ActionEvent(int status) {
        super(status);
    }

    public ActionEvent(int status, String message) {
        super(status, message);
    }
}
