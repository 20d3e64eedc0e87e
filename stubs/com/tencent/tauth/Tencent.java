// Stand-in for the QQ open SDK (Tencent, not served). No QQ client or QQ server is reachable here:
// a login reports an error to its listener and no session is ever valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ login unavailable", "appId " + appId + ", scope " + scope));
        return -1;
    }

    public void logout(Context context) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        return true;
    }
}
