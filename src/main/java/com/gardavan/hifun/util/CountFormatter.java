/*
 * Formats a count as plain digits below 10000, otherwise as ten-thousands with a W suffix and at
 * most one truncated digit for the thousands.
 */
package com.gardavan.hifun.util;

public class CountFormatter {

    private static final int THOUSAND = 1000;

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        StringBuilder builder = new StringBuilder();
        // E.g. 12345 gives 1 and remainder 2345, hence "1.2W"; 10500 leaves 500, below THOUSAND,
        // hence "1W".
        long wan = count / 10000;
        builder.append(String.valueOf(wan));
        long thousand = count % 10000;
        if (thousand >= THOUSAND) {
            builder.append(".");
            long temp = thousand / THOUSAND;
            if (temp > 0) {
                builder.append(temp);
            } else {
                builder.append("1");
            }
        }
        builder.append("W");
        return builder.toString();
    }
}
