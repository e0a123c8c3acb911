/*
 * Read-only holder for one event marker: a user name, a sign, a numeric time, a marker type code
 * with its name and description, and a count. Only getters exist, so the values come from whatever
 * fills the fields.
 */
package com.pelralia.xplan.http.response;

/**
 * 事件标记
 */
public class MarkerResponse {

    private String userName;
    private String sign;
    private long time;
    private int markerType;
    private String markerDesc;
    private String markerName;
    private int markerCount;

    public String getUserName() {
        return userName;
    }

    public String getSign() {
        return sign;
    }

    public long getTime() {
        return time;
    }

    public int getMarkerType() {
        return markerType;
    }

    public String getMarkerDesc() {
        return markerDesc;
    }

    public String getMarkerName() {
        return markerName;
    }

    public int getMarkerCount() {
        return markerCount;
    }
}
