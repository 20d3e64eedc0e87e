// Stand-in for the in-house Xiaomi SDK core library (sdk.lib.core, not public): its static logger.
package sdk.lib.core.util.log;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Exception e) {
        Log.i(tag, msg, e);
    }
}
