/*
 * Reports image download progress per URL. getClient builds an OkHttp client whose network
 * interceptor wraps each response body in a ProgressResponseBody. That body calls back here with
 * bytes read, and notifyProgress turns the count into a percentage for the listener registered
 * under the same URL string. Listeners sit in one shared static map, so a listener must be added
 * before its request starts or it misses the early updates.
 */
package com.gardavan.hifun.imageload.progress;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ProgressManager {
    /**
     * Keyed by request.url().toString(), so a registered URL only matches if it equals OkHttp's
     * string form of the request URL.
     */
    private static Map<String, ProgressListener> listeners =
            Collections.synchronizedMap(new HashMap<String, ProgressListener>());
    private static OkHttpClient client;
    private static final ProgressResponseBody.ProgressCallback progressCallback =
            (url, bytesRead, contentLength) -> notifyProgress(url, bytesRead, contentLength);

    private ProgressManager(){

    }

    public static OkHttpClient getClient(){
        if (client == null){
            client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(chain -> intercept(chain))
                    .build();
        }

        return client;
    }

    private static Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The request URL travels with the wrapped body so that each progress callback can be
        // routed back to the right listener.
        return response.newBuilder().body(new ProgressResponseBody(request.url().toString(),
                progressCallback, response.body())).build();
    }

    private static void notifyProgress(String url, long bytesRead, long contentLength){
        ProgressListener listener = getListener(url);
        if (listener == null) {
            return;
        }
        // The float ratio is multiplied by 100 and truncated: 512 of 2048 bytes gives 25. An
        // unknown length (-1) or zero gives 0, so finished is only reported when the length is
        // known.
        int percent = contentLength > 0 ? (int)(bytesRead * 1.0f / contentLength * 100) : 0;
        listener.onProgress(percent >= 100, percent, bytesRead, contentLength);
    }

    /**
     * 添加进度监听
     *
     * @param url      图片地址
     * @param listener 监听器
     */
    public static void addListener(String url, ProgressListener listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }

        listeners.put(url, listener);
        // put replaces any earlier listener for the same URL. The immediate call with progress 1
        // and zero bytes lets the UI show a started state before any data arrives.
        listener.onProgress(false, 1, 0, 0);
    }

    /**
     * 移除进度监听
     *
     * @param url 图片地址
     */
    public static void removeListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        listeners.remove(url);
    }

    public static void clearListeners(){
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 获取进度监听器
     *
     * @param url 地址
     * @return 监听器
     */
    public static ProgressListener getListener(String url) {
        if (TextUtils.isEmpty(url) || listeners == null || listeners.size() == 0) {
            return null;
        }

        ProgressListener listener = listeners.get(url);
        return listener != null ? listener : null;
    }


}
