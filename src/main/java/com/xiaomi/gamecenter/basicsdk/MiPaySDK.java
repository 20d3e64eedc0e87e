/*
 * Process-wide entry point for starting a payment screen, and init must run before anything else.
 * init stores the app identity and context, starts the helper clients, loads a config file and, in
 * anonymous mode, requests a session. The four pay methods differ only in the PayType they pass to
 * basePay. basePay checks the network and uid, requests permissions, gets an id for the callback
 * and launches PayActivity with the app info and purchase in a bundle. updateToken replaces the
 * stored pay tokens.
 */
package com.xiaomi.gamecenter.basicsdk;

import sdk.lib.core.util.ConfigLoader;
import sdk.lib.core.util.exception.ConfigException;
import sdk.lib.core.util.log.Logger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mi.milink.sdk.base.MilinkClient;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.log.SdkLog;
import com.xiaomi.gamecenter.basicsdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.basicsdk.pay.activity.PayActivity;
import com.xiaomi.gamecenter.basicsdk.pay.http.RestClient;
import com.xiaomi.gamecenter.basicsdk.pay.model.CallModel;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayAppInfo;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayType;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.Purchase;
import com.xiaomi.gamecenter.basicsdk.pay.utils.AuthenticationManager;
import com.xiaomi.gamecenter.basicsdk.token.PayServiceTokenUtil;
import com.xiaomi.gamecenter.sdk.GeneralStatInfo;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.gamecenter.sdk.utils.DUtils;
import com.xiaomi.gamecenter.sdk.utils.MiUtils;
import com.xiaomi.gamecenter.sdk.utils.PermissionUtils;
import com.xiaomi.gamecenter.sdk.utils.ToastUtil;

import java.io.File;

class MiPaySDK {
    private static final String TAG = "MiSDK.PaySDK";
    /**
     * Created lazily by getInstance and then reused, so every caller shares the values stored by
     * init.
     */
    private static MiPaySDK sInstance;
    private Context mContext;
    private int mMilinkAppId;
    private String mAppid;
    private String mAppkey;
    /**
     * When true, init opens an anonymous session, and basePay sends purchases without a uid
     * instead of demanding one.
     */
    private boolean mAnonymousLogin = false;
    private static final String TOAST_UID_IS_NULL = "uid为空，请先登录";
    private static final String TOAST_PLEASE_CHECK_NETWORK = "请检查网络";
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private MiPaySDK() {
    }

