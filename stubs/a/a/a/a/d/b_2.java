// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// Base64 without line breaks.
package a.a.a.a.d;

import android.util.Base64;

public class b_2 {
    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
