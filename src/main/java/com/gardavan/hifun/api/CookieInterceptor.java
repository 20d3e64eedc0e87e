/*
 * Supplies an OkHttp Authenticator for responses that ask for authentication. If a service token
 * is present, it encrypts the token, saves the encrypted form through PrefsStore, and returns a
 * retry of the failed request carrying token and uuid cookies for that host. Otherwise it returns
 * null, which makes OkHttp give up and hand back the failed response.
 */
package com.gardavan.hifun.api;

import android.text.TextUtils;

import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import okhttp3.Authenticator;
import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class CookieInterceptor implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) {
        String serviceToken = "";

        // 没有serviceToken直接返回
        if (TextUtils.isEmpty(serviceToken)) {
            // With no token, null is returned so the request is not retried.
            return null;
        }

        String encryptedToken = null;
        try {
            encryptedToken = AesCrypto.encrypt(serviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrefsStore.setServiceToken(encryptedToken);

        Cookie cookie = new Cookie.Builder()
                .hostOnlyDomain(response.request().url().host())
                .name("token")
                .value(serviceToken)
                .build();
        Cookie uuidCookie = new Cookie.Builder()
                .hostOnlyDomain(response.request().url().host())
                .name("uuid")
                .value(String.valueOf(PrefsStore.getUuid()))
                .build();

        return response.request().newBuilder()
                .header("Cookie", cookie.toString() + "; " + uuidCookie.toString())
                .build();
    }
}
