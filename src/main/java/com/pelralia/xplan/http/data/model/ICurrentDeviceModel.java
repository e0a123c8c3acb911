/*
 * Contract for the device table. The deprecated methods look a device up by username or clear the
 * whole table; saveDevice, listDeviceNotSync, getDevice and deleteDevice handle single devices by
 * signature and track which ones still await sync.
 */
package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.CurrentDevice;

import java.util.List;

/**
 * find+什么什么意味着这个表需要 用户登录(包含离线登录);
 */
public interface ICurrentDeviceModel {

    void saveCurrentDevice(CurrentDevice currentDevice);

    @Deprecated
    void saveCurrentDevices(List<CurrentDevice> currentDeviceList);

    /**
     * 再多用户登录后不再使用此方法,CurrentDevice 表本身支持一人对多设备,且可能关机;使用 获取上次登录
     */
    @Deprecated
    CurrentDevice getCurrentDevice(String username);

    /**
     * 再多用户登录后不再使用此方法,CurrentDevice 表本身支持一人对多设备,且可能关机
     */
    @Deprecated
    void deleteCurrentDevice();


    /**
     * ===============================我是分割线,上面的方法将废弃============================================
     */

    void saveDevice(CurrentDevice device);

    List<CurrentDevice> listDeviceNotSync();

    CurrentDevice getDevice(String signature);

    void deleteDevice(CurrentDevice device);

}
