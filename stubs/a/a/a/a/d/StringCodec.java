// Stand-in for the in-house Xiaomi game-SDK base (not public): MiLink HTTP payload text codec (Base64).
package a.a.a.a.d;

public class StringCodec {
    public static String encode(byte[] data) {
        return b_2.a(data);
    }

    public static byte[] decode(String data) {
        return b_2.a(data);
    }
}
