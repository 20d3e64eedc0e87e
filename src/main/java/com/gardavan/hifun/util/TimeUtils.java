/*
 * Formats epoch-millisecond timestamps with SimpleDateFormat in the default locale and time zone,
 * creating a new formatter on every call. It also turns a timestamp into "time ago" text using
 * fixed unit lengths, and renders durations as mm:ss or hh:mm:ss.
 */
package com.gardavan.hifun.util;

import android.content.Context;

import com.gardavan.hifun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Public and mutable, so changing it changes the output of every later formatDateTime call.
     */
    public static String defaultPattern = "MM-dd HH:mm";

    public static String formatDateTimeWithSeconds(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(date);
    }

    public static String formatDateTime(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(defaultPattern, Locale.getDefault());
        return format.format(date);
    }

    public static String formatDateWithPattern(String pattern, long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 将时间戳转化成时间
     */
    public static String formatTimeAgo(Context context, long timeStamp) {
        // Compares from the largest unit down using strict >. 90 minutes is 5,400,000ms, which
        // gives "1" plus hours_ago. Exactly 60s, or a future timestamp with a negative difference,
        // gives just_moment. Because a year here is 372 days, 365 days shows as 11 months.
        Date date = new Date(timeStamp);
        long now = new Date().getTime();
        long sub = now - date.getTime();
        if (sub > YEAR_MILLIS) {
            return (sub / YEAR_MILLIS) + context.getString(R.string.years_ago);
        } else if (sub > MONTH_MILLIS) {
            return (sub / MONTH_MILLIS) + context.getString(R.string.mouths_ago);
        } else if (sub > DAY_MILLIS) {
            return (sub / DAY_MILLIS) + context.getString(R.string.days_ago);
        } else if (sub > HOUR_MILLIS) {
            return (sub / HOUR_MILLIS) + context.getString(R.string.hours_ago);
        } else if (sub > MINUTE_MILLIS) {
            return (sub / MINUTE_MILLIS) + context.getString(R.string.minutes_ago);
        } else {
            return context.getString(R.string.just_moment);

        }
    }

    /**
     * 把毫秒转换成:时分秒的格式
     */
    public static String formatElapsed(long millis) {
        // Sub-second parts are truncated and hours are unbounded. 3,725,000ms is 3725s, giving 1h
        // 2m 5s, which formats as "01:02:05"; 65,000ms formats as "01:05".
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = ((seconds % 3600) / 60);
        long s = ((seconds % 3600) % 60);
        String hStr = String.valueOf(h);
        String mStr = String.valueOf(m);
        String sStr = String.valueOf(s);
        if (h < 10) {
            hStr = "0" + hStr;
        }
        if (m < 10) {
            mStr = "0" + mStr;
        }
        if (s < 10) {
            sStr = "0" + sStr;
        }

        // The hours field is shown only when it is nonzero.
        if (hStr.equals("00")) {
            return mStr + ":" + sStr;
        } else {
            return hStr + ":" + mStr + ":" + sStr;
        }
    }

    /**
     * Month and year are fixed lengths of 31 days and 12 × 31 = 372 days, not calendar lengths.
     */
    private static final long MINUTE_MILLIS = 60 * 1000;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final long MONTH_MILLIS = 31 * DAY_MILLIS;
    private static final long YEAR_MILLIS = 12 * MONTH_MILLIS;
}
