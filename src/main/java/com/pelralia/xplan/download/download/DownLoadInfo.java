/*
 * Immutable pair of the address to fetch and the file path the body is written to; DownLoadManager
 * hands it to the start, progress and finish callbacks.
 */
package com.pelralia.xplan.download.download;

/**
 * 下载信息: 地址与保存路径
 */
public class DownLoadInfo {

    private final String url;
    private final String saveFilePath;

    public DownLoadInfo(String url, String saveFilePath) {
        this.url = url;
        this.saveFilePath = saveFilePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }
}
