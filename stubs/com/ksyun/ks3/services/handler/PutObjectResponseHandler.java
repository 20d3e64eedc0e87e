// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the callbacks of one PUT Object, delivered on
// the looper of the thread that called Ks3Client.putObject.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

public abstract class PutObjectResponseHandler {

    public abstract void onTaskProgress(double progress);

    public abstract void onTaskSuccess(int statusCode, Header[] responseHeaders, StringBuffer response);

    public abstract void onTaskFailure(int statusCode, Ks3Error error, Header[] responseHeaders,
                                       String response, Throwable throwable, StringBuffer errorResponse);

    public abstract void onTaskStart();

    public abstract void onTaskFinish();

    public abstract void onTaskCancel();
}
