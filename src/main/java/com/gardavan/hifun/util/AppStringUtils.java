package com.gardavan.hifun.util;

import android.text.TextUtils;

public class AppStringUtils {

    /**
     * True when the text has something other than blanks.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0;
    }
}
