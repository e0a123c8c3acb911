/*
 * Receives the bytes read so far and the body's contentLength, which is -1 when unknown.
 */
package com.pelralia.xplan.download.download;

/**
 * 下载进度(由 DownloadInterceptor 在读取响应体时回调)
 */
public abstract class AbstractDownloadStateListener {

    public abstract void onProgress(long current, long total);
}
