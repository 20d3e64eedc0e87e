package com.xiaomi.gamecenter.basicsdk.pay.http;

import com.android.volley.VolleyError;

/**
 * Reply of a RestClient request, on the main thread: the body text, or the Volley error.
 */
public interface RequestListener {
    void onSuccess(String result);

    void onError(VolleyError error);
}
