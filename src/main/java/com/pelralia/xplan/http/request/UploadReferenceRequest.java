/*
 * Mutable holder for a reference upload: a sign string, a long reference time and three floats
 * (referenceB, referenceK, bgLevel), each set and read through a plain setter and getter.
 */
package com.pelralia.xplan.http.request;

public class UploadReferenceRequest {

    private String sign;
    /**
     * Primitive fields start at 0, so a request built without calling a setter carries 0 for that
     * value rather than leaving it absent.
     */
    private long referenceTime;
    private float referenceB;
    private float referenceK;
    private float bgLevel;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    public float getReferenceB() {
        return referenceB;
    }

    public void setReferenceB(float referenceB) {
        this.referenceB = referenceB;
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
}
