/*
 * Mutable holder for the current device record: strings for the MAC, name, status and sign, two
 * long time fields and two float limits, all exposed through getters and setters with no checks.
 */
package com.pelralia.xplan.http.response;

public class CurrentDeviceResponse {

    private String deviceMac;
    private long startingTime;
    /**
     * This is a long here, while SwitchSettingResponse declares a field of the same name as an
     * int, so copying between them narrows the value.
     */
    private long initislizeTime;
    private String deviceName;
    /**
     * No code here requires upperLimit to be at least floorLimit, so callers comparing readings
     * against them must handle a reversed pair.
     */
    private float upperLimit;
    private float floorLimit;
    /**
     * Status is free text; no set of allowed values is enforced.
     */
    private String status;
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getStartingTime() {
        return startingTime;
    }

    public void setStartingTime(long startingTime) {
        this.startingTime = startingTime;
    }

    public long getInitislizeTime() {
        return initislizeTime;
    }

    public void setInitislizeTime(long initislizeTime) {
        this.initislizeTime = initislizeTime;
    }

    public float getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }

    public float getFloorLimit() {
        return floorLimit;
    }

    public void setFloorLimit(float floorLimit) {
        this.floorLimit = floorLimit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
