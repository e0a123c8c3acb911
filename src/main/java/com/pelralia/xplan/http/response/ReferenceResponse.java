/*
 * Mutable holder for a reference record returned by the server: user name, sign, a long reference
 * time and three floats (bgLevel, referenceK, referenceB), with getters and setters and no
 * validation.
 */
package com.pelralia.xplan.http.response;

public class ReferenceResponse {

    private String userName;
    /**
     * Defaults to 0 when not set, and 0 is accepted like any other time.
     */
    private long referenceTime;
    private float bgLevel;
    /**
     * referenceK and referenceB have the same names and float types as UploadReferenceRequest's
     * fields, so values copy across directly.
     */
    private float referenceK;
    private float referenceB;
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    public float getReferenceK() {
        return referenceK;
    }

    public void setReferenceK(float referenceK) {
        this.referenceK = referenceK;
    }

    public float getBgLevel() {
        return bgLevel;
    }

    public void setBgLevel(float bgLevel) {
        this.bgLevel = bgLevel;
    }

    public float getReferenceB() {
        return referenceB;
    }

    public void setReferenceB(float referenceB) {
        this.referenceB = referenceB;
    }
}
