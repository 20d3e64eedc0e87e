/*
 * Sends HTTP requests from static helpers that each open, use and disconnect their own connection,
 * with no state kept between calls. The helpers never throw to the caller: failures are logged and
 * turned into a 0 status code or a null result. init installs a process-wide default socket
 * factory for HttpsURLConnection, so it should run before the HTTPS helpers if they are to use it.
 * postWithoutResbody and post accept only https URLs. A plain http URL fails the cast and is
 * reported as a failure.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.utils.networkutils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Wraps the default TLS context's socket factory in Tls12SocketFactory on API 16 and above.
     * Any failure is only logged, and the platform default factory stays in place.
     */
    public static void init(String url) {
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
            }
        } catch (Exception e) {
            Log.w(TAG, "init: ", e);
        }
    }

    /**
     * @param url         请求地址
     * @param requestBody 请求内容, 以gzip压缩发送
     * @return code  响应码, 失败或请求内容为空时为0
     */
    public static int postWithoutResbody(final String url, final String requestBody) {
        // Stays 0 unless a non-empty body is actually sent, so 0 means empty input or failure.
        int code = 0;
        HttpsURLConnection urlConnection = null;
        try {
            URL reqURL = new URL(url);
            // The cast throws ClassCastException for non-HTTPS URLs before assignment, leaving
            // urlConnection null so the finally block skips cleanup.
            urlConnection = (HttpsURLConnection) reqURL.openConnection();
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setUseCaches(false);
            // 60 000 ms for both read and connect, much longer than the 5 s used by post.
            urlConnection.setReadTimeout(1000 * 60);
            urlConnection.setConnectTimeout(1000 * 60);
            urlConnection.setDoInput(true);
            // setDoOutput(true) makes HttpURLConnection send the request as a POST, since no
            // method is set explicitly.
            urlConnection.setDoOutput(true);
            if (!TextUtils.isEmpty(requestBody)) {
                byte[] byteData = requestBody.getBytes("utf-8");
                // The whole UTF-8 body is gzip-compressed onto the connection stream, matching the
                // Content-Encoding header above. Closing finishes the gzip trailer before the
                // response code is read.
                GZIPOutputStream os = new GZIPOutputStream(urlConnection.getOutputStream());
                os.write(byteData);
                os.flush();
                os.close();
                code = urlConnection.getResponseCode();
            }
        } catch (Exception e) {
            Log.w(TAG, "postWithoutResbody: ", e);
        } finally {
            if (urlConnection != null) {
                try {
                    // getInputStream may throw for error statuses or unsent requests. That
                    // IOException is caught here so disconnect still runs.
                    urlConnection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();
            }
        }
        return code;
    }

    public static <T> T post(final String url, final String requestBody, final Class<T> classzz) {
        HttpsURLConnection urlConnection = null;
        InputStream input = null;
        String response = null;
        T jsonObject = null;
        try {
            URL reqURL = new URL(url);
            urlConnection = (HttpsURLConnection) reqURL.openConnection();
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setUseCaches(false);
            // 5 s timeouts for both read and connect.
            urlConnection.setReadTimeout(1000 * 5);
            urlConnection.setConnectTimeout(1000 * 5);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            if (TextUtils.isEmpty(requestBody)) {
                // Returning here still runs the finally block, so the opened connection is
                // disconnected.
                return null;
            }
            byte[] byteData = requestBody.getBytes("utf-8");
            // The length is the UTF-8 byte count, not the character count. For example "{}"
            // declares 2 bytes; a body with multi-byte characters declares more bytes than
            // characters.
            urlConnection.setFixedLengthStreamingMode(byteData.length);
            BufferedOutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
            os.write(byteData);
            os.flush();
            os.close();
            // Only status 200 is read and parsed. Any other status, including other 2xx codes,
            // returns null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = urlConnection.getInputStream();
                response = convertStreamToString(input);
                Gson gson = new Gson();
                try {
                    // A JSON syntax error leaves jsonObject null. A response that parses to JSON
                    // null also yields null.
                    jsonObject = gson.fromJson(response, classzz);
                } catch (JsonSyntaxException ex) {
                    // 解析失败时返回null
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "post: ", e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                Log.w(TAG, "post: ", e);
            }
        }
        return jsonObject;
    }

    /**
     * Returns the HTTP status code, or 0 if opening or connecting fails. The response body is
     * never read.
     */
    public static int get(final String url) {
        HttpURLConnection urlConnection = null;
        int code = 0;
        try {
            URL reqURL = new URL(url);
            urlConnection = (HttpURLConnection) reqURL.openConnection();
            urlConnection.setRequestMethod("GET");
            // The read timeout is 5 s and the connect timeout 10 s.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(10000);
            code = urlConnection.getResponseCode();
        } catch (Exception e) {
            Log.w(TAG, "get: ", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return code;
    }

    private static String convertStreamToString(java.io.InputStream is) {
        // InputStreamReader without a charset decodes with the platform default, not the UTF-8 the
        // request asks for.
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine strips line terminators, so a multi-line body comes back joined with no
            // newlines. If reading fails partway, the text read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.w(TAG, "convertStreamToString: ", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w(TAG, "convertStreamToString: ", e);
            }
        }
        return sb.toString();
    }

    private static String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies the stream in 1024-byte chunks until read returns -1. An IOException skips the
        // close calls and propagates.
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String state = os.toString();
        os.close();
        return state;
    }

}
