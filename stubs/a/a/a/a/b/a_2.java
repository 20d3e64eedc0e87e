// Stand-in for the in-house Xiaomi game-SDK base (not public, known only by its obfuscated name):
// runs an HTTP request over HttpURLConnection; a retried request is sent once more after an I/O error.
package a.a.a.a.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class a_2 {
    private static final int TIMEOUT_MS = 15000;

    public static c_2 a(Context context, b_2 request) {
        int tries = request.retry ? 2 : 1;
        for (int i = 0; i < tries; i++) {
            try {
                return execute(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static c_2 execute(b_2 request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.method.name());
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.method == b_2.a_2.POST && request.body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            return new c_2(code, buffer.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
