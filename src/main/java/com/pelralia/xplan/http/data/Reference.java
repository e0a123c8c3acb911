package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 参比信息bean
 */
@Entity
public class Reference{

    @Id(autoincrement = true)
    Long id;
    private float reference = 1.0f;     //参比
    private long time;                  //参比时间
    private String sign = "";
    private float ratio = 0;                  //参比电流百分比
    private boolean isFull = false;
    private float referenceB = 0;
    private boolean sync = false;

    @Generated(hash = 326929265)
    public Reference(Long id, float reference, long time, String sign, float ratio, boolean isFull, float referenceB, boolean sync) {
        this.id = id;
        this.reference = reference;
        this.time = time;
        this.sign = sign;
        this.ratio = ratio;
        this.isFull = isFull;
        this.referenceB = referenceB;
        this.sync = sync;
    }
    @Generated(hash = 29395257)
    public Reference() {
    }
    public float getReference() {
        return this.reference;
    }
    public void setReference(float reference) {
        this.reference = reference;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getSign() {
        return this.sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public float getRatio() {
        return this.ratio;
    }
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
    public boolean getIsFull() {
        return this.isFull;
    }
    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }
    public float getReferenceB() {
        return this.referenceB;
    }
    public void setReferenceB(float referenceB) {
        this.referenceB = referenceB;
    }
    public boolean getSync() {
        return this.sync;
    }
    public void setSync(boolean sync) {
        this.sync = sync;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Reference{" +
                "id=" + id +
                ", reference=" + reference +
                ", time=" + time +
                ", sign='" + sign + '\'' +
                ", ratio=" + ratio +
                ", isFull=" + isFull +
                ", referenceB=" + referenceB +
                ", sync=" + sync +
                '}';
    }
}
