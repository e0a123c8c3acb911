/*
 * Plain value holder with no logic: every field is stored and returned as given, and none is
 * worked out from another inside this class.
 */
package com.pelralia.meiqimonitor.data;

/**
 * One wear record: the device sign and wear period, the remind limits in force, the display texts
 * of start, end and duration, and the shares above/below the limits with the average value.
 */
public class RecordData {

    private String sign;
    /**
     * startTime and endTime are longs, while start and end hold their display texts; setting one
     * pair does not update the other.
     */
    private long startTime;
    private long endTime;
    /**
     * upper and lower are 0 until set, and nothing here ties them to the percent fields.
     */
    private float upper;
    private float lower;
    private String start;
    private String end;
    private String time;
    /**
     * upperPercent and floorPercent are stored as given, with no check that they stay in a range
     * or add up to any total.
     */
    private float upperPercent;
    private float floorPercent;
    private float value;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getUpper() {
        return upper;
    }

    public void setUpper(float upper) {
        this.upper = upper;
    }

    public float getLower() {
        return lower;
    }

    public void setLower(float lower) {
        this.lower = lower;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getUpperPercent() {
        return upperPercent;
    }

    public void setUpperPercent(float upperPercent) {
        this.upperPercent = upperPercent;
    }

    public float getFloorPercent() {
        return floorPercent;
    }

    public void setFloorPercent(float floorPercent) {
        this.floorPercent = floorPercent;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
