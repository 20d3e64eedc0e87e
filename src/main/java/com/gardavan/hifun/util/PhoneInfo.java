/*
 * Collects device identifiers and a device description into static fields for the whole app. The
 * IMEI MD5, IMEI SHA1 and OAID getters follow the same chain: use the in-memory value, else the
 * one stored in PrefsStore, else ask the system or SDK, saving only non-empty results and falling
 * back to "0". Because "0" counts as missing, a later call runs the chain again. init warms all
 * four caches in order, and only getImeiMd5 is guarded by lock.
 */
package com.gardavan.hifun.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.gardavan.hifun.HiFunApp;
import com.xiaomi.gamecenter.common.phone.DeviceInfo;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.IdentifierManager;

public class PhoneInfo {

    public  static String device = "";
    //IMEI
    public static String imeiMd5 = "";
    //IMEI
    public static String imeiSha1 = "";
    //OAID 广告标识
    public static String oaid = "";
    /**
     * Built once and not rebuilt while it is non-empty.
     */
    public static String deviceSignature = "";

    public static String model;

    private static final Object           lock                        = new Object();

    private PhoneInfo() {}

    public static void init(Context context) {

        getImeiMd5(context);
        getDeviceSignature();
        getImeiSha1();
        getOaid();
    }

    // OAID，广告标识
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid) || oaid.equals("0")) {
            // The stored value is checked first, so an OAID saved earlier is reused across
            // launches.
            oaid =  PrefsStore.getOaid();
            if (TextUtils.isEmpty(oaid)){
                // Uses the application context from HiFunApp, not a passed-in context.
                oaid = IdentifierManager.getOAID(HiFunApp.getAppContext());
                if(!TextUtils.isEmpty(oaid)) {
                    PrefsStore.setOaid(oaid);
                }
            }
            if(TextUtils.isEmpty(oaid)) {
                oaid = "0";
            }
        }
        Log.d("PhoneInfo:", "sOAID = " + oaid);
        return oaid;
    }

    // IMEI SHA1
    public static String getImeiSha1() {
        if (TextUtils.isEmpty(imeiSha1) || imeiSha1.equals("0")) {
            imeiSha1 = PrefsStore.getImeiSha1();
            if (TextUtils.isEmpty(imeiSha1)){
                imeiSha1 = DeviceInfo.getInstance().getImei();
                if (!TextUtils.isEmpty(imeiSha1)){
                    PrefsStore.setImeiSha1(imeiSha1);
                }
            }
            if (TextUtils.isEmpty(imeiSha1)) {
                imeiSha1 = "0";
            }
        }
        Log.d("PhoneInfo:", "sImeiSha1 = " + imeiSha1);
        return imeiSha1;
    }

    private static String getDeviceId(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (tm != null) {
            // Without READ_PHONE_STATE the lookup is skipped and "" is returned. A
            // SecurityException from getDeviceId is logged and also leaves "".
            int result = androidx.core.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                try {
                    deviceId =  tm.getDeviceId();
                } catch (SecurityException e) {
                    Log.w("PhoneInfo:", "getDeviceId unavailable", e);
                }
            }
        }
        return deviceId;
    }

    public static String getImeiMd5(Context context) {
        // Serialises callers so that two threads do not both compute and store the hash.
        synchronized (lock) {
            if (TextUtils.isEmpty(imeiMd5) || imeiMd5.equals("0")) {
                imeiMd5 = PrefsStore.getImeiMd5();
                if (TextUtils.isEmpty(imeiMd5)){
                    String deviceId = getDeviceId(context);
                    if (!TextUtils.isEmpty(deviceId)){
                        // Only the MD5 of the device ID is kept in memory and persisted.
                        imeiMd5 = StorageUtils.md5(deviceId);
                        PrefsStore.setImeiMd5(imeiMd5);
                    }
                }
                if (TextUtils.isEmpty(imeiMd5)) {
                    imeiMd5 = "0";
                }
            }
            Log.d("PhoneInfo:", "sImeiMd5 = " + imeiMd5);
            return imeiMd5;
        }
    }

    // 设备信息：厂商|型号|版本号|SDK版本|设备名
    public static String getDeviceSignature() {
        if (TextUtils.isEmpty(deviceSignature)) {
            StringBuffer sb = new StringBuffer();
            // Joins five fields with "|" in this order: manufacturer, model, build display id, SDK
            // level and device name.
            sb.append(StorageUtils.getSystemProperty("ro.product.manufacturer")).append("|")
                    .append(PhoneInfo.getModel()).append("|")
                    .append(StorageUtils.getSystemProperty("ro.build.display.id")).append("|")
                    .append(StorageUtils.getSystemProperty("ro.build.version.sdk")).append("|");
            if (TextUtils.isEmpty(device)) {
                // device is cached in its own public field and used as it is once set.
                device = StorageUtils.getSystemProperty("ro.product.device");
            }
            sb.append(device);
            deviceSignature = sb.toString();
        }
        return deviceSignature;
    }


    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            try {
                // Build.MODEL is read inside catches for linkage errors. Any failure or empty
                // value falls back to a system property.
                model = android.os.Build.MODEL;
            } catch (Exception e) {
                Log.w("", "", e);
            } catch (NoClassDefFoundError e) {
                Log.e("", "", e);
            } catch (NoSuchFieldError e) {
                Log.e("", "", e);
            } catch (NoSuchMethodError e) {
                Log.e("", "", e);
            }
            if (TextUtils.isEmpty(model)) {
                model = StorageUtils.getSystemProperty("ro.product.sModel");
            }
        }
        return model;
    }
}
