/*
 * Gathers hashed and encrypted device identifiers plus a build description once per process, and
 * keeps them in fields read through getters. init builds the single instance. The constructor
 * first loads each identifier from PhoneInfoConfig's cache, then recomputes only the empty ones
 * from the telephony device ID, the wlan0 hardware address and the Android ID. New values are
 * written back, and the cache is saved once if anything changed. getInstance returns null until
 * init has run, and if PhoneInfoConfig has no instance every identifier stays null.
 */
package com.xiaomi.gamecenter.common.phone;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.common.encry.Base64;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.MD5;
import com.xiaomi.gamecenter.common.encry.RSAUtils;
import com.xiaomi.gamecenter.common.encry.SHA;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
    private static volatile DeviceInfo sInstance;

    private static final String RSA_KEY = "YOUR_RSA_PRIVATE_KEY";

    private String mImei;
    private String mImeiRSA;
    private String mImeiMD5;
    private String mMacMD5;
    private String mImei256;
    private String mAndroidId;
    private String mUA;

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    private void initDeviceInfo(Context context) {
        if (null == PhoneInfoConfig.getInstance()) {
            return;
        }

        // Cached values are read first, so the permission-dependent lookups below run only for
        // values that are still missing.
        mImei = PhoneInfoConfig.getInstance().Get("imei_local_cache_key", null);
        mImeiMD5 = PhoneInfoConfig.getInstance().Get("imei_md5_local_cache_key", null);
        mImeiRSA = PhoneInfoConfig.getInstance().Get("imei_rsa_local_cache_key_1", null);
        mMacMD5 = PhoneInfoConfig.getInstance().Get("mac_md5_local_cache_key", null);
        mImei256 = PhoneInfoConfig.getInstance().Get("imei_256_local_cache_key", null);
        mAndroidId = PhoneInfoConfig.getInstance().Get("android_id_local_cache_key", null);

        boolean dirty = false;
        // If any one of the four device-ID values is missing, all four are recomputed from the
        // same fresh ID.
        if (TextUtils.isEmpty(mImei) || TextUtils.isEmpty(mImeiMD5) || TextUtils.isEmpty(mImeiRSA) || TextUtils.isEmpty(mImei256)) {
            String strImel = null;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    strImel = telephonyManager.getDeviceId();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // An empty ID or this all-zero string leaves the four values as they were, possibly
            // null, and sets no dirty flag.
            if (!TextUtils.isEmpty(strImel) && !TextUtils.equals(strImel, "000000000000000")) {
                mImei = SHA.miuiSHA1(strImel);
                PhoneInfoConfig.getInstance().Set("imei_local_cache_key", mImei);
                mImeiMD5 = MD5.getMD5(strImel.getBytes());
                PhoneInfoConfig.getInstance().Set("imei_md5_local_cache_key", mImeiMD5);
                mImei256 = SHA.getSHA256(strImel);
                PhoneInfoConfig.getInstance().Set("imei_256_local_cache_key", mImei256);
                try {
                    // encryByRSA catches its own errors and returns null. mImeiRSA can then be
                    // empty while the other three are set, which makes the next init recompute all
                    // four.
                    mImeiRSA = encryByRSA(strImel);
                    PhoneInfoConfig.getInstance().Set("imei_rsa_local_cache_key_1", mImeiRSA);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dirty = true;
            }
        }

        if (TextUtils.isEmpty(mMacMD5)) {
            mMacMD5 = getMacMD5(context);
            if (!TextUtils.isEmpty(mMacMD5)) {
                PhoneInfoConfig.getInstance().Set("mac_md5_local_cache_key", mMacMD5);
                dirty = true;
            }
        }

        if (TextUtils.isEmpty(mAndroidId)) {
            mAndroidId = getAndroidId(context);
            if (!TextUtils.isEmpty(mAndroidId)) {
                PhoneInfoConfig.getInstance().Set("android_id_local_cache_key", mAndroidId);
                dirty = true;
            }
        }

        // SaveNow runs at most once, only after a new value was stored, so a fully cached start
        // writes nothing.
        if (dirty) {
            PhoneInfoConfig.getInstance().SaveNow();
        }
    }

    private DeviceInfo(Context context) {
        initDeviceInfo(context);
        initOterInfo();
    }

    private void initOterInfo() {
        mUA = getPhoneUA();
    }

    private String getPhoneUA() {
        // Produces a string such as manufacturer|model|display|30|device, with SDK_INT appended as
        // a decimal number.
        StringBuffer sb = new StringBuffer();
        sb.append(Build.MANUFACTURER); // 手机厂商
        sb.append("|");
        sb.append(Build.MODEL);// 手机型号
        sb.append("|");
        sb.append(Build.DISPLAY); // 操作系统
        sb.append("|");
        sb.append(Build.VERSION.SDK_INT); // 操作系统API
        sb.append("|");
        sb.append(Build.DEVICE); // 设备代号

        return sb.toString();
    }

    public static void init(Context context) {
        if (null == sInstance) {
            sInstance = new DeviceInfo(context);
        }
    }

    /**
     * Encrypts the raw ID bytes with RSA_KEY through RSAUtils and Base64-encodes the result. Null
     * input or any exception yields null.
     */
    private static String encryByRSA(String strImei) {
        if (strImei == null) {
            return null;
        }

        try {
            byte[] b = RSAUtils.encryptByPrivateKey(strImei.getBytes(), RSA_KEY);
            return Base64.encode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getMacMD5(Context context) {
        String strMacMD5 = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            // wifiInfo only gates the lookup; the address itself comes from getMacAddr.
            if (wifiInfo != null) {
                String mac = getMacAddr();
                // The address is hashed only when it is nonempty and differs from the fallback
                // that getMacAddr returns when it finds no usable interface.
                if (!TextUtils.isEmpty(mac) && !TextUtils.equals(mac, "02:00:00:00:00:00")) {
                    strMacMD5 = MD5.getMD5(mac.getBytes());
                }
            }
        }
        return strMacMD5;
    }

    private static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only an interface named wlan0 (case-insensitive) is used, and the first match
                // decides the result.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes {0x1A,
                    // 0x2B} give "1A:2B:" before the trailing colon is trimmed.
                    res1.append(String.format("%02X:", b));
                }

                // This guard keeps a zero-length address from causing a delete at index -1.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This value is reached when no wlan0 exists or listing interfaces throws.
        return "02:00:00:00:00:00";
    }

    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // On an exception the empty default is kept; initDeviceInfo treats that as missing and
            // retries on the next start.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    public String getImei() {
        // Holds the SHA.miuiSHA1 hash of the device ID rather than the raw ID, or null if neither
        // the cache nor the lookup supplied one.
        return mImei;
    }

    public String getImeiMD5() {
        return mImeiMD5;
    }

    public String getImeiRSA() {
        return mImeiRSA;
    }

    public String getMacMD5() {
        return mMacMD5;
    }


    public String getImei256() {
        return mImei256;
    }

    public String getAndroidId() {
        return mAndroidId;
    }

    public String getUA() {
        return mUA;
    }

}
