package com.xiaomi.gamecenter.common.encry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA digests of a string's UTF-8 bytes as lower-case hex. Each returns null for null input or
 * when the digest is unavailable.
 */
public class SHA {

    public static String miuiSHA1(String text) {
        return digest("SHA-1", text);
    }

    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] md = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
