/*
 * Computes an HMAC-SHA1 over data, keyed by the UTF-8 bytes of key, and returns it as single-line
 * Base64; a null key throws NullPointerException.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1Encryption {
    public static String hmacSHA1EncryptBase64(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
    }
}
