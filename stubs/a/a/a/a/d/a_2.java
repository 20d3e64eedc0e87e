// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// AES with a raw key (a = encrypt, b = decrypt).
package a.a.a.a.d;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    public static byte[] a(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] b(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
