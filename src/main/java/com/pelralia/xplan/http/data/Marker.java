package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 标记事件信息bean
 * */
@Entity
public class Marker {

    /**
     * MAKER_ALL            null
     * MAKER_INSULIN        standard unit
     * MAKER_PHARMACY       /
     * MAKER_DIET           standard unit
     * MAKER_EXERCISE       /
     */
    public static final int MAKER_ALL = 0x10;
    public static final int MAKER_INSULIN = 0x11;
    public static final int MAKER_PHARMACY = 0x12;
    public static final int MAKER_DIET = 0x13;
    public static final int MAKER_EXERCISE = 0x14;

    public static final int MAKER_REFERENCE = 0xF0;

    @Id(autoincrement = true)
    Long id;

    private String userName = "";
    private String sign = "";
    private long markerTime;                //服药时间(UNIX时间)
    private String markerDesc;              //服药描述
    private int markerType;                 //服药类型
    private String markerName;              //服药名称
    private int markerCount;                //标准单位(INT8)
    private boolean sync;                   //服务器同步与否


    @Generated(hash = 1110785662)
    public Marker(Long id, String userName, String sign, long markerTime,
            String markerDesc, int markerType, String markerName, int markerCount,
            boolean sync) {
        this.id = id;
        this.userName = userName;
        this.sign = sign;
        this.markerTime = markerTime;
        this.markerDesc = markerDesc;
        this.markerType = markerType;
        this.markerName = markerName;
        this.markerCount = markerCount;
        this.sync = sync;
    }
    @Generated(hash = 818097508)
    public Marker() {
    }


    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getSign() {
        return this.sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public long getMarkerTime() {
        return this.markerTime;
    }
    public void setMarkerTime(long markerTime) {
        this.markerTime = markerTime;
    }
    public String getMarkerDesc() {
        return this.markerDesc;
    }
    public void setMarkerDesc(String markerDesc) {
        this.markerDesc = markerDesc;
    }
    public int getMarkerType() {
        return this.markerType;
    }
    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }
    public String getMarkerName() {
        return this.markerName;
    }
    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }
    public int getMarkerCount() {
        return this.markerCount;
    }
    public void setMarkerCount(int markerCount) {
        this.markerCount = markerCount;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getSync() {
        return this.sync;
    }
    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
