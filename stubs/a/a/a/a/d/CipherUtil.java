// Stand-in for the in-house Xiaomi game-SDK base (not public): MiLink HTTP payload cipher (AES).
package a.a.a.a.d;

import java.nio.charset.StandardCharsets;

public class CipherUtil {
    public static byte[] encrypt(String data, byte[] key) throws Exception {
        return a_2.a(data.getBytes(StandardCharsets.UTF_8), key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return a_2.b(data, key);
    }
}
