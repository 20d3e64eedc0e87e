/*
 * Builds a URL query string from a map, with keys sorted by the default locale's Collator and
 * values URL-encoded as UTF-8.
 */
package com.gardavan.hifun.update;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class QueryStringBuilder {

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = params.keySet();
        ArrayList<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList, Collator.getInstance());
        for (String key : keyList) {
            // Null or empty keys are left out.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            sb.append(key).append("=");
            try {
                sb.append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (Exception e) {
                sb.append("");
            }
            sb.append("&");
        }
        int length = sb.length();
        // Removes the trailing '&'. For example, {b: "x y", a: "1"} gives a=1&b=x+y, and an empty
        // map gives "".
        if (length > 1) {
            sb.deleteCharAt(length - 1);
            return sb.toString();
        }
        return "";
    }

    private QueryStringBuilder() {
    }

}
