/*
 * Declares a single no-argument onDestroy hook that implementers must provide.
 */
package com.pelralia.xplan.http.http.core;

/**
 * Description: 需要管理的接口
 */

public interface IServiceManager {
    void onDestroy();
}
