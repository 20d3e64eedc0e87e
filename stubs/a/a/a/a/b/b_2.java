// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// an HTTP request (url, method, body, headers, retry).
package a.a.a.a.b;

import java.util.Map;

public class b_2 {
    public enum a_2 {
        GET, POST
    }

    final String url;
    final a_2 method;
    final byte[] body;
    final Map<String, String> headers;
    final boolean retry;

    private b_2(String url, a_2 method, byte[] body, Map<String, String> headers, boolean retry) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.retry = retry;
    }

    public static b_2 a(String url, a_2 method, byte[] body, Map<String, String> headers, boolean retry) {
        return new b_2(url, method, body, headers, retry);
    }
}
