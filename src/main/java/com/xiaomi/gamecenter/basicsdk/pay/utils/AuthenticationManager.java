/*
 * Fetches a session for an app by calling RestClient.login with the channel id and device
 * identifiers. It passes the reply's fuid, session and openId, or an error message, to the
 * caller's listener. getSession only posts the work to a static Handler with a one-millisecond
 * delay, and postToGetSession does the request. The class keeps no per-call state, so concurrent
 * calls do not share results.
 */
package com.xiaomi.gamecenter.basicsdk.pay.utils;

import a.a.a.a.c.c_2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.xiaomi.gamecenter.basicsdk.pay.http.RequestListener;
import com.xiaomi.gamecenter.basicsdk.pay.http.RestClient;
import com.xiaomi.gamecenter.basicsdk.utils.FileUtil;
import com.xiaomi.gamecenter.sdk.GeneralStatInfo;

import org.json.JSONObject;

/**
 * 负责用户身份认证的接口
 *
 */
public class AuthenticationManager {

    private static final String TAG = "MiSDK.AuthenticationManager";

    private static final int DELAY_TIME_MS = 1;// 延时1毫秒
    private static AuthenticationManager sInstance;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class. That
     * thread must have a Looper, and every delayed request runs on it.
     */
    private static Handler sHandler = new Handler();

    public static interface IAuthenticationListener {
        void onComplete(String fuid, String sessionId, String openId);
        void onError(String message);
    }

    private AuthenticationManager() {

    }

    public static AuthenticationManager getInstance() {
        if (sInstance == null) {
            synchronized (AuthenticationManager.class) {
                if (sInstance == null) {
                    sInstance = new AuthenticationManager();
                }
            }
        }
        return sInstance;
    }

    // 延时后请求服务器获取 session，结果通过 listener 回调
    public void getSession(final Context context, final String appId, final IAuthenticationListener listener) {
        c_2.a(TAG, "start getSession");
        
        // When getSession is called on the Handler's own thread, the request starts only after
        // getSession has returned.
        sHandler.postDelayed(new Runnable() {
            public void run() {
                postToGetSession(context, appId, listener);
            }
        }, DELAY_TIME_MS);

    }

    final void postToGetSession(final Context context, String appId, final IAuthenticationListener listener) {
        String channel = FileUtil.readChannelId(context);
        String ip = GeneralStatInfo.getImeiSha1();
        String imsi = GeneralStatInfo.getImsi();
        String imeiMd5 = GeneralStatInfo.getImeiMd5();
        String imeiSha1 = GeneralStatInfo.getImeiSha1();
        if (TextUtils.isEmpty(imeiSha1)){
            // IMEI SHA1 为空时改用 UnionId 上送
            imeiSha1 = GeneralStatInfo.getUnionId();
        }

        // The same channel id fills three argument positions, and the fixed version string
        // SDK_MI_BASIC_1.0.0 is sent alongside the user agent.
        RestClient.login(appId, imeiSha1, channel, ip,
                imsi, "SDK_MI_BASIC_1.0.0",
                GeneralStatInfo.getUa(), channel, imeiMd5,
                channel, new RequestListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            c_2.a(TAG, "getSession success");
                            JSONObject jsonObj = new JSONObject(resultJson);
                            // optString turns a numeric 200 in the JSON into "200", so both forms
                            // match. A missing retCode gives an empty string and goes to onError.
                            String retCode = jsonObj.optString("retCode");
                            if (TextUtils.equals(retCode, "200")) {
                                if (listener != null) {
                                    // Missing fields reach onComplete as empty strings rather than
                                    // null, because optString defaults to "".
                                    String fuid = jsonObj.optString("fuid");
                                    String sessionId = jsonObj.optString("session");
                                    String openId = jsonObj.optString("openId");
                                    listener.onComplete(fuid, sessionId, openId);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError("getSession retCode : " + retCode);
                                }
                            }
                        } catch (Exception e) {
                            // A malformed body lands here. So does an exception thrown by the
                            // listener's own onComplete, which means onError can then follow
                            // onComplete for the same call.
                            e.printStackTrace();
                            // 异常
                            if (listener != null) {
                                listener.onError("getSession exception : " + e.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        c_2.a(TAG, "getSession error " + error);
                        error.printStackTrace();
                        // Volley failures reach the caller the same way, carrying the error's
                        // message text.
                        if (listener != null) {
                            listener.onError("getSession error : " + error.getMessage());
                        }
                    }
                });
    }

}
