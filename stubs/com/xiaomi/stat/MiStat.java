// Stand-in for Xiaomi's MiStat analytics SDK (com.xiaomi.stat), which no registry serves.
// It keeps the settings the app gives it and sends nothing.
package com.xiaomi.stat;

import android.content.Context;
import android.util.Log;

public class MiStat {
    private static final String TAG = "MiStat";

    private static String sAppId;
    private static boolean sPrivacyAgreed;
    private static boolean sDebug;
    private static String sUserId;

    public static void initialize(Context context, String appId, String appKey, boolean useSystemUploadingService) {
        sAppId = appId;
        if (sDebug) {
            Log.d(TAG, "initialize " + appId);
        }
    }

    /**
     * While not agreed, no device data may be collected.
     */
    public static void setCustomPrivacyState(boolean agreed) {
        sPrivacyAgreed = agreed;
    }

    /**
     * Crashes are not collected here; the platform's handler stays in place.
     */
    public static void setExceptionCatcherEnabled(boolean enabled) {
    }

    public static void setDebugModeEnabled(boolean enabled) {
        sDebug = enabled;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
        if (sDebug) {
            Log.d(TAG, "user " + userId + " of " + sAppId + (sPrivacyAgreed ? "" : " (no privacy consent)"));
        }
    }
}
