package com.gardavan.hifun.imageload.progress;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import d.i;
import d.p;
import d.y;

import okhttp3.af;
import okhttp3.x;

public class ProgressResponseBody extends af {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private ProgressCallback progressCallback;
    private af responseBody;
    private d.e bufferedSource;

    ProgressResponseBody(String url, ProgressCallback progressCallback, af responseBody) {
        this.url = url;
        this.progressCallback = progressCallback;
        this.responseBody = responseBody;
    }

    @Override
    public x a() {
        return responseBody.a();
    }

    @Override
    public long b() {
        return responseBody.b();
    }

    @Override
    public d.e c() {
        if (bufferedSource == null) {
            bufferedSource = p.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

    private y wrapSource(y source) {
        return new i(source) {
            long totalBytesRead;
            long lastReportedBytes;

            @Override
            public long a(@NonNull d.c_2 sink, long byteCount) {
                long bytesRead = super.a(sink, byteCount);
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;

                if (progressCallback != null && lastReportedBytes != totalBytesRead) {
                    lastReportedBytes = totalBytesRead;
                    mainHandler.post(() -> notifyProgress());
                }
                return bytesRead;
            }

            private void notifyProgress(){
                progressCallback.onProgress(url, totalBytesRead, ProgressResponseBody.this.b());
            }
        };
    }

    interface ProgressCallback {
        void onProgress(String url, long bytesRead, long totalBytes);
    }
}
