/*
 * Links a loaded page to native code through a WebView client. After each page finishes loading,
 * it injects a script tag that points at a bundled asset URL. shouldInterceptRequest then serves
 * that URL from app assets. The page signals by navigating to special scheme URLs.
 * shouldOverrideUrlLoading turns those URLs into messages for BridgeHandler. BridgeHandler either
 * asks the page to flush its queue after 50 ms, or decodes a JSON batch and invokes public methods
 * of this client by reflection. Error callbacks set isErrorPage and report codes to the listener,
 * and that flag suppresses OnPageLoadFinished.
 */
package com.gardavan.hifun.webview.base;

import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.util.Base64Utils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.webview.HtmlHelperUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage WebView
 *
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * The text after this prefix is the encoded message batch that is handed to BridgeHandler as
     * the "url" data string.
     */
    protected static final String JS_MESSAGE_PREFIX = "migamecenter://private/setresult/SCENE_FETCHQUEUE&";
    /**
     * Any URL starting with this prefix is consumed by shouldOverrideUrlLoading and nothing else
     * is done with it.
     */
    public static final String JS_SET_RESULT = "migamecenter://private/setresult/";

    /**
     * Set by the SSL error and legacy error callbacks, and by the HTTP and resource error
     * callbacks for main-frame requests only. It is cleared only through setErrorPage, and while
     * it is true webViewLoadJs skips OnPageLoadFinished.
     */
    protected boolean isErrorPage;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * client, so bridge messages are handled on that thread.
     */
    protected BridgeHandler mBridgeHandler = new BridgeHandler(this);

    /**
     * The keys below are read from each JSON message in a batch and written into the event
     * payloads that refresh and goback send.
     */
    public static final String MSG_TYPE = "__msg_type";
    public static final String CALLBACK_ID = "__callback_id";
    public static final String EVENT_ID = "__event_id";
    public static final String MSG_TYPE_EVENT = "event";
    public static final String MSG_TYPE_CALLBACK = "callback";
    public static final String UPLOAD_PARAMS = "__params";


    /**
     * A URL must contain this marker before shouldInterceptRequest will serve it from assets.
     */
    private static final String INJECTION_TOKEN = "**WXAILXAIMOMIinjection**";
    /**
     * For example, LOCAL_ASSET_PATH + "js/jsBridge-mix.js" is resolved to the asset name
     * "js/jsBridge-mix.js".
     */
    private static final String LOCAL_ASSET_PATH = INJECTION_TOKEN + "file:///android_asset/";
    /**
     * Passed to the page as {"version":"101"} in the JsBridge._init call.
     */
    private static final String JSBRIDGE_VERSION = "101";

    private static final String FUNC = "func";
    private static final String PARAMS = "params";

    /**
     * The whole URL must match, ignoring case, so any extra characters after the trailing slash
     * make this false.
     */
    protected static boolean isJavaScripUrl(String url) {
        if (("migamecenter://dispatch_message/"
                .equalsIgnoreCase(url))) {
            return true;
        }
        return false;
    }

    /**
     * May be null, and every use below checks it first.
     */
    protected OnReceivedParamsListener listener;
    public interface OnReceivedParamsListener {
        /**
         * execute javascript function
         */
        void OnReceived(WebView view, String msgType, String callbackId,
                        JSONObject params);

        void OnError(int statusCode);

        void OnPageLoadFinished();
    }

    public void setListener(OnReceivedParamsListener listener) {
        this.listener = listener;
    }

    public boolean isErrorPage() {
        return isErrorPage;
    }

    public void setErrorPage(boolean isErrorPage) {
        this.isErrorPage = isErrorPage;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The default response from super is returned unchanged unless the URL carries the asset
        // marker.
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
        if (url != null
                && url.contains(INJECTION_TOKEN)
                && url.contains(LOCAL_ASSET_PATH)) {
            // The asset name is everything after the first occurrence of LOCAL_ASSET_PATH, so any
            // query string becomes part of the name.
            String assetName = url.substring(url.indexOf(LOCAL_ASSET_PATH) + LOCAL_ASSET_PATH.length(),
                    url.length());
            if (!isWithinAssetRoot(assetName)) {
                return webResourceResponse;
            }
            try {
                // The response is always labelled as UTF8 JavaScript. If the asset cannot be
                // opened, the error is logged and the default response is returned.
                webResourceResponse = new WebResourceResponse("application/javascript", "UTF8",
                        webView.getContext().getAssets().open(assetName));
            } catch (Exception e) {
                Log.w("", "", e);
            }
        }
        return webResourceResponse;
    }

    /**
     * Splits on "/" or "\" and rejects only a whole ".." segment. For example, "js/a.js" and
     * "a..b" pass, while "", "/x", "../x" and "js/../x" fail.
     */
    private static boolean isWithinAssetRoot(String assetName) {
        if (assetName.isEmpty() || assetName.startsWith("/") || assetName.startsWith("\\")) {
            return false;
        }
        for (String segment : assetName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isJavaScripUrl(url)) {
            // Returning true consumes the navigation, so the WebView does not try to load the
            // scheme URL itself.
            Message msg = mBridgeHandler.obtainMessage(
                    BridgeHandler.FETCH_MESSAGE, view);

            mBridgeHandler.sendMessage(msg);
            return true;
        } else if (url.startsWith(JS_MESSAGE_PREFIX)) {
            // startsWith already holds here, so indexOf returns 0 and len equals the prefix
            // length.
            int len = (url.indexOf(JS_MESSAGE_PREFIX) + JS_MESSAGE_PREFIX
                    .length());
            Message msg = mBridgeHandler.obtainMessage(
                    BridgeHandler.PROCESS_MESSGE, view);
            // Message.getData creates the Bundle if none exists, so this put is valid on a freshly
            // obtained message.
            msg.getData().putString("url", url.substring(len));
            mBridgeHandler.sendMessage(msg);
            return true;
        } else if (url.startsWith(JS_SET_RESULT)) {
            return true;
        }

        // Returning false lets the WebView load every other URL normally.
        return false;
    }

    protected static final class BridgeHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep the client alive; once it has been
         * collected, handleMessage returns early.
         */
        private WeakReference<BaseWebViewClient> mRefClient;

        public BridgeHandler(BaseWebViewClient client) {
            mRefClient = new WeakReference<>(client);
        }

        /**
         * FETCH_MESSAGE carries only the WebView, while PROCESS_MESSGE also carries the encoded
         * batch in its data under "url".
         */
        public static final int FETCH_MESSAGE = 256;
        public static final int PROCESS_MESSGE = 257;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mRefClient.get() == null) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case FETCH_MESSAGE:
                    // msg.obj is the WebView passed by shouldOverrideUrlLoading.
                    final WebView webView = (WebView) msg.obj;

                    if (webView != null) {
                        // Runs JsBridge._fetchQueue in the page 50 ms later through MainHandler2's
                        // handler.
                        MainHandler2.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logError("load:javascript:JsBridge._fetchQueue();");
                                if (webView != null) {
                                    try {
                                        webView.loadUrl("javascript:JsBridge._fetchQueue();");
                                    } catch (Exception e) {
                                        Log.w("", "", e);
                                    } catch (NoClassDefFoundError e) {
                                        Log.e("", "", e);
                                    }
                                }
                            }
                        }, 50L);
                    }
                    break;
                case PROCESS_MESSGE:
                    WebView webView1 = (WebView) msg.obj;
                    String urlString = msg.getData().getString("url");

                    try {
                        // Expects Base64 text that decodes to a JSON array. For example,
                        // [{"func":"client_method_execute","__msg_type":"call","__callback_id":"7","params":{}}]
                        // invokes client_method_execute(view, "callback", "7", {}).
                        urlString = new String(Base64Utils.decode(urlString));

                        JSONArray messageList = new JSONArray(urlString);
                        LogUtils.logError(messageList.toString());
                        int n = messageList.length();

                        int i = 0;

                        // Looked up on the runtime class, so getMethod finds public methods
                        // declared in subclasses as well as inherited ones.
                        Class<? extends BaseWebViewClient> resolve = mRefClient.get()
                                .getClass();

                        for (; i < n; i++) {
                            JSONObject jsonObject = messageList.getJSONObject(i);
                            LogUtils.logError(jsonObject.toString());

                            String msgType = jsonObject.optString(MSG_TYPE);
                            LogUtils.logError(msgType);

                            // If func or params is missing, getString or getJSONObject throws
                            // JSONException, and because that catch sits outside the loop the rest
                            // of the batch is skipped.
                            String func = jsonObject
                                    .getString(FUNC);

                            JSONObject jsonParm = jsonObject
                                    .getJSONObject(PARAMS);

                            // The argument slots are WebView, type string, id and params; slots 1
                            // and 2 are filled according to the message type.
                            Object[] tempobj = new Object[]{
                                    webView1, null, null, jsonParm};
                            Class<?>[] paraTypes = new Class<?>[]{
                                    WebView.class, String.class, String.class,
                                    JSONObject.class};

                            Method mthd;
                            try {
                                mthd = resolve.getMethod(func, paraTypes);
                                mthd.setAccessible(true);

                                // Both "call" and "event" pass MSG_TYPE_CALLBACK as the type, with
                                // the callback id or the event id respectively. Any other type
                                // skips the message before invoke.
                                if ("call".equalsIgnoreCase(msgType)) {
                                    tempobj[1] = MSG_TYPE_CALLBACK;
                                    String callbackId = jsonObject
                                            .optString(CALLBACK_ID);
                                    LogUtils.logError("callbackId:" + callbackId);
                                    tempobj[2] = callbackId;
                                } else if ("event".equalsIgnoreCase(msgType)) {
                                    tempobj[1] = MSG_TYPE_CALLBACK;
                                    String eventId = jsonObject
                                            .optString(EVENT_ID);
                                    LogUtils.logError("eventId:" + eventId);
                                    tempobj[2] = eventId;
                                } else {
                                    continue;
                                }

                                // Reflection failures are logged per message, and the loop moves
                                // on to the next one.
                                mthd.invoke(mRefClient.get(), tempobj);


                            } catch (NoSuchMethodException e) {
                                Log.w("", "", e);
                            } catch (IllegalAccessException e) {
                                Log.w("", "", e);
                            } catch (IllegalArgumentException e) {
                                Log.w("", "", e);
                            } catch (InvocationTargetException e) {
                                Log.w("", "", e);
                            }
                        }

                    } catch (JSONException e) {
                        Log.w("", "", e);
                    }


                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Injected after every finished load, error pages included.
        String assetName = LOCAL_ASSET_PATH + "js/jsBridge-mix.js";
        webViewLoadJs(view, assetName);
        super.onPageFinished(view, url);
    }

    public void webViewLoadJs(WebView view, String jsUrl) {

        // Builds a script element whose src is jsUrl. When it loads it calls
        // window.JsBridge._init({"version":"101"}), and if loading fails it shows an alert.
        StringBuilder jsInjection = new StringBuilder();
        jsInjection.append("var newscript = document.createElement(\"script\");");
        jsInjection.append("newscript.src=\"" + jsUrl + "\";");
        jsInjection.append("newscript.onload=function(){window.JsBridge._init(");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", JSBRIDGE_VERSION);
            jsInjection.append(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsInjection.append(");};");
        jsInjection.append(
                "newscript.onerror=function(){alert(\"jsbridge load failed\");};");
        jsInjection.append("document.body.appendChild(newscript);");
        try {
            view.loadUrl("javascript:" + jsInjection.toString());
            // Fires only when no error was recorded since the flag was last cleared.
            if (listener != null && !isErrorPage) {
                listener.OnPageLoadFinished();
            }
        } catch (Exception e) {
            Log.d("BaseWebViewClient", e.toString());
        }
    }

    /**
     * refresh
     */
    public void refresh(WebView webView) {
        if (null == webView) {
            return;
        }
        // Sends {"__msg_type":"event","__event_id":"sys:resume"} to the page. If a put fails,
        // whatever keys were already set are still sent.
        JSONObject eventInfo = new JSONObject();
        try {
            eventInfo.put(MSG_TYPE, "event");
            eventInfo.put(EVENT_ID, "sys:resume");

        } catch (Exception e) {
        }
        HtmlHelperUtils.excecuteJavaScript(webView, eventInfo.toString());
    }

    /**
     * back
     */
    public void goback(WebView webView) {
        if (null == webView) {
            return;
        }
        // Same as refresh but with the event "sys:back". UserInfoWebView's back-key listener calls
        // this instead of going back in history.
        JSONObject eventInfo = new JSONObject();
        try {
            eventInfo.put(MSG_TYPE, "event");
            eventInfo.put(EVENT_ID, "sys:back");
        } catch (Exception e) {
        }
        HtmlHelperUtils.excecuteJavaScript(webView, eventInfo.toString());
    }

    /**
     * A reflection target for BridgeHandler with the required (WebView, String, String,
     * JSONObject) signature, and it forwards everything to the listener.
     */
    @SuppressWarnings("unused")
    public void client_method_execute(WebView view, String msgType,
                                      String callbackID, JSONObject params) {
        if (listener != null) {
            listener.OnReceived(view, msgType, callbackID, params);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP errors on subresources are ignored, so only the main document marks the page as an
        // error.
        if (!request.isForMainFrame()) {
            return;
        }
        isErrorPage = true;
        if (null != listener) {
            // Below API 21 the listener receives 0 in place of a status code.
            if (Build.VERSION.SDK_INT >= 21) {
                int statusCode = errorResponse.getStatusCode();
                listener.OnError(statusCode);
            } else {
                listener.OnError(0);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on any certificate error; there is no path that proceeds.
        handler.cancel();
        isErrorPage = true;
        if (null != listener) {
            listener.OnError(0);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This legacy callback has no main-frame filter, so every error it receives marks the
        // page.
        isErrorPage = true;
        if (null != listener) {
            listener.OnError(errorCode);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            return;
        }
        isErrorPage = true;
        if (null != listener) {
            listener.OnError(error.getErrorCode());
        }
    }

}
