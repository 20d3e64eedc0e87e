// Stand-in for the MiLink SDK (in-house Xiaomi, not served): the long-connection client. There is no
// MiLink server to connect to, so a request sent through it gets no reply (null).
package com.mi.milink.sdk.base;

import android.content.Context;

import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.log.SdkLog;

public class MilinkClient {
    private static ClientAppInfo sAppInfo;

    public static synchronized void init(Context context, ClientAppInfo appInfo) {
        sAppInfo = appInfo;
        SdkLog.debug("MilinkClient", "init " + appInfo);
    }

    public static synchronized boolean isInitialized() {
        return sAppInfo != null;
    }

    public static byte[] sendSync(String command, byte[] data, int timeoutMs) {
        SdkLog.debug("MilinkClient", "no connection for " + command);
        return null;
    }
}
