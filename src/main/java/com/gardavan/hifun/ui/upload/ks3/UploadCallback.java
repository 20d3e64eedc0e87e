/*
 * Receiver for upload lifecycle events. Only onFailure and onSuccess must be implemented; the
 * other hooks default to doing nothing.
 */
package com.gardavan.hifun.ui.upload.ks3;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

public abstract class UploadCallback {

    public void onStart() {
    }

    public void onProgress(double progress) {
    }

    public abstract void onFailure(int statusCode, Ks3Error error, Header[] headers, String responseBody,
                                   Throwable e, StringBuffer errorResponse);

    /**
     * Ks3Uploader passes the uploaded object key here.
     */
    public abstract void onSuccess(String attUrl);

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onRetry() {
    }
}
