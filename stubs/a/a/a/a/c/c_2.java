// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// the SDK's static logger (a = debug, b = info, d = error).
package a.a.a.a.c;

import android.util.Log;

public class c_2 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
