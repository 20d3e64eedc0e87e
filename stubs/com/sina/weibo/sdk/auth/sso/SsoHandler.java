// Stand-in for the Weibo SDK 4.x (Sina, not served). No Weibo client or server is reachable here:
// an authorization reports a failure to its listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        String appKey = WbSdk.getAuthInfo() == null ? null : WbSdk.getAuthInfo().getAppKey();
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo login unavailable for " + appKey));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && data == null) {
            listener.cancel();
        }
    }
}
