/*
 * Builds a device description bean for the data SDK. It draws on the Android release, the ROM
 * type, the app locale, the time zone, the OAID, hashed device and MAC identifiers and the
 * URL-encoded user agent. Any error while collecting these is printed and the method returns null,
 * so callers must handle a null result.
 */
package com.gardavan.hifun.report;

import android.content.res.Resources;
import android.os.Build;

import com.gardavan.hifun.HiFunApp;
import com.xiaomi.gamecenter.common.phone.DeviceInfo;
import com.xiaomi.gamecenter.common.phone.OSInfo;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.utils.IdentifierManager;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoReporter {

    public static HBean buildDeviceInfo() {
        try {
            HBean deviceInfo = new HBean();
            deviceInfo.setAndroid(Build.VERSION.RELEASE);
            OSInfo.ROM rom = OSInfo.getRomType();
            // Joins the ROM name, base version and version with '|', leaving out a negative base
            // version or a null version; for example, base 9 with a null version gives NAME|9.
            String os = rom.name() + (rom.getBaseVersion() < 0 ? "" : "|" + rom.getBaseVersion()) + (rom.getVersion() == null ? "" : "|" + rom.getVersion());
            deviceInfo.setOs(os);
            Resources resources = HiFunApp.getAppContext().getResources();
            // Language and region come from the app resources' configuration locale.
            Locale locale = resources.getConfiguration().locale;
            deviceInfo.setOaid(IdentifierManager.getOAID(HiFunApp.getAppContext()));

            deviceInfo.setLang(locale.getLanguage());
            deviceInfo.setRegion(locale.getCountry());
            // Short, non-daylight display name of the default time zone.
            deviceInfo.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            deviceInfo.setImeiMd5(DeviceInfo.getInstance().getImeiMD5());
            deviceInfo.setImeiSha1(DeviceInfo.getInstance().getImei());
            deviceInfo.setImeiSha2(DeviceInfo.getInstance().getImei256());
            deviceInfo.setMacMd5(DeviceInfo.getInstance().getMacMD5());
            // URL-encodes the user agent as UTF-8; the checked exception the encoder declares is
            // caught below.
            deviceInfo.setUa(URLEncoder.encode(DeviceInfo.getInstance().getUA(), "UTF-8"));
            deviceInfo.setClientVersion("1.0.09");
            deviceInfo.setUnionId("");
            deviceInfo.setDeviceType("0");
            return deviceInfo;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
