/*
 * Holds a set of on/off switches, numeric settings, time strings and limits, each with a getter
 * and setter. fromJson builds an instance from JSON text and returns null instead of throwing when
 * parsing fails. toString renders the fields for logging.
 */
package com.pelralia.xplan.http.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SwitchSettingResponse {

    /**
     * These five switches start as true, so a new instance, or one parsed from JSON missing these
     * keys, treats them as on.
     */
    private boolean referenceClockSetting = true;
    private boolean bloodGlucoseSetting = true;
    private boolean anomalySetting = true;
    private boolean elecQtySetting = true;
    private boolean cloudSetting = true;
    /**
     * This switch has no initializer, so it starts false, unlike the five switches above.
     */
    private boolean dataInterruptSetting;
    /**
     * An int here, while CurrentDeviceResponse stores the same-named value as a long.
     */
    private int initislizeTime;
    private int correctMinute;
    private int adjustPercent;
    /**
     * Start and end times are kept as raw Strings; no format is parsed or checked by this class.
     */
    private String bgStartTime;
    private String bgEndTime;
    private String referenceClockStartTime;
    private String referenceClockEndTime;
    /**
     * upperLimit and lowerLimit start at 0.0f, and nothing checks their order.
     */
    private float upperLimit;
    private float lowerLimit;

    public int getCorrectMinute() {
        return correctMinute;
    }

    public void setCorrectMinute(int correctMinute) {
        this.correctMinute = correctMinute;
    }

    public int getAdjustPercent() {
        return adjustPercent;
    }

    public void setAdjustPercent(int adjustPercent) {
        this.adjustPercent = adjustPercent;
    }

    public String getBgStartTime() {
        return bgStartTime;
    }

    public void setBgStartTime(String bgStartTime) {
        this.bgStartTime = bgStartTime;
    }

    public String getBgEndTime() {
        return bgEndTime;
    }

    public void setBgEndTime(String bgEndTime) {
        this.bgEndTime = bgEndTime;
    }

    public String getReferenceClockStartTime() {
        return referenceClockStartTime;
    }

    public void setReferenceClockStartTime(String referenceClockStartTime) {
        this.referenceClockStartTime = referenceClockStartTime;
    }

    public String getReferenceClockEndTime() {
        return referenceClockEndTime;
    }

    public void setReferenceClockEndTime(String referenceClockEndTime) {
        this.referenceClockEndTime = referenceClockEndTime;
    }

    public boolean isReferenceClockSetting() {
        return referenceClockSetting;
    }

    public void setReferenceClockSetting(boolean referenceClockSetting) {
        this.referenceClockSetting = referenceClockSetting;
    }

    public boolean isBloodGlucoseSetting() {
        return bloodGlucoseSetting;
    }

    public void setBloodGlucoseSetting(boolean bloodGlucoseSetting) {
        this.bloodGlucoseSetting = bloodGlucoseSetting;
    }

    public boolean isAnomalySetting() {
        return anomalySetting;
    }

    public void setAnomalySetting(boolean anomalySetting) {
        this.anomalySetting = anomalySetting;
    }

    public boolean isElecQtySetting() {
        return elecQtySetting;
    }

    public void setElecQtySetting(boolean elecQtySetting) {
        this.elecQtySetting = elecQtySetting;
    }

    public boolean isCloudSetting() {
        return cloudSetting;
    }

    public void setCloudSetting(boolean cloudSetting) {
        this.cloudSetting = cloudSetting;
    }

    public boolean isDataInterruptSetting() {
        return dataInterruptSetting;
    }

    public void setDataInterruptSetting(boolean dataInterruptSetting) {
        this.dataInterruptSetting = dataInterruptSetting;
    }

    public int getInitislizeTime() {
        return initislizeTime;
    }

    public void setInitislizeTime(int initislizeTime) {
        this.initislizeTime = initislizeTime;
    }

    // 解析失败时返回 null
    public static SwitchSettingResponse fromJson(String json) {
        // The anonymous TypeToken subclass captures SwitchSettingResponse's type for Gson. Because
        // the class is not generic, this resolves to the same type as SwitchSettingResponse.class.
        TypeToken<SwitchSettingResponse> typeToken = new TypeToken<SwitchSettingResponse>() {
        };
        // Starts as null, so any path that fails to assign it returns null.
        SwitchSettingResponse response = null;
        try {
            // The class has an implicit no-argument constructor, so Gson calls it and field
            // initializers run; keys missing from the JSON therefore keep their defaults, such as
            // true for cloudSetting. Gson returns null for null input.
            response = new Gson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
        }
        // A null result can come from a parse exception or from null input, so callers must check
        // for null before use.
        return response;
    }

    public float getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }

    public float getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    @Override
    public String toString() {
        // upperLimit and lowerLimit are not part of this text, so logged output leaves them out.
        return "SwitchSetting{" +
                "referenceClockSetting=" + referenceClockSetting +
                ", bloodGlucoseSetting=" + bloodGlucoseSetting +
                ", anomalySetting=" + anomalySetting +
                ", elecQtySetting=" + elecQtySetting +
                ", cloudSetting=" + cloudSetting +
                ", dataInterruptSetting=" + dataInterruptSetting +
                ", initislizeTime=" + initislizeTime +
                ", correctMinute=" + correctMinute +
                ", adjustPercent=" + adjustPercent +
                ", bgStartTime='" + bgStartTime + '\'' +
                ", bgEndTime='" + bgEndTime + '\'' +
                ", referenceClockStartTime='" + referenceClockStartTime + '\'' +
                ", referenceClockEndTime='" + referenceClockEndTime + '\'' +
                '}';
    }
}
