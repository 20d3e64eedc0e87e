/*
 * Static entry point that sets up the SDK once per process, then starts logins, captcha requests,
 * payments and token refreshes. init stores the AppInfo in the shared static appInfo field and
 * configures logging, Client, toasts and the optional MilinkClient. It then sets up each social
 * OAuth helper whose app id is set, and finally MiPaySDK. Every other method reads appInfo, so
 * init must run first. Login methods register the caller's callback in CallbackHolder and pass the
 * returned id to LoginActivity in an intent, while captcha and token refresh run their network
 * calls on AsyncTask worker threads.
 */
package com.xiaomi.gamecenter.basicsdk;

import mi.sdk.base.util.log.MiLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.mi.milink.sdk.data.ClientAppInfo;
import com.xiaomi.gamecenter.basicsdk.account.qq.QQOAuth;
import com.xiaomi.gamecenter.basicsdk.account.weibo.WeiboOAuth;
import com.xiaomi.gamecenter.basicsdk.account.wx.WXOAuth;
import com.xiaomi.gamecenter.basicsdk.callback.MiCallback;
import com.xiaomi.gamecenter.basicsdk.login.LoginActivity;
import com.xiaomi.gamecenter.basicsdk.model.MiAccountInfo;
import com.xiaomi.gamecenter.basicsdk.model.MiTokenInfo;
import com.xiaomi.gamecenter.basicsdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.account.AccountType;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.http.HttpApi;
import com.xiaomi.gamecenter.sdk.protocol.http.HttpResponse;
import com.xiaomi.gamecenter.sdk.protocol.http.entity.TokenResModel;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.gamecenter.sdk.utils.DUtils;
import com.xiaomi.gamecenter.sdk.utils.ToastUtil;

