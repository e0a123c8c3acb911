package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 当前探头信息bean
 * */
@Entity
public class CurrentDevice implements Cloneable{

    @Id(autoincrement = true)
    Long id;

    private String sign = "";
    private String deviceMac = "";
    private String deviceName = "";
    private String userName = "";
    private long initialTime;               //探头初始化时间
    private long startTime;                 //探头起始时间
    private boolean sync = true;
    private float upperLimit;
    private float floorLimit;


    @Generated(hash = 1221060997)
    public CurrentDevice(Long id, String sign, String deviceMac,
            String deviceName, String userName, long initialTime, long startTime,
            boolean sync, float upperLimit, float floorLimit) {
        this.id = id;
        this.sign = sign;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.userName = userName;
        this.initialTime = initialTime;
        this.startTime = startTime;
        this.sync = sync;
        this.upperLimit = upperLimit;
        this.floorLimit = floorLimit;
    }
    @Generated(hash = 1323496153)
    public CurrentDevice() {
    }

    public String getSign() {
        return this.sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public String getDeviceMac() {
        return this.deviceMac;
    }
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    public String getDeviceName() {
        return this.deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public long getInitialTime() {
        return this.initialTime;
    }
    public void setInitialTime(long initialTime) {
        this.initialTime = initialTime;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public float getUpperLimit() {
        return this.upperLimit;
    }
    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }
    public float getFloorLimit() {
        return this.floorLimit;
    }
    public void setFloorLimit(float floorLimit) {
        this.floorLimit = floorLimit;
    }
    public boolean getSync() {
        return this.sync;
    }
    public void setSync(boolean sync) {
        this.sync = sync;
    }
    @Override
    public CurrentDevice clone() {
        CurrentDevice device = null;
        try {
            device = (CurrentDevice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return device;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CurrentDevice{" +
                "id=" + id +
                ", sign='" + sign + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", userName='" + userName + '\'' +
                ", initialTime=" + initialTime +
                ", startTime=" + startTime +
                ", sync=" + sync +
                ", upperLimit=" + upperLimit +
                ", floorLimit=" + floorLimit +
                '}';
    }
}
