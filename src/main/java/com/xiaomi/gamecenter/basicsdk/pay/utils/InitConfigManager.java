/*
 * Requests init configuration through RestClient.init and keeps the Alipay per-payment and per-day
 * limits from a successful reply. The limits are written with a.a.a.a.c_2's b() instance under
 * fixed keys, and the getters read them back with the same keys. Each getter falls back to a
 * built-in default when b() gives null. A failed request, bad JSON or a non-positive limit leaves
 * earlier values in place. TextConfirmDialogFragment divides these integers by 100 for display.
 */
package com.xiaomi.gamecenter.basicsdk.pay.utils;

import a.a.a.a.c.c_2;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.http.RequestListener;
import com.xiaomi.gamecenter.basicsdk.pay.http.RestClient;
import com.xiaomi.gamecenter.basicsdk.utils.FileUtil;
import com.xiaomi.gamecenter.sdk.GeneralStatInfo;

import org.json.JSONObject;

/**
 * 通过Init 接口获取到的配置文件管理类
 *
 */
public class InitConfigManager {
    private static final String TAG = "MiSDK.InitConfigManager";

    /**
     * Setters and getters must use these same keys for a stored limit to be read back.
     */
    private static final String KEY_ALIPAY_SINGLE_LIMIT = "ALIPAY_SINGLE_LIMIT";
    private static final String KEY_ALIPAY_SINGLE_DAY_LIMIT = "ALIPAY_SINGLE_DAY_LIMIT";

    // 默认支付宝支付限额
    private static final int ALIPAY_SINGLE_LIMIT = 10000;
    /**
     * Fallback daily limit, shown by the dialog as 500.0, against 100.0 for the single limit.
     */
    private static final int ALIPAY_SINGLE_DAY_LIMIT = 50000;

    private static InitConfigManager sInstance;

    private InitConfigManager() {

    }

    public static InitConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (InitConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new InitConfigManager();
                }
            }
        }

        return sInstance;
    }

    public void initForConfig(final Context context, String appId, String appKey) {
        String channel = FileUtil.readChannelId(context);
        String ip = GeneralStatInfo.getImeiSha1();
        String imsi = GeneralStatInfo.getImsi();
        String imeiMd5 = GeneralStatInfo.getImeiMd5();
        String imeiSha1 = GeneralStatInfo.getImeiSha1();
        if (TextUtils.isEmpty(imeiSha1)){
            // IMEI SHA1 为空时改用 UnionId 上送
            imeiSha1 = GeneralStatInfo.getUnionId();
        }

        String ua = GeneralStatInfo.getUa();

        // The limits change only inside onSuccess below. initForConfig returns nothing, and its
        // caller is never told whether the request failed.
        RestClient.init(appId, appKey, context.getPackageName(), imeiSha1, channel, ip,
                imsi, "SDK_MI_BASIC_1.0.0",
                ua, channel, imeiMd5,
                channel, new RequestListener() {
                    @Override
                    public void onSuccess(String resultJson) {
                        try {
                            c_2.b(TAG, "initForConfig " + resultJson);
                            JSONObject jsonObj = new JSONObject(resultJson);
                            // optInt turns a missing or non-numeric retCode into 0, which takes
                            // the error branch.
                            int retCode = jsonObj.optInt("retCode");

                            if (retCode == 200) {
                                c_2.d("MiSDK", "get init success.");

                                // A default of -1 marks a missing key. With the > 0 checks below,
                                // a missing, zero or negative value keeps the earlier limit:
                                // alipaySingleLimit 20000 is saved, while 0 is ignored.
                                int singleLimit = jsonObj.optInt("alipaySingleLimit", -1);
                                int sigleDayLimit = jsonObj.optInt("alipaySingleDayLimit", -1);

                                // 如果没有设置，使用缺省值
                                if (singleLimit > 0) {
                                    setAlipaySingleLimit(singleLimit);
                                }

                                if (sigleDayLimit > 0) {
                                    setAlipaySingleDayLimit(sigleDayLimit);
                                }

                            } else {
                                String message = retCode + " : " + ResultCode.errorMap.get(retCode);
                                c_2.d("MiSDK", "Init error " + message);
                            }
                        } catch (Exception e) {
                            // Parse errors and any exception from the setters are swallowed here.
                            // A reply can therefore end up with the single limit saved and the
                            // daily limit not.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                    }
                });
    }

    // 获取支付宝支付的单笔限制
    public int getAlipaySingleLimit() {
        // When b() gives null, the hard default is returned. Otherwise the result is whatever the
        // instance's a() returns for this key and default.
        a.a.a.a.c_2 manager = a.a.a.a.c_2.b();
        if (manager != null) {
            return manager.a(KEY_ALIPAY_SINGLE_LIMIT, ALIPAY_SINGLE_LIMIT);
        }
        return ALIPAY_SINGLE_LIMIT;
    }

    // 获取支付宝支付的单日限制
    public int getAlipaySingleDayLimit() {
        a.a.a.a.c_2 manager = a.a.a.a.c_2.b();
        if (manager != null) {
            return manager.a(KEY_ALIPAY_SINGLE_DAY_LIMIT, ALIPAY_SINGLE_DAY_LIMIT);
        }
        return ALIPAY_SINGLE_DAY_LIMIT;
    }

    /**
     * The setters need b() to return an instance. A null one throws NullPointerException here,
     * which the catch in onSuccess absorbs.
     */
    final void setAlipaySingleLimit(int value) {
        a.a.a.a.c_2 manager = a.a.a.a.c_2.b();
        manager.b(KEY_ALIPAY_SINGLE_LIMIT, value);
    }

    final void setAlipaySingleDayLimit(int value) {
        a.a.a.a.c_2 manager = a.a.a.a.c_2.b();
        manager.b(KEY_ALIPAY_SINGLE_DAY_LIMIT, value);
    }
}
