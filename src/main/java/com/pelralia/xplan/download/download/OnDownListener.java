/*
 * Callbacks for one download: loadStart, then loading any number of times, then loadFinish or
 * loadFail.
 */
package com.pelralia.xplan.download.download;

/**
 * 下载回调, 均在主线程
 */
public interface OnDownListener {

    void loadStart(DownLoadInfo downloadInfo);

    void loading(DownLoadInfo downLoadInfo, long current, long total);

    void loadFinish(DownLoadInfo downLoadInfo);

    void loadFail(String errorMessage);
}
