package com.xiaomi.gamecenter.common.encry;

/**
 * Base64 text of bytes, on one line.
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
