package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 开关设置信息bean
 * */
@Entity
public class SwitchSetting {

    @Id(autoincrement = true)
    Long id;

    private String username;
    private float upperLimit;               //血糖上限
    private float lowerLimit;               //血糖下限
    private boolean referenceClockSetting = true;   //参比校准时钟开关
    private boolean bloodGlucoseSetting = true;     //血糖校准时钟开关
    private boolean anomalySetting = true;          //异常警告开关
    private boolean elecQtySetting = true;          //低电量警告开关
    private boolean cloudSetting = true;            //云状态开关
    private boolean dataInterruptSetting;       //数据中断预警开关
    private int initislizeTime;                 //初始化时长(/h)
    private int correctMinute;                  //快慢校准时长(/min)/
    private int adjustPercent;                  //参比校准百分比(/%)
    private String bgStartTime;                  //血糖定点校准起始时间
    private String bgEndTime;                    //血糖定点校准循环时间
    private String referenceClockStartTime;      //参比定点校准起始时间
    private String referenceClockEndTime;        //参比定点校准循环时间
    private boolean sync;                       //服务器同步与否

    @Generated(hash = 1411737806)
    public SwitchSetting(Long id, String username, float upperLimit,
                         float lowerLimit, boolean referenceClockSetting,
                         boolean bloodGlucoseSetting, boolean anomalySetting,
                         boolean elecQtySetting, boolean cloudSetting,
                         boolean dataInterruptSetting, int initislizeTime,
                         int correctMinute, int adjustPercent, String bgStartTime,
                         String bgEndTime, String referenceClockStartTime,
                         String referenceClockEndTime, boolean sync) {
        this.id = id;
        this.username = username;
        this.upperLimit = upperLimit;
        this.lowerLimit = lowerLimit;
        this.referenceClockSetting = referenceClockSetting;
        this.bloodGlucoseSetting = bloodGlucoseSetting;
        this.anomalySetting = anomalySetting;
        this.elecQtySetting = elecQtySetting;
        this.cloudSetting = cloudSetting;
        this.dataInterruptSetting = dataInterruptSetting;
        this.initislizeTime = initislizeTime;
        this.correctMinute = correctMinute;
        this.adjustPercent = adjustPercent;
        this.bgStartTime = bgStartTime;
        this.bgEndTime = bgEndTime;
        this.referenceClockStartTime = referenceClockStartTime;
        this.referenceClockEndTime = referenceClockEndTime;
        this.sync = sync;
    }
    @Generated(hash = 535383107)
    public SwitchSetting() {
    }


    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUsername() {
        return this.username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public boolean getReferenceClockSetting() {
        return this.referenceClockSetting;
    }
    public void setReferenceClockSetting(boolean referenceClockSetting) {
        this.referenceClockSetting = referenceClockSetting;
    }
    public boolean getBloodGlucoseSetting() {
        return this.bloodGlucoseSetting;
    }
    public void setBloodGlucoseSetting(boolean bloodGlucoseSetting) {
        this.bloodGlucoseSetting = bloodGlucoseSetting;
    }
    public boolean getAnomalySetting() {
        return this.anomalySetting;
    }
    public void setAnomalySetting(boolean anomalySetting) {
        this.anomalySetting = anomalySetting;
    }
    public boolean getElecQtySetting() {
        return this.elecQtySetting;
    }
    public void setElecQtySetting(boolean elecQtySetting) {
        this.elecQtySetting = elecQtySetting;
    }
    public boolean getCloudSetting() {
        return this.cloudSetting;
    }
    public void setCloudSetting(boolean cloudSetting) {
        this.cloudSetting = cloudSetting;
    }
    public boolean getDataInterruptSetting() {
        return this.dataInterruptSetting;
    }
    public void setDataInterruptSetting(boolean dataInterruptSetting) {
        this.dataInterruptSetting = dataInterruptSetting;
    }
    public int getInitislizeTime() {
        return this.initislizeTime;
    }
    public void setInitislizeTime(int initislizeTime) {
        this.initislizeTime = initislizeTime;
    }
    public int getCorrectMinute() {
        return this.correctMinute;
    }
    public void setCorrectMinute(int correctMinute) {
        this.correctMinute = correctMinute;
    }
    public int getAdjustPercent() {
        return this.adjustPercent;
    }
    public void setAdjustPercent(int adjustPercent) {
        this.adjustPercent = adjustPercent;
    }
    public String getBgStartTime() {
        return this.bgStartTime;
    }
    public void setBgStartTime(String bgStartTime) {
        this.bgStartTime = bgStartTime;
    }
    public String getBgEndTime() {
        return this.bgEndTime;
    }
    public void setBgEndTime(String bgEndTime) {
        this.bgEndTime = bgEndTime;
    }
    public String getReferenceClockStartTime() {
        return this.referenceClockStartTime;
    }
    public void setReferenceClockStartTime(String referenceClockStartTime) {
        this.referenceClockStartTime = referenceClockStartTime;
    }
    public String getReferenceClockEndTime() {
        return this.referenceClockEndTime;
    }
    public void setReferenceClockEndTime(String referenceClockEndTime) {
        this.referenceClockEndTime = referenceClockEndTime;
    }
    public boolean getSync() {
        return this.sync;
    }
    public void setSync(boolean sync) {
        this.sync = sync;
    }
    public float getUpperLimit() {
        return this.upperLimit;
    }
    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }
    public float getLowerLimit() {
        return this.lowerLimit;
    }
    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }


}
