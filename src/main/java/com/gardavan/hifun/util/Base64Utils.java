package com.gardavan.hifun.util;

import android.util.Base64;

/**
 * Base64 for the web bridge messages and the update reply's texts.
 */
public class Base64Utils {

    /**
     * One line, no wrapping, so the result can sit inside a javascript: string.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
