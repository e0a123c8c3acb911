/*
 * Contract for stored glucose readings of one user sign: time-ordered reads, a marker check,
 * saves, and two separate upload queues, one per sync flag, whose batches come from the
 * getToUpload methods and are marked done by the matching saveUploaded methods.
 */
package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.BloodGlucose;

import java.util.List;

/**
 * find+什么什么意味着这个表需要 用户登录(包含离线登录);
 */
public interface IBloodGlucoseModel {
    BloodGlucose findLatestBloodGlucose(String sign);

    /**
     * 根据时间正序查询
     */
    List<BloodGlucose> findBloodGlucoses(String sign);

    /**
     * 根据时间正序查询
     */
    List<BloodGlucose> findBloodGlucosesAsc(String sign);

    /**
     * 根据标记时间判断 是否有标记
     */
    boolean isBloodGlucoseHasMarker(long time, String sign);

    void saveBloodGlucose(BloodGlucose bloodGlucose);

    void saveBloodGlucoses(List<BloodGlucose> bloodGlucoseList);

    List<BloodGlucose> getToUploadBloodGlucoseList(String sign);

    List<BloodGlucose> getToUploadOriginalBloodGlucoseList(String sign);

    void saveUploadedBloodGlucoses(List<BloodGlucose> bloodGlucoseList);

    void saveUploadedBloodGlucosesOriginalSync(List<BloodGlucose> bloodGlucoseList);
}
