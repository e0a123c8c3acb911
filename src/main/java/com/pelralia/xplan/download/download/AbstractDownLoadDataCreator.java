/*
 * Base for a download source: the constructor fixes the url and save path in a DownLoadInfo, and
 * create() supplies the stream of results. DownLoadManager installs the progress listener before
 * it calls create(), so a subclass that reads getDownloadStateListener inside create() sees that
 * listener.
 */
package com.pelralia.xplan.download.download;

import io.reactivex.Observable;

/**
 * 创建下载数据源
 */
public abstract class AbstractDownLoadDataCreator<T> {

    private final DownLoadInfo downLoadInfo;
    private AbstractDownloadStateListener downloadStateListener;

    public AbstractDownLoadDataCreator(String url, String saveFilePath) {
        downLoadInfo = new DownLoadInfo(url, saveFilePath);
    }

    public DownLoadInfo getDownLoadInfo() {
        return downLoadInfo;
    }

    public AbstractDownloadStateListener getDownloadStateListener() {
        return downloadStateListener;
    }

    /**
     * Package-private, so only code in this package, such as DownLoadManager, can replace the
     * listener.
     */
    void setDownloadStateListener(AbstractDownloadStateListener downloadStateListener) {
        this.downloadStateListener = downloadStateListener;
    }

    public abstract Observable<T> create();
}
