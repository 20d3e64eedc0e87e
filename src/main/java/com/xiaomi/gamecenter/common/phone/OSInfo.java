package com.xiaomi.gamecenter.common.phone;

import android.text.TextUtils;

import com.xiaomi.gamecenter.common.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells the vendor ROM from its system properties. Read once, on the first getRomType.
 */
public class OSInfo {

    public enum ROM {
        MIUI, EMUI, Other;

        private int baseVersion = -1;
        private String version;

        /**
         * The leading number of the version, -1 when unknown.
         */
        public int getBaseVersion() {
            return baseVersion;
        }

        /**
         * The version text as the ROM reports it, null when unknown.
         */
        public String getVersion() {
            return version;
        }
    }

    private static ROM sRom;

    public static synchronized ROM getRomType() {
        if (sRom != null) {
            return sRom;
        }
        String miui = CommonUtils.getSystemStringProperties("ro.miui.ui.version.name");
        String emui = CommonUtils.getSystemStringProperties("ro.build.version.emui");
        ROM rom;
        String version;
        if (!TextUtils.isEmpty(miui)) {
            rom = ROM.MIUI;
            version = miui;
        } else if (!TextUtils.isEmpty(emui)) {
            rom = ROM.EMUI;
            version = emui;
        } else {
            rom = ROM.Other;
            version = null;
        }
        rom.version = version;
        if (version != null) {
            Matcher m = Pattern.compile("(\\d+)").matcher(version);
            if (m.find()) {
                rom.baseVersion = Integer.parseInt(m.group(1));
            }
        }
        sRom = rom;
        return rom;
    }
}
