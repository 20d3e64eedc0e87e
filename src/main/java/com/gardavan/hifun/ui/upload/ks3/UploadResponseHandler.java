/*
 * Base for KS3 put handlers: only success and failure must be implemented, and the other task
 * hooks default to doing nothing.
 */
package com.gardavan.hifun.ui.upload.ks3;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.result.PutObjectResult;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;

import org.apache.http.Header;

public abstract class UploadResponseHandler extends PutObjectResponseHandler {

    private static final String TAG = "a";

    public void onStart() {
    }

    /**
     * Forwards to onTaskSuccess, dropping the PutObjectResult and passing errorResponse as the
     * response entity.
     */
    public void onSuccess(int statusCode, Header[] headers, PutObjectResult response, StringBuffer errorResponse) {
        onTaskSuccess(statusCode, headers, errorResponse);
    }
    @Override
    public abstract void onTaskSuccess(int statusCode, Header[] headers, StringBuffer responseEntity);

    @Override
    public abstract void onTaskFailure(int statusCode,
                           Ks3Error error, Header[] headers, String responseBody, Throwable e, StringBuffer errorResponse);

    @Override
    public void onTaskProgress(double percent) {
    }

    @Override
    public void onTaskCancel() {
    }

    @Override
    public void onTaskFinish() {
    }

    @Override
    public void onTaskStart() {
    }

}
