/*
 * Retrofit declarations for custody endpoints under /api/custody. They cover listing monitors,
 * confirming and ending custody, and fetching CGM, alarm, event-mark and calculation-date data.
 * They also cover updating user info, device settings and handheld bindings. Every method is a
 * POST with no parameters that returns an Observable of HttpResult<Object>, so the caller must
 * interpret an untyped payload.
 */
package com.pelralia.xplan.http.service;

import com.pelralia.xplan.http.http.core.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * None of these methods takes arguments, so from this declaration alone each POST goes out with an
 * empty body and no parameters. The request is made only when the returned Observable is
 * subscribed.
 */
public interface CustodyService {

    /**
     * 获取托管列表
     */
    @POST("/api/custody/monitorList")
    Observable<HttpResult<Object>> monitorList();

    /**
     * 托管选择确认
     */
    @POST("/api/custody/confirmCustody")
    Observable<HttpResult<Object>> confirmCustody();

    /**
     * 获取托管人Cgm数据信息
     */
    @POST("/api/custody/refrenceDataList")
    Observable<HttpResult<Object>> refrenceDataList();

    /**
     * 获取Cgm数据信息
     */
    @POST("/api/custody/calculationDataList")
    Observable<HttpResult<Object>> calculationDataList();

    /**
     * 获取血糖预警信息
     */
    @POST("/api/custody/referenceAlarmList")
    Observable<HttpResult<Object>> referenceAlarmList();

    /**
     * 获取事件标记
     */
    @POST("/api/custody/signDataList")
    Observable<HttpResult<Object>> signDataList();

    /**
     * 更新用户数据
     */
    @POST("/api/custody/updateMonitorUserInfo")
    Observable<HttpResult<Object>> updateMonitorUserInfo();

    /**
     * 获取血糖计算历史日期
     */
    @POST("/api/custody/getCalCulationDates")
    Observable<HttpResult<Object>> getCalCulationDates();


    /**
     * 解除托管事件
     */
    @POST("/api/custody/delMonitorUserInfo")
    Observable<HttpResult<Object>> delMonitorUserInfo();


    /**
     * 托管人修改设备绑定信息
     */
    @POST("/api/custody/updateBaseRegisterDeviceSetting")
    Observable<HttpResult<Object>> updateBaseRegisterDeviceSetting();

    /**
     * 托管人绑定手持机
     */
    @POST("/api/custody/bindHandheldMachine")
    Observable<HttpResult<Object>> bindHandheldMachine();

}
