package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 血糖数据bean
 * */

@Entity
public class BloodGlucose {

    @Id(autoincrement = true)
    Long id;

    private long time;          //时间
    private byte[] BGBytes = new byte[0];      //血糖帧
    private int index = 0;
    private float BGValue = 0;
    private float power = 0;          //电量
    private String sign = "";
    private float BGElectric = 0;      //血糖电流
    private int originalElectric = 0;      //原始电流
    private boolean isFull = false;
    private long referenceTime = 0;     //参比时间
    private int marker = 0;
    private long markerTime = 0;
    private float realBGValue = 0;

    private boolean sync;
    private boolean originalSync;

    @Generated(hash = 351881291)
    public BloodGlucose(Long id, long time, byte[] BGBytes, int index,
            float BGValue, float power, String sign, float BGElectric,
            int originalElectric, boolean isFull, long referenceTime, int marker,
            long markerTime, float realBGValue, boolean sync,
            boolean originalSync) {
        this.id = id;
        this.time = time;
        this.BGBytes = BGBytes;
        this.index = index;
        this.BGValue = BGValue;
        this.power = power;
        this.sign = sign;
        this.BGElectric = BGElectric;
        this.originalElectric = originalElectric;
        this.isFull = isFull;
        this.referenceTime = referenceTime;
        this.marker = marker;
        this.markerTime = markerTime;
        this.realBGValue = realBGValue;
        this.sync = sync;
        this.originalSync = originalSync;
    }
    @Generated(hash = 771431234)
    public BloodGlucose() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public byte[] getBGBytes() {
        return this.BGBytes;
    }
    public void setBGBytes(byte[] BGBytes) {
        this.BGBytes = BGBytes;
    }
    public int getIndex() {
        return this.index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public float getBGValue() {
        return this.BGValue;
    }
    public void setBGValue(float BGValue) {
        this.BGValue = BGValue;
    }
    public float getPower() {
        return this.power;
    }
    public void setPower(float power) {
        this.power = power;
    }
    public String getSign() {
        return this.sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public float getBGElectric() {
        return this.BGElectric;
    }
    public void setBGElectric(float BGElectric) {
        this.BGElectric = BGElectric;
    }
    public int getOriginalElectric() {
        return this.originalElectric;
    }
    public void setOriginalElectric(int originalElectric) {
        this.originalElectric = originalElectric;
    }
    public boolean getIsFull() {
        return this.isFull;
    }
    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }
    public long getReferenceTime() {
        return this.referenceTime;
    }
    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }
    public int getMarker() {
        return this.marker;
    }
    public void setMarker(int marker) {
        this.marker = marker;
    }
    public long getMarkerTime() {
        return this.markerTime;
    }
    public void setMarkerTime(long markerTime) {
        this.markerTime = markerTime;
    }
    public float getRealBGValue() {
        return this.realBGValue;
    }
    public void setRealBGValue(float realBGValue) {
        this.realBGValue = realBGValue;
    }
    public boolean getSync() {
        return this.sync;
    }
    public void setSync(boolean sync) {
        this.sync = sync;
    }
    public boolean getOriginalSync() {
        return this.originalSync;
    }
    public void setOriginalSync(boolean originalSync) {
        this.originalSync = originalSync;
    }



}
