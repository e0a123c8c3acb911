/*
 * Contract for the markers of one user sign: reads sorted by marker time either way, saves, and an
 * upload queue drained through getToUploadMarkerList and saveUploadedMarker.
 */
package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.Marker;

import java.util.List;

/**
 * 只要我根据某个用户的唯一标签去获取 那么就只能在用户登录的情况下才调用(包含离线登录)
 *
 */
public interface IMarkerModel {

    List<Marker> findMarkerBySignDesc(String sign);

    List<Marker> findMarkerBySignAsc(String sign);

    void saveMarker(Marker marker);

    void saveMarkers(List<Marker> markerList);

    List<Marker> getToUploadMarkerList(String sign);

    void saveUploadedMarker(List<Marker> markerList);

}
