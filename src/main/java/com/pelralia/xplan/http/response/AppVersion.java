/*
 * Holds only a version code, with toString printing it as AppVersion{versionCode=N}.
 */
package com.pelralia.xplan.http.response;

/**
 * 版本文件 meiqi-version.json (不带 HttpResult 包装)
 */
public class AppVersion {

    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "AppVersion{versionCode=" + versionCode + '}';
    }
}
