package com.xiaomi.gamecenter.basicsdk.pay.utils;

import a.a.a.a.c.c_2;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SchemeUtils {
    private static final String TAG = "MiSDK.SchemeUtils";
    private static final String SCHEME_ALIPAY = "alipay";
    private static final String SCHEME_HOST_OFFLINE = "offline";
    
    private static final String SHCEME = "migamesdk://";

    public static final String getSchemeAliRequestFrom(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        
        return SHCEME + appId + "/" + SCHEME_ALIPAY + "/request_from";
    }
    
    public static final String getSchemeAliReturn(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        
        return SHCEME + appId + "/" + SCHEME_ALIPAY + "/return";
    }

    public static HashMap<String, String> parseScheme(Uri uri) {
        c_2.a(TAG, "uri : " + uri);

        // A null uri gives null rather than an empty map. A uri with no query gives an empty map.
        if (uri == null) {
            return null;
        }

        HashMap<String, String> pvMaps = new HashMap<String, String>();

        Set<String> names = uri.getQueryParameterNames();
        Iterator<String> iterator = names.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            // getQueryParameter returns only the first decoded value, so for ?a=1&a=2 the map
            // keeps a=1.
            String value = uri.getQueryParameter(key);

            pvMaps.put(key, value);
        }

        c_2.a(TAG, "pvmaps : " + pvMaps);
        return pvMaps;
    }


}
