// Stand-in for the in-house Xiaomi SDK base library (mi.sdk.base, not public): the SDK log, printed
// only while enabled.
package mi.sdk.base.util.log;

import android.util.Log;

public class MiLog {
    private static final String TAG = "MiSDK";
    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
