package com.gardavan.hifun.ui.upload.ks3;

import com.b.a.c.b_2;
import com.b.a.d.b.a_2;
import com.b.a.e.a.h;

import org.apache.http.Header;

public abstract class UploadResponseHandler extends h {

    private static final String TAG = "a";

    public void onStart() {
    }

    /**
     * Drops the response object and forwards to the three-argument a(), so subclasses handle
     * success in one place.
     */
    public void onSuccess(int statusCode, Header[] headers, a_2 response, StringBuffer errorResponse) {
        a(statusCode, headers, errorResponse);
    }
    @Override
    public abstract void a(int statusCode, Header[] headers, StringBuffer responseEntity);

    @Override
    public abstract void a(int statusCode,
                           b_2 error, Header[] headers, String responseBody, Throwable e, StringBuffer errorResponse);

    @Override
    public void a(double percent) {
    }

    @Override
    public void d() {
    }

    @Override
    public void g_() {
    }

    @Override
    public void h_() {
    }

}
