/*
 * Wraps HttpURLConnection for one http or https URL given to the constructor. Callers configure
 * the object with setRequestMode, setGetMethod, addParam and setProgressInterval. They then call
 * doRequest, requestJson, requestWithParams or downloadFile from a background thread. Results land
 * in instance fields (responseBody, responseJson, contentLength) that the getters read after the
 * call returns, so one object should not run requests concurrently. Every request method blocks
 * until the transfer ends and reports its outcome as a ResultCode2 rather than throwing on network
 * failure.
 */
package com.gardavan.hifun.update;

import android.text.TextUtils;
import android.util.Log;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";

    private URL url;
    /**
     * Static, so the 30-second connect timeout is shared by all instances; the read timeout is set
     * separately to 5 seconds per request.
     */
    private static int connectTimeout = 30 * 1000;
    private RequestMode requestMode;
    /**
     * Only doRequest honors this flag; downloadFile always sends GET.
     */
    private boolean isGetRequest = false;

    /**
     * Minimum milliseconds between onProgress callbacks in downloadFile.
     */
    private int progressInterval = 500;
    /**
     * Set by downloadFile from the response header; HttpURLConnection reports -1 when the server
     * sends no length.
     */
    private int contentLength;
    private JSONObject responseJson;
    private String responseBody;
    private ParamMap params;


    public enum ResultCode2 {
        /**
         * Of these values, only OK, NETWORK_ERROR, IO_ERROR, UNKNOWN_ERROR and RESULT_ERROR are
         * returned by this class; NONE is only requestJson's starting value.
         */
        NONE, OK, URL_ERROR, NETWORK_ERROR, IO_ERROR, SERVER_ERROR, RESULT_ERROR, RESULT_EMPTY,
        RESULT_NOT_ANY_MORE, RESULT_FIRST_PAGE_UPDATE, RESULT_CHECK_PAGE_UPDATE, AUTH_ERROR, DB_ERROR, TOKEN_EXPIRE, UNKNOWN_ERROR
    }

    public enum RequestMode {
        /**
         * Selects only the Content-Type header; the body or query is sent exactly as given in
         * either mode.
         */
        JSON,
        UrlEncode
    }


    /**
     * A malformed URI throws IllegalArgumentException. A well-formed one whose scheme is neither
     * http nor https is accepted but leaves url and params null.
     */
    public HttpConnection(String uri) {

        URL u = null;
        try {
            u = new URL(uri);
        } catch (MalformedURLException e) {
            Log.e("Conn", uri + ":URL error: " + e);
            throw new IllegalArgumentException(e.getMessage());
        }
        requestMode = RequestMode.UrlEncode;  // default

        isGetRequest = false;
        if (isHttpUrl(u)) {
            this.url = u;
            params = new ParamMap();
        }
    }

    public void setProgressInterval(int interval) {
        progressInterval = interval;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * params must be non-null here, which holds after the constructor accepted an http(s) URL or
     * after addParam ran.
     */
    public ResultCode2 requestWithParams() {
        return doRequest(params.toString());
    }

    public int getContentLength() {
        return contentLength;
    }


    /**
     * Parses the body only on OK; a parse failure returns RESULT_ERROR and leaves responseJson as
     * it was.
     */
    public ResultCode2 requestJson(String jsonData) {
        ResultCode2 resultCode = ResultCode2.NONE;
        resultCode = doRequest(jsonData);
        if (resultCode == ResultCode2.OK) {
            try {
                responseJson = new JSONObject(responseBody);
            } catch (JSONException e) {
                e.printStackTrace();
                return ResultCode2.RESULT_ERROR;
            }
        }

        return resultCode;
    }

    /**
     * http get / post
     */
    public ResultCode2 doRequest(String jsonData) {
        // Both guards throw instead of returning a code, so misuse surfaces immediately to the
        // caller.
        if (HiFunApp.getAppContext() == null) {
            throw new IllegalStateException("Haven't init GlobalApp");
        }

        // Blocking network I/O is refused on the main looper's thread.
        if (Thread.currentThread() == HiFunApp.getAppContext().getMainLooper().getThread()) {
            throw new IllegalStateException("Don Not Use Http Connection In Main Thread!!!!!!!");
        }

        ResultCode2 result = ResultCode2.OK;
        OutputStream os = null;
        ByteArrayOutputStream resultOs = null;
        HttpURLConnection conn = null;
        try {
            URL requestUrl = url;
            if (isGetRequest) {
                String query = url.getQuery();
                String u = url.toString();
                StringBuilder sb = new StringBuilder(u);
                if (TextUtils.isEmpty(query)) {
                    sb.append('?');
                } else {
                    sb.append('&');
                }
                if (!TextUtils.isEmpty(jsonData)) {
                    sb.append(jsonData);
                } else {
                    sb.append(params.toString());
                }
                requestUrl = new URL(sb.toString());

                LogUtils.logDebug("GET param=" + sb.toString());
                conn = (HttpURLConnection) requestUrl.openConnection();
            }

            conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(5 * 1000);

            conn.addRequestProperty("Connection", "Keep-Alive");
            // The header follows requestMode for both GET and POST.
            if (RequestMode.JSON == requestMode) {
                conn.addRequestProperty("Content-Type", "application/json;charset=utf-8");
            } else {
                conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            }

            if (isGetRequest) {
                conn.setRequestMethod("GET");
                conn.connect();
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                LogUtils.logDebug("POST param=" + jsonData);
                os = conn.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared charset. A null jsonData throws here and is reported as
                // UNKNOWN_ERROR.
                os.write(jsonData.getBytes());
                os.flush();
                os.close();
            }

            int respCode = conn.getResponseCode();
            Log.d("CONN", "respCode=" + respCode);
            // Only 200 counts as success; any other status, including other 2xx codes, becomes
            // NETWORK_ERROR and leaves responseBody as an earlier call left it.
            if (HttpURLConnection.HTTP_OK == respCode) {
                resultOs = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len;
                // Reads to end of stream in 1 KB chunks; read returns -1 at the end, which ends
                // the loop.
                while ((len = conn.getInputStream().read(buf)) > 0) {
                    resultOs.write(buf, 0, len);
                }
                resultOs.flush();
                responseBody = resultOs.toString();

            } else {
                result = ResultCode2.NETWORK_ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = ResultCode2.IO_ERROR;
        } catch (Throwable e) {
            e.printStackTrace();
            result = ResultCode2.UNKNOWN_ERROR;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (resultOs != null) {
                try {
                    resultOs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on every path, so the connection is released even when an exception was caught
            // above.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Streams the response of a GET on url, without params, into downloadedFile. It calls
     * listener.onProgress at most once per progressInterval and listener.onFinish after the last
     * chunk. Returns the same result codes as doRequest.
     */
    public ResultCode2 downloadFile(File downloadedFile, ProgressListener listener) {

        if (HiFunApp.getAppContext() == null) {
            throw new IllegalStateException("Haven't init IHuyuTrackPlugin");
        }

        if (Thread.currentThread() == HiFunApp.getAppContext().getMainLooper().getThread()) {
            throw new IllegalStateException("Don Not Use Http Connection In Main Thread!!!!!!!");
        }
        ResultCode2 result = ResultCode2.OK;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(5 * 1000);

            conn.setRequestProperty("Connection", "Keep-Alive");
            if (RequestMode.JSON == requestMode) {
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            }


            conn.setRequestMethod("GET");
            conn.connect();
            int respCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == respCode) {
                // Stored before reading so callers and the progress fraction below can use it.
                contentLength = conn.getContentLength();

                byte[] buf = new byte[1024];

                is = conn.getInputStream();
                fos = new FileOutputStream(downloadedFile);
                int readLength;
                int index = 0;
                int progressLength = 0;

                // Starting at 0 makes the first chunk trigger a callback immediately. Math.abs
                // also fires one if the clock jumps backward by at least the interval.
                long lastNotifyTime = 0;
                while ((readLength = is.read(buf)) != -1) {
                    if (listener != null) {
                        // index counts reads since the last callback and is reset after each one,
                        // so onProgress receives a per-interval chunk count.
                        index++;
                        progressLength += readLength;
                        long now = System.currentTimeMillis();

                        if (Math.abs(now - lastNotifyTime) >= progressInterval) {
                            lastNotifyTime = System.currentTimeMillis();
                            // Fraction of the total so far. For example, 500,000 bytes of a
                            // 2,000,000-byte file gives 0.25.
                            float progress = progressLength / (float) contentLength;
                            if (listener != null) {
                                listener.onProgress(index, progress);
                            }
                            index = 0;
                        }
                    }
                    fos.write(buf, 0, readLength);
                }
                // onFinish is called before the file is flushed and closed.
                if (listener != null) {
                    listener.onFinish();
                }
                fos.flush();
                fos.close();
                is.close();
                is = null;
            } else {
                result = ResultCode2.NETWORK_ERROR;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = ResultCode2.IO_ERROR;
        } catch (Throwable e) {
            e.printStackTrace();
            result = ResultCode2.UNKNOWN_ERROR;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


    public void setRequestMode(RequestMode requestMode) {
        this.requestMode = requestMode;
    }

    public void setGetMethod(boolean enable) {
        isGetRequest = enable;
    }

    private boolean isHttpUrl(URL url) {
        return url != null && (TextUtils.equals(url.getProtocol(), HTTP_SCHEME) || TextUtils.equals(url.getProtocol(), HTTPS_SCHEME));
    }

    /**
     * Reads the whole stream into memory. It does not close inputStream, so the caller keeps that
     * duty.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        return outStream.toByteArray();
    }


    /**
     * param bind
     */
    private static final class ParamMap {

        /**
         * A HashMap, so iteration order is unspecified and putting an existing key replaces its
         * value.
         */
        private Map<String, String> params = new HashMap<String, String>();

        public ParamMap() {
        }

        public Map<String, String> getParams() {
            return this.params;
        }

        public ParamMap put(String k, String v) {
            params.put(k, v);
            return this;
        }

        /**
         * Stores the literal strings true or false.
         */
        public ParamMap putBoolean(String k, boolean v) {
            if (v) {
                params.put(k, "true");
            } else {
                params.put(k, "false");
            }
            return this;
        }


        public String get(String k) {
            return params.get(k);
        }

        public boolean isEmpty() {
            return params.isEmpty();
        }


        @Override
        public String toString() {
            // An empty map yields an empty string; otherwise the text comes from
            // QueryStringBuilder.buildQuery.
            if (params == null || params.isEmpty()) {
                return "";
            } else {
                return QueryStringBuilder.buildQuery(params);
            }
        }
    }


    /**
     * Creates the map when the constructor left it null.
     */
    public void addParam(String k, String v) {
        if (params == null) {
            params = new ParamMap();
        }
        this.params.put(k, v);
    }


    /**
     * Skips null or empty values and URL-encodes each remaining value as UTF-8, so a b is stored
     * as a+b. An entry whose put or encoding throws is logged and left out.
     */
    public JSONObject toJsonParams() {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            try {
                jsonObject.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                Log.w("", e);
            }
        }
        Log.d("XXX", jsonObject.toString());
        return jsonObject;
    }
}
