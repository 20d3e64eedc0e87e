/*
 * Sends every request through one static Volley queue, started without a cache. Each public
 * request method builds a form map and hands it to post. post copies the map into a StringRequest
 * body and adds the request to that queue. The listener gets the raw reply text or the Volley
 * error.
 */
package com.xiaomi.gamecenter.basicsdk.pay.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.xiaomi.gamecenter.basicsdk.pay.config.URLConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs to the pay servers through one Volley queue; init(Context) must run first.
 */
public class RestClient {
    /**
     * Null until init(Context) runs; post calls sQueue.add, so any request sent before that throws
     * NullPointerException.
     */
    private static RequestQueue sQueue;

    /**
     * Synchronized with a null check, so repeated calls create and start the queue only once;
     * later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (sQueue == null) {
            // NoCache plus setShouldCache(false) in post means no reply is ever stored or served
            // again; start launches the queue's dispatcher threads.
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
    }

    /**
     * Shares the name init but does not create the queue; it is a request to URL_INIT with app id,
     * key, package name and the device fields.
     */
    public static void init(String appId, String appKey, String packageName, String imei, String channel,
                            String ip, String imsi, String sdkVersion, String ua, String cpChannel,
                            String imeiMd5, String marketChannel, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("appKey", appKey);
        params.put("packageName", packageName);
        putDevice(params, imei, channel, ip, imsi, sdkVersion, ua, cpChannel, imeiMd5, marketChannel);
        post(URLConfig.URL_INIT, params, listener);
    }

    /**
     * Like the init request but without key and package name, posted to URI_GET_SESSION.
     */
    public static void login(String appId, String imei, String channel, String ip, String imsi,
                             String sdkVersion, String ua, String cpChannel, String imeiMd5,
                             String marketChannel, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        putDevice(params, imei, channel, ip, imsi, sdkVersion, ua, cpChannel, imeiMd5, marketChannel);
        post(URLConfig.URI_GET_SESSION, params, listener);
    }

    public static void createOrder(Map<String, String> params, RequestListener listener) {
        post(URLConfig.URL_CREATE_ORDER, params, listener);
    }

    public static void getPayInfo(Map<String, String> params, RequestListener listener) {
        post(URLConfig.URL_GET_PAYINFO, params, listener);
    }

    public static void queryOrder(Map<String, String> params, RequestListener listener) {
        post(URLConfig.URL_QUERY_ORDER, params, listener);
    }

    /**
     * Puts nine device fields into the map as given; nulls are allowed here because post replaces
     * them.
     */
    private static void putDevice(Map<String, String> params, String imei, String channel, String ip,
                                  String imsi, String sdkVersion, String ua, String cpChannel,
                                  String imeiMd5, String marketChannel) {
        params.put("imei", imei);
        params.put("channel", channel);
        params.put("ip", ip);
        params.put("imsi", imsi);
        params.put("sdkVersion", sdkVersion);
        params.put("ua", ua);
        params.put("cpChannel", cpChannel);
        params.put("imeiMd5", imeiMd5);
        params.put("marketChannel", marketChannel);
    }

    /**
     * The body is copied at call time, so later changes to the caller's map do not reach the
     * request. For example, {"orderId": null} is sent as orderId with an empty value.
     */
    private static void post(String url, final Map<String, String> params, final RequestListener listener) {
        final Map<String, String> body = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Volley refuses null values in a form body
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it encodes the POST body, and it gets the copied map.
                return body;
            }
        };
        request.setShouldCache(false);
        sQueue.add(request);
    }
}
