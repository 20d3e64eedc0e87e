// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// an HTTP response (status code, body).
package a.a.a.a.b;

public class c_2 {
    private final int code;
    private final byte[] body;

    c_2(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public byte[] a() {
        return body;
    }

    public int f() {
        return code;
    }
}
