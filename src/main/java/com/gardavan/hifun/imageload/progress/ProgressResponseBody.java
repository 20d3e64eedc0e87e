/*
 * Wraps an OkHttp response body so that each read through its source counts bytes and posts a
 * progress update for the body's URL to the main thread, where the callback runs. Content type and
 * length are delegated to the wrapped body.
 */
package com.gardavan.hifun.imageload.progress;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class ProgressResponseBody extends ResponseBody {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private ProgressCallback progressCallback;
    private ResponseBody responseBody;
    private okio.BufferedSource bufferedSource;

    ProgressResponseBody(String url, ProgressCallback progressCallback, ResponseBody responseBody) {
        this.url = url;
        this.progressCallback = progressCallback;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        if (bufferedSource == null) {
            // Created once and reused, so every reader shares one stream and one running byte
            // count.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            long lastReportedBytes;

            @Override
            public long read(@NonNull okio.Buffer sink, long byteCount) throws java.io.IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read at end of stream returns -1, which must not lower the count.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;

                // Posting only when the total has changed skips the final -1 read and any
                // zero-byte reads.
                if (progressCallback != null && lastReportedBytes != totalBytesRead) {
                    lastReportedBytes = totalBytesRead;
                    mainHandler.post(() -> notifyProgress());
                }
                return bytesRead;
            }

            private void notifyProgress(){
                // Runs later on the main thread and reads totalBytesRead at that time, so queued
                // posts may all report the latest count. The length may be -1 when it is unknown.
                progressCallback.onProgress(url, totalBytesRead, ProgressResponseBody.this.contentLength());
            }
        };
    }

    interface ProgressCallback {
        void onProgress(String url, long bytesRead, long totalBytes);
    }
}
