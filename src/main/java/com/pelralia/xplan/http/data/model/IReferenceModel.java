/*
 * Contract for reference records keyed by user sign: plain and time-descending reads, single and
 * bulk saves, a bulk delete, and an upload queue read by getToUploadReferenceList and cleared by
 * saveUploadedReferences.
 */
package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.Reference;

import java.util.List;

/**
 * find+什么什么意味着这个表需要 用户登录(包含离线登录);
 */
public interface IReferenceModel {

    List<Reference> getReferenceList(String sign);

    void saveReference(Reference reference);

    void saveReferences(List<Reference> referenceList);

    void saveUploadedReferences(List<Reference> referenceList);

    void deleteAllRefernece(Reference reference);

    /**
     * ============================================网络请求参数===================================================================
     */

    /**
     * 获取待上传的reference
     */

    List<Reference> getToUploadReferenceList(String sign);

    /**
     * 根据时间戳 进行查询
     */
    List<Reference> findReferenceBySignDesc(String sign);

}
