/*
 * Retrofit declarations for device monitoring: custody lists, device binding, unbinding and
 * settings, and upload and download of CGM readings, reference data and event marks. Typed calls
 * return a Maybe and pass the token as a form field on POSTs or as a query parameter on GETs. The
 * remaining calls are parameterless POSTs returning an untyped HttpResult<Object>. Uploads take
 * the token plus a single jsonStr field, so the caller serialises its records to JSON first. The
 * three data reads take a sign and a long time value alongside the token.
 */
package com.pelralia.xplan.http.service;

import android.support.annotation.NonNull;

import com.pelralia.xplan.http.http.core.HttpListResult;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.response.BloodGlucoseResponse;
import com.pelralia.xplan.http.response.CurrentDeviceResponse;
import com.pelralia.xplan.http.response.CustodyResponse;
import com.pelralia.xplan.http.response.CycleResponse;
import com.pelralia.xplan.http.response.MarkerResponse;
import com.pelralia.xplan.http.response.ReferenceResponse;
import com.pelralia.xplan.http.response.SwitchSettingResponse;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MonitorService {

    /**
     * 申请托管用户信息
     */
    @FormUrlEncoded
    @POST("/app/monitor/applyMonitorUserInfo")
    Maybe<HttpResult<Object>> applyMonitorUserInfo(@Field("token") @NonNull String token,
                                                   @Field("userName") @NonNull String userName);


    /**
     * 获取当前用户正在托管的用户列表接口
     */
    @FormUrlEncoded
    @POST("/app/monitor/custodyList")
    Maybe<HttpListResult<CustodyResponse>> custodyList(@Field("token") @NonNull String token);


    /**
     * 获取当前测量设备
     */
    @GET("/app/monitor/searchDevice")
    Maybe<HttpResult<CurrentDeviceResponse>> searchDevice(@Query("token") @NonNull String token);


    /**
     * 解除托管事件
     */
    @FormUrlEncoded
    @POST("/app/monitor/delMonitorUserInfo")
    Maybe<HttpResult<Object>> delMonitorUserInfo(@Field("token") @NonNull String token,
                                                 @Field("userName") @NonNull String userName);


    /**
     * 获取托管人Cgm数据信息
     */
    @GET("/app/monitor/referenceDataList")
    Maybe<HttpListResult<ReferenceResponse>> referenceDataList(@Query("token") @NonNull String token,
                                                               @Query("sign") @NonNull String sign,
                                                               @Query("referenceTime") long referenceTime);

    /**
     * 获取Cgm数据信息
     */
    @GET("/app/monitor/calculationDataList")
    Maybe<HttpListResult<BloodGlucoseResponse>> calculationDataList(@Query("token") String token,
                                                                    @Query("sign") String sign,
                                                                    @Query("bgTime") long bgTime);

    /**
     * 获取事件标记
     */
    @GET("/app/monitor/signInfoList")
    Maybe<HttpListResult<MarkerResponse>> signInfoList(@Query("token") @NonNull String token,
                                                       @Query("sign") @NonNull String sign,
                                                       @Query("time") long time);

    /**
     * 获取血糖预警信息
     */
    @POST("/app/monitor/referenceAlarmList")
    Observable<HttpResult<Object>> referenceAlarmList();


    /**
     * 设备绑定
     */
    @FormUrlEncoded
    @POST("/app/monitor/registerDevice")
    Maybe<HttpResult<Object>> registerDevice(@Field("token") @NonNull String token,
                                             @Field("sign") @NonNull String sign,
                                             @Field("deviceMac") @NonNull String deviceMac,
                                             @Field("deviceName") @NonNull String deviceName,
                                             @Field("startingTime") @NonNull String startingTime,
                                             @Field("initislizeTime") @NonNull String initislizeTime,
                                             @Field("upperLimit") @NonNull String upperLimit,
                                             @Field("floorLimit") @NonNull String floorLimit);


    /**
     * 设备解绑/停止托管
     */
    @FormUrlEncoded
    @POST("/app/monitor/unbindDevice")
    Maybe<HttpResult<Object>> unbindDevice(@Field("token") @NonNull String token,
                                          @Field("sign") @NonNull String sign,
                                          @Field("deviceMac") @NonNull String deviceMac,
                                          @Field("endTime") @NonNull String endTime);

    /**
     * 设备信息修改
     */
    @FormUrlEncoded
    @POST("/app/monitor/updateDeviceData")
    Maybe<HttpResult<Object>> updateDeviceData(@Field("token") @NonNull String token,
                                              @Field("sign") @NonNull String sign,
                                              @Field("deviceMac") @NonNull String deviceMac,
                                              @Field("deviceName") @NonNull String deviceName,
                                              @Field("startingTime") @NonNull String startingTime,
                                              @Field("initislizeTime") @NonNull String initislizeTime,
                                              @Field("upperLimit") @NonNull String upperLimit,
                                              @Field("floorLimit") @NonNull String floorLimit);


    /**
     * 获取注册设备信息
     */
    @GET("/app/monitor/getRegisterDeviceList/v2")
    Maybe<HttpResult<CycleResponse>> getRegisterDeviceList(@Query("token") @NonNull String token,
                                                           @Query("startTime") Long startTime,
                                                           @Query("endTime") Long endTime,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);


    /**
     * 获取注册设备信息
     */
    @POST("/app/monitor/getRegisterDeviceList")
    Observable<HttpResult<Object>> getRegisterDeviceList();


    /**
     * 获取注册设备信息
     */
    @GET("/app/monitor/getRegisterDeviceList")
    Maybe<HttpResult<CycleResponse>> getRegisterDeviceList2(@Query("token") @NonNull String token,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);


    /**
     * 获取设备设置信息
     */
    @GET("/app/monitor/getRegisterDeviceSetting")
    Maybe<HttpResult<SwitchSettingResponse>> getRegisterDeviceSetting(@Query("token") @NonNull String token);


    /**
     * 设置设备上传原始数据
     */
    @FormUrlEncoded
    @POST("/app/monitor/upload/registerDeviceSetting")
    Maybe<HttpResult<Object>> registerDeviceSetting(@Field("token") @NonNull String token,
                                                      @Field("jsonStr") @NonNull String jsonStr);


    /**
     * 上传原始数据
     */
    @FormUrlEncoded
    @POST("/app/monitor/uploadOriginalData")
    Maybe<HttpResult<Object>> uploadOriginalData(@Field("token") @NonNull String token,
                                                 @Field("jsonStr") @NonNull String jsonStr);


    /**
     * 上传血糖预警
     */
    @POST("/app/monitor/referenceAlarmUpload")
    Observable<HttpResult<Object>> referenceAlarmUpload();

    /**
     * 上传血糖计算信息
     */
    @FormUrlEncoded
    @POST("/app/monitor/uploadCalculationData")
    Maybe<HttpResult<Object>> uploadCalculationData(@Field("token") @NonNull String token,
                                                    @Field("jsonStr") @NonNull String jsonStr);

    /**
     * 上传斜率与残基
     */
    @FormUrlEncoded
    @POST("/app/monitor/uploadReferenceData")
    Maybe<HttpResult<Object>> uploadReferenceData(@Field("token") @NonNull String token,
                                                  @Field("jsonStr") @NonNull String jsonStr);


    /**
     * 上传事件标记
     */
    @FormUrlEncoded
    @POST("/app/monitor/uploadSignInfo")
    Maybe<HttpResult<Object>> uploadSignInfo(@Field("token") @NonNull String token,
                                             @Field("jsonStr") @NonNull String jsonStr);


    /**
     * 删除标记
     */
    @POST("/app/monitor/delSignInfo")
    Observable<HttpResult<Object>> delSignInfo();



    /**
     * 删除设备
     */
    @POST("/api/monitor/delRegisterDevice")
    Observable<HttpResult<Object>> delRegisterDevice();

    /**
     * 编辑血糖预警
     */
    @POST("/app/monitor/referenceAlarmEdit")
    Observable<HttpResult<Object>> referenceAlarmEdit();



    /**
     * 更新设备设置信息
     */
    @POST("/app/monitor/updateRegisterDeviceSetting")
    Observable<HttpResult<Object>> updateRegisterDeviceSetting();



    /**
     * 删除血糖预警
     */
    @POST("/app/monitor/referenceAlarmDel")
    Observable<HttpResult<Object>> referenceAlarmDel();



    /**
     * 获取血糖可选用计算头档案历史日期
     */
    @POST("/api/monitor/getCalCulationDates")
    Observable<HttpResult<Object>> getCalCulationDates();

    /**
     * 更新托管人信息
     */
    @POST("/api/monitor/updateMonitorUserInfo")
    Observable<HttpResult<Object>> updateMonitorUserInfo();
}
