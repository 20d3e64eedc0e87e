// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// MD5 digest as lower-case hex.
package a.a.a.a.d;

import java.security.MessageDigest;

public class e {
    public static String c(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