import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class MiSDK {
    /**
     * Set only after init completes, so a second call returns early; if init throws part-way it
     * stays false and init can be attempted again.
     */
    private static boolean initialized = false;
    /**
     * Shared by every method below and sent to LoginActivity in each login intent; null until init
     * runs.
     */
    static AppInfo appInfo;
    private MiSDK() {
    }
    public static void init(Application app, AppInfo info, InitListener listener) {
        if (initialized) {
            MiLog.debug("MiSDK has been initialized.");
            return;
        }
        // Stored before milinkInit because getMilinkAppInfo's caller reads
        // appInfo.getMilinkAppId() from this field.
        appInfo = info;
        // Log output is switched on only when DUtils.hasDcfg reports true for the application.
        MiLog.enabled = DUtils.hasDcfg(app);
        Client.init(app);
        ToastUtil.init(app, ToastUtil.Mode.REPLACEABLE);
        milinkInit(app);

        // Each OAuth helper has its own try catching Throwable, so a failure in one provider,
        // including an Error such as a missing class, is printed and skipped without stopping the
        // other providers or payment setup.
        try {
            // A null or empty WX app id skips this provider, since TextUtils.isEmpty treats both
            // as empty; the QQ and Weibo blocks follow the same rule.
            if (!TextUtils.isEmpty(info.getWxAppId())) {
                MiLog.info("weixin init");
                WXOAuth.getInstance().init(app, info);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(info.getQqAppId())) {
                MiLog.info("qq init");
                QQOAuth.getInstance().init(app, info);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(info.getWeiboAppKey())) {
                MiLog.info("weibo init");
                WeiboOAuth.getInstance().init(app, info);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Not wrapped in a try, so an exception here leaves init before the listener runs and
        // before initialized is set.
        MiPaySDK.getInstance().init(app, appInfo.getMilinkAppId(), appInfo.getMiAppId(), appInfo.getMiAppKey(), false);

        // The listener is optional and is called synchronously on the calling thread, before
        // initialized becomes true.
        if (null != listener) {
            listener.onInitComplete();
        }
        initialized = true;
    }

    private static void milinkInit(Application app) {
        // Skipped entirely when SDKConfig.setMilink(false) was called before init.
        if (!SDKConfig.isMilink()) {
            return;
        }
        try {
            // The test channel is chosen when SDKConfig test mode is on or when DUtils.is reports
            // MILINK_TEST as TRUE for the app.
            final boolean IS_TEST_SERVICE = DUtils.is(app, "MILINK_TEST", "TRUE");
            com.mi.milink.sdk.base.MilinkClient.init(app, getMilinkAppInfo(app, appInfo.getMilinkAppId(), SDKConfig.isTest() || IS_TEST_SERVICE));

            if(DUtils.hasDcfg(app)){
                com.mi.milink.sdk.log.SdkLog.getInstance().setLogLevel(63);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the app description for MilinkClient from the package manager; if the package lookup
     * fails, the defaults remain: name "MiSDK", a null version name and version code 100.
     */
    private static ClientAppInfo getMilinkAppInfo(Context context, int appId, boolean test) {
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        PackageInfo pi;
        String appName = "MiSDK";
        String appVersionName = null;
        long appVersionCode = 100;
        try {
            ai = pm.getApplicationInfo(pkgName, 0);
            pi = pm.getPackageInfo(pkgName, 0);
            appName = (String) pm.getApplicationLabel(ai);
            appVersionName = pi.versionName;
            // versionCode is an int, widened to long here and narrowed back for the builder, so
            // its value passes through unchanged.
            appVersionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ClientAppInfo.Builder aBuilder = new ClientAppInfo.Builder(appId);
        aBuilder.setAppName(appName);
        aBuilder.setPackageName(pkgName);
        // test selects the "TEST" release channel, otherwise "RELEASE".
        if (!test) {
            aBuilder.setReleaseChannel("RELEASE");
        } else {
            aBuilder.setReleaseChannel("TEST");
        }
        aBuilder.setVersionName(appVersionName);
        aBuilder.setVersionCode((int) appVersionCode);
        aBuilder.setLanguageCode(1);
        return aBuilder.build();
    }

    /**
     * Starts LoginActivity in WX mode; the result arrives later through the callback stored in
     * CallbackHolder under the call_id extra. The account type travels as an enum ordinal, so
     * LoginActivity must decode it with the same AccountType order. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context such as the Application start it. If startActivity throws, the error is
     * printed and this method does not call the callback.
     */
    public static void loginWX(Context context, MiCallback<MiAccountInfo> miCallback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("account_type", AccountType.AccountType_WX.ordinal());
            intent.putExtra("app_info", appInfo);
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(miCallback)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loginWX, using the QQ account type.
     */
    public static void loginQQ(Context context, MiCallback<MiAccountInfo> miCallback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("account_type", AccountType.AccountType_QQ.ordinal());
            intent.putExtra("app_info", appInfo);
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(miCallback)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loginWX, using the WB account type.
     */
    public static void loginWeibo(Context context, MiCallback<MiAccountInfo> miCallback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("account_type", AccountType.AccountType_WB.ordinal());
            intent.putExtra("app_info", appInfo);
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(miCallback)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a captcha for the phone number on an AsyncTask: the network call runs in
     * doInBackground, and the callback fires from onPostExecute on the main thread.
     */
    public static void getCaptcha(final Context context, final String phoneNum, final MiCallback<Integer> callback) {
        new AsyncTask<Void, Void, PhoneProto.GetCaptchaRsp>() {
            protected PhoneProto.GetCaptchaRsp doInBackground(Void... voids) {
                // A number without the +86 prefix gets it added, e.g. "13800000000" becomes
                // "+8613800000000", while "+8613800000000" passes through unchanged.
                String phone = phoneNum.startsWith("+86") ? phoneNum : "+86" + phoneNum;
                PhoneProto.GetCaptchaRsp resp = MessageFactory.MilinkGetCaptcha(context, appInfo, phone);
                return resp;
            }


            protected void onPostExecute(PhoneProto.GetCaptchaRsp getCaptchaRsp) {
                super.onPostExecute(getCaptchaRsp);

                // Success needs a non-null response with retCode 0 and reports 0; otherwise the
                // callback gets code 11008 with the response's string form, which is "null" when
                // nothing came back.
                if (getCaptchaRsp != null && getCaptchaRsp.getRetCode() == 0) {
                    callback.onSuccess(0);
                } else {
                    callback.onFail(11008, "" + getCaptchaRsp);
                }
            }
        }.execute();
    }

    /**
     * Same flow as the social logins, with the CAPTCHA account type and the phone and captcha
     * added as extras; unlike getCaptcha, no +86 prefix is added here.
     */
    public static void loginByPhone(Context context, String phone, String captcha, MiCallback<MiAccountInfo> miCallback) {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("account_type", AccountType.AccountType_CAPTCHA.ordinal());
            intent.putExtra("app_info", appInfo);
            intent.putExtra("call_id", Long.valueOf(CallbackHolder.add(miCallback)));
            intent.putExtra("phone", phone);
            intent.putExtra("captcha", captcha);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payment methods delegate directly to the MiPaySDK singleton that init configured.
     */
    public static void wxPay(Activity activity, Purchase purchase, PayResultCallback resultCallback) {
        MiPaySDK.getInstance().wxPay(activity, purchase, resultCallback);
    }

    @Deprecated
    public static void aliPay(Activity activity, Purchase purchase, PayResultCallback resultCallback) {
        MiPaySDK.getInstance().aliPay(activity, purchase, resultCallback);
    }

    public static void aliV2Pay(final Activity activity, final Purchase purchase, PayResultCallback resultCallback) {
        MiPaySDK.getInstance().aliV2Pay(activity, purchase, resultCallback);
    }

    public static void qqPay(final Activity activity, final Purchase purchase, final PayResultCallback resultCallback) {
        MiPaySDK.getInstance().qqPay(activity, purchase, resultCallback);
    }

    /**
     * Delegates to MiPaySDK; no AppInfo or callback is involved.
     */
    public static void updateToken(Context context, String uid, String ssoToken) {
        MiPaySDK.getInstance().updateToken(context, uid, ssoToken);

    }

    /**
     * Refreshes a service token over HTTP on an AsyncTask; unlike getCaptcha, the callback runs
     * inside doInBackground on the worker thread, so any UI work in it must switch to the main
     * thread itself.
     */
    public static void refreshToken(final Context context, final long uid, final String ssoToken, final MiCallback<MiTokenInfo> callback) {
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    HttpResponse<TokenResModel> resp = HttpApi.getInstance().reqRefreshToken(context, appInfo.getMilinkAppId(), uid, ssoToken);
                    // Success requires code 0; the uid in the result is taken from the response,
                    // which shadows the uid parameter here.
                    if (resp != null && resp.getCode() == 0) {
                        String token = resp.getData().getServiceToken();
                        long uid = resp.getData().getUid();
                        MiTokenInfo tokenInfo = new MiTokenInfo();
                        tokenInfo.setUid(uid);
                        tokenInfo.setServiceToken(token);
                        callback.onSuccess(tokenInfo);
                    } else {
                        // Failure reports 11009 with the response code, or "resp is null" when no
                        // response came back.
                        callback.onFail(11009, "resp is " + (resp == null ? null : resp.getCode()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(11009, e.getMessage());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Blocking variant for worker threads; being static synchronized, concurrent calls run one at
     * a time. It returns null on a null response, a non-zero code or an exception, instead of
     * reporting an error code.
     */
    public static synchronized MiTokenInfo refreshTokenSync(final Context context, final long uid, final String sToken) {
        // Comparing against the main Looper's thread rejects UI-thread calls, where this blocking
        // network request would stall the app.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Can not invoke in main thread.");
        }
        try {
            HttpResponse<TokenResModel> resp = HttpApi.getInstance().reqRefreshToken(context, appInfo.getMilinkAppId(), uid, sToken);
            if (resp != null && resp.getCode() == 0) {
                String token = resp.getData().getServiceToken();
                long newUid = resp.getData().getUid();
                MiTokenInfo tkInfo = new MiTokenInfo();
                tkInfo.setUid(newUid);
                tkInfo.setServiceToken(token);
                return tkInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
