// Stand-in for the in-house Xiaomi game-SDK base (not public): MiLink protocol debug log.
package a.a.a.a.c;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MiLink";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
