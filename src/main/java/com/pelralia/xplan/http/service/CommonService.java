/*
 * Retrofit declarations for region lookups and body-sign data. The three area calls are
 * parameterless POSTs with untyped results, while getPhysicalCondition is a GET that carries the
 * token as a query parameter.
 */
package com.pelralia.xplan.http.service;

import com.pelralia.xplan.http.http.core.HttpListResult;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.response.PhysicalConditionResponse;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonService {

    @POST("/app/area/getProvince")
    Observable<HttpResult<Object>> getProvince();

    @POST("/app/area/getCity")
    Observable<HttpResult<Object>> getCity();

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's own path instead
     * of the host root.
     */
    @POST("app/area/getCounty")
    Observable<HttpResult<Object>> getCounty();

    /**
     * 获取系统体征信息
     */
    @GET("/app/monitorUser/getPhysicalCondition")
    Maybe<HttpListResult<PhysicalConditionResponse>> getPhysicalCondition(@Query("token") String token);

}
