/*
 * Base class for implementations of IBle. It holds the UUID, scan and connect configurations that
 * callers set through the setters, and it caps how many devices may be connected at once. It
 * implements none of the IBle operations itself, so subclasses read these protected fields
 * directly when they scan, connect and do I/O.
 */
package com.pelralia.xplan.ble.core;

import com.pelralia.xplan.ble.data.ConnectConfiguration;
import com.pelralia.xplan.ble.data.ScanConfiguration;
import com.pelralia.xplan.ble.data.UUIDConfiguration;

public abstract class AbstractBle<T> implements IBle<T> {

    private static final int MAX_CONNECTED_COUNT = 4;
    protected AbstractBle() { }

    protected UUIDConfiguration uuidConfiguration;

    public UUIDConfiguration getUuidConfiguration() {
        return uuidConfiguration;
    }

    public void setUuidConfiguration(UUIDConfiguration uuidConfiguration) {
        this.uuidConfiguration = uuidConfiguration;
    }

    /**
     * The scan settings use the same device type T as the IBle, so they match the devices that
     * scans report.
     */
    protected ScanConfiguration<T> scanConfiguration;
    protected ConnectConfiguration connectConfiguration;

    public ScanConfiguration<T> getScanConfiguration() {
        return scanConfiguration;
    }

    public void setScanConfiguration(ScanConfiguration<T> scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
    }

    public ConnectConfiguration getConnectConfiguration() {
        return connectConfiguration;
    }

    public void setConnectConfiguration(ConnectConfiguration connectConfiguration) {
        this.connectConfiguration = connectConfiguration;
    }

    /**
     * 设备数量的上限
     * connected device count cant large than it
     */
    protected int getMaxConnectedSize() {
        // The constant is private, so a subclass changes the cap of 4 by overriding this method
        // rather than by reading the field.
        return MAX_CONNECTED_COUNT;
    }
}
