/*
 * Runs one download from start to end. It gives the creator a progress listener that forwards to
 * the OnDownListener on the main thread, calls loadStart, subscribes to create(), copies the
 * response body into the save path on the io scheduler, then reports finish or failure on the main
 * thread. The single shared instance is built lazily, the first time the Holder class is touched.
 */
package com.pelralia.xplan.download.download;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载并保存到 DownLoadInfo 的保存路径
 */
public class DownLoadManager {

    private static class Holder {
        private static final DownLoadManager INSTANCE = new DownLoadManager();
    }

    public static DownLoadManager getInstance() {
        return Holder.INSTANCE;
    }

    public void loadService(AbstractDownLoadDataCreator<ResponseBody> creator, final OnDownListener listener) {
        final DownLoadInfo info = creator.getDownLoadInfo();
        // Set before create() runs, so the listener is in place when the creator builds its
        // request.
        creator.setDownloadStateListener(new AbstractDownloadStateListener() {
            @Override
            public void onProgress(final long current, final long total) {
                // Progress arrives on the thread that reads the body, so each report is posted to
                // the main thread with its own captured current and total.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        listener.loading(info, current, total);
                    }
                });
            }
        });
        // Runs on the caller's thread, before the request is subscribed.
        listener.loadStart(info);
        creator.create()
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // An existing file at the path is overwritten; if the parent directory is
                        // missing, FileOutputStream throws and the error reaches loadFail.
                        File file = new File(info.getSaveFilePath());
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Reading the body is what drives the progress callbacks, since the
                            // creator's body may be the counting wrapper from DownloadInterceptor.
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            // The streams are closed even when the copy throws; that exception
                            // then goes on to loadFail.
                            out.close();
                            in.close();
                        }
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        listener.loadFinish(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message is passed on, and it can be null.
                        listener.loadFail(throwable.getMessage());
                    }
                });
    }
}
