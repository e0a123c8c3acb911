/*
 * Holds connection options; the only option is an auto-connect flag, which is false until set.
 */
package com.pelralia.xplan.ble.data;

public class ConnectConfiguration {

    private boolean autoConnect;

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }
}
