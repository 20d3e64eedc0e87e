// Stand-in for the MiPush SDK's client (com.xiaomi.mipush.sdk.MiPushClient), which no registry
// serves. There is no push service here: registering only records the app and never yields a
// registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId + " for " + context.getPackageName() + ": no push service");
    }
}
