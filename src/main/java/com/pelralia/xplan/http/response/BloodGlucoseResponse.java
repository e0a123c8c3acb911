/*
 * Mutable holder for one reading record. It has two strings (sign and userName), a bytes value
 * held as a String, three floats, three long time fields and three ints, each with a matching
 * getter and setter. No method validates or converts anything: a setter stores its argument as
 * given, and the getter returns it.
 */
package com.pelralia.xplan.http.response;

public class BloodGlucoseResponse {

    /**
     * Unlike the numeric fields, the strings stay null until set.
     */
    private String sign;
    private float bgLevel;
    /**
     * Float fields default to 0.0f, which a reader cannot tell apart from a real zero reading.
     */
    private float currentValues;
    private float batteryPower;
    /**
     * Times here are longs, whereas SwitchSettingResponse keeps its start and end times as
     * Strings, so values move between the two types only with an explicit conversion.
     */
    private long bgTime;
    private long referenceTime;
    private long markerTime;
    /**
     * The int fields default to 0 when they are never set.
     */
    private int packageNumber;
    private int originalElectric;
    private int marker;
    private String userName;
    /**
     * Held as a String, not a byte array, so any byte content must already be text when it is
     * stored.
     */
    private String bytes;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public float getBgLevel() {
        return bgLevel;
    }

    public void setBgLevel(float bgLevel) {
        this.bgLevel = bgLevel;
    }

    public float getCurrentValues() {
        return currentValues;
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
    }

    public float getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(float batteryPower) {
        this.batteryPower = batteryPower;
    }

    public long getBgTime() {
        return bgTime;
    }

    public void setBgTime(long bgTime) {
        this.bgTime = bgTime;
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    public long getMarkerTime() {
        return markerTime;
    }

    public void setMarkerTime(long markerTime) {
        this.markerTime = markerTime;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getOriginalElectric() {
        return originalElectric;
    }

    public void setOriginalElectric(int originalElectric) {
        this.originalElectric = originalElectric;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }
}
