/*
 * OkHttp interceptor that swaps each response body for a wrapper reporting progress as the body is
 * read. The wrapper keeps the original type and length and counts the bytes passing through a
 * forwarding source, calling the listener after each read that returns data.
 */
package com.pelralia.xplan.download.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装响应体, 读取时回调下载进度
 */
public class DownloadInterceptor implements Interceptor {

    private final AbstractDownloadStateListener listener;

    public DownloadInterceptor(AbstractDownloadStateListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Progress is reported only while the caller reads the body, not when the response headers
        // arrive.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        /**
         * Built once, so every source() call returns the same counting stream and the total is not
         * reset.
         */
        private final BufferedSource source;

        ProgressBody(final ResponseBody body, final AbstractDownloadStateListener listener) {
            this.body = body;
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                // Running byte count for this body, starting at 0.
                long current;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end of the stream and is not added.
                    if (read != -1) {
                        current += read;
                        if (listener != null) {
                            // For example, reads of 8192, 8192 and 3616 bytes on a 20000-byte body
                            // report 8192/20000, 16384/20000 and then 20000/20000.
                            listener.onProgress(current, body.contentLength());
                        }
                    }
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