    /**
     * The second null check runs under the class lock, so a thread that waited for the lock does
     * not build a second instance.
     */
    public static MiPaySDK getInstance() {
        if (sInstance == null) {
            synchronized (MiPaySDK.class) {
                if (sInstance == null) {
                    sInstance = new MiPaySDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * The fields are assigned before the helpers start because milinkInit reads mMilinkAppId and
     * mContext through getMilinkAppInfo. A second call overwrites the fields, but milinkInit then
     * skips a client that is already initialized.
     */
    public void init(Context context, int milinkAppId, String appId, String appKey, boolean anonymousLogin) {
        mContext = context;
        mMilinkAppId = milinkAppId;
        mAppid = appId;
        mAppkey = appKey;
        mAnonymousLogin = anonymousLogin;

        Client.init(context);
        ToastUtil.init(context);
        GeneralStatInfo.init(context, appId, 0, "SDK_MI_BASIC_1.0.0");
        milinkInit(context);
        RestClient.init(context);
        try {
            // Reads MiSDK.PaySDK.cfg from the app's files directory. A ConfigException is only
            // printed, and init carries on.
            ConfigLoader.load(context, new File(context.getFilesDir(), TAG + ".cfg"));
        } catch (ConfigException e) {
            e.printStackTrace();
        }
        if (mAnonymousLogin) {
            anonymousLogin(context, appId);
        }
    }

    private void anonymousLogin(Context context, String appId) {
        // The listener only logs the outcome; nothing it receives is stored on this object.
        AuthenticationManager.getInstance().getSession(context, appId,
                new AuthenticationManager.IAuthenticationListener() {
                    @Override
                    public void onComplete(String uid, String session, String token) {
                        Logger.info(TAG, "AnonymousLogin success : " + uid + "," + token + "," + uid);
                    }

                    @Override
                    public void onError(String msg) {
                        Logger.info(TAG, "AnonymousLogin fail : " + msg);
                    }
                });
    }

    private void milinkInit(Context context) {
        if (!SDKConfig.isMilink()) {
            return;
        }
        if (MilinkClient.isInitialized()) {
            return;
        }
        MilinkClient.init(context, getMilinkAppInfo());
        if (SDKConfig.isPrintLog()) {
            SdkLog.getInstance().setLogLevel(63);
        }
    }

    /**
     * Depends on init having set mContext and mMilinkAppId. The release channel is TEST when
     * either SDKConfig.isTest() or the DUtils check on MILINK_TEST with TRUE holds; otherwise it
     * is RELEASE.
     */
    public ClientAppInfo getMilinkAppInfo() {
        ClientAppInfo.Builder builder = new ClientAppInfo.Builder(mMilinkAppId);
        builder.setAppName("misdk.pay");
        builder.setPackageName(mContext.getPackageName());
        boolean isTest = DUtils.is(mContext, "MILINK_TEST", "TRUE");
        if (SDKConfig.isTest() || isTest) {
            Logger.debug(TAG, "milink TEST");
            builder.setReleaseChannel("TEST");
        } else {
            Logger.debug(TAG, "milink RELEASE");
            builder.setReleaseChannel("RELEASE");
        }
        builder.setVersionName("SDK_MI_BASIC_1.0.0");
        builder.setVersionCode(10000);
        builder.setLanguageCode(1);

        return builder.build();
    }

    /**
     * A failed network or uid check shows a toast and returns without calling the callback, so the
     * caller gets no result in those cases.
     */
    private void basePay(Activity activity, Purchase purchase, PayResultCallback callback, PayType payType) {
        if (!MiUtils.checkNetworkStatus(activity)) {
            ToastUtil.postShow(TOAST_PLEASE_CHECK_NETWORK);
            return;
        }
        if (mAnonymousLogin) {
            purchase.setUid(null);
        } else {
            if (TextUtils.isEmpty(purchase.getUid())) {
                ToastUtil.postShow(TOAST_UID_IS_NULL);
                return;
            }
        }

        // The flow does not branch on this call, so the pay screen starts right after it.
        PermissionUtils.checkAndRequestPermission(activity, PERMISSIONS);

        try {
            Intent intent = new Intent(activity, PayActivity.class);
            PayAppInfo appinfo = new PayAppInfo();
            appinfo.setAppid(mAppid);
            appinfo.setAppkey(mAppkey);
            // The callback is not put in the bundle; only the id that CallModel.add returns for it
            // travels inside PayAppInfo.
            appinfo.setCallId(CallModel.add(callback));
            appinfo.setPayType(payType.getValue());
            appinfo.setMilinkAppid(mMilinkAppId);
            Bundle bundle = new Bundle();
            // putSerializable needs Serializable values, so PayAppInfo and Purchase have to keep
            // implementing it.
            bundle.putSerializable("_appinfo", appinfo);
            bundle.putSerializable("_purchase", purchase);
            intent.putExtra("_bundle", bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.info(TAG, "wxPay error", e);
        }
    }

    /**
     * Like the other pay methods, this only selects the PayType; every check happens in basePay.
     */
    void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        basePay(activity, purchase, callback, PayType.WXWAP);
    }

    void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        basePay(activity, purchase, callback, PayType.ALI);
    }

    void aliV2Pay(Activity activity, Purchase purchase, PayResultCallback callback) {
        basePay(activity, purchase, callback, PayType.ALIV2APP);
    }

    void qqPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        basePay(activity, purchase, callback, PayType.QQWAP);
    }

    /**
     * Clears what is stored for the old service token before saving the new pair, so the save is
     * the last write.
     */
    void updateToken(Context context, String serviceToken, String securityServiceToken) {
        PayServiceTokenUtil.clearToken(context, serviceToken);
        PayServiceTokenUtil.savePayToken(context, securityServiceToken, serviceToken);
    }
}
