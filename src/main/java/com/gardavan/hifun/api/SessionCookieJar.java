/*
 * Supplies uuid and token cookies to OkHttp per request and keeps none from responses. The token
 * is stored encrypted in PrefsStore and decrypted with AesCrypto just before use. The uuid is
 * taken from AccountManager2's loaded user when there is one, otherwise from PrefsStore.
 * RetrofitClient creates the jar with alwaysAttach false for the default client, which then also
 * requires a loaded user, and with true for session clients.
 */
package com.gardavan.hifun.api;

import android.text.TextUtils;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Attaches the stored uuid and the decrypted token as cookies to each request.
 */
public class SessionCookieJar implements CookieJar {

    /**
     * When false, cookies are sent only while AccountManager2 reports a loaded user.
     */
    private boolean alwaysAttach;

    public SessionCookieJar(boolean alwaysAttach) {
        this.alwaysAttach = alwaysAttach;
    }

    /**
     * Left empty, so cookies the server sets are dropped and only the values built in
     * loadForRequest ever go out.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        ArrayList<Cookie> cookieList = new ArrayList<>(2);
        String serviceToken = PrefsStore.getServiceToken();
        try {
            // A stored token and a stored uuid above 0 are both required; if either is missing,
            // the empty list goes back and the request carries no cookies.
            if (TextUtils.isEmpty(serviceToken) || PrefsStore.getUuid() <= 0) return cookieList;
            if (!alwaysAttach && !AccountManager2.getInstance().isLoggedIn()) return cookieList;

            serviceToken = AesCrypto.decrypt(serviceToken);
            if (TextUtils.isEmpty(serviceToken)) return cookieList;

            String currentUuidStr = "";
            if (AccountManager2.getInstance().isLoggedIn()) {
                currentUuidStr = String.valueOf(AccountManager2.getInstance().getCurrentUser().uuid);
            }
            if (TextUtils.isEmpty(currentUuidStr)) {
                currentUuidStr = String.valueOf(PrefsStore.getUuid());
            }

            // hostOnlyDomain binds each cookie to the exact request host, so it matches whatever
            // base URL the request uses.
            Cookie uuidCookie = new Cookie.Builder()
                    .hostOnlyDomain(url.host())
                    .name("uuid")
                    .value(currentUuidStr)
                    .build();
            Cookie tokenCookie = new Cookie.Builder()
                    .hostOnlyDomain(url.host())
                    .name("token")
                    .value(serviceToken)
                    .build();
            cookieList.add(uuidCookie);
            cookieList.add(tokenCookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookieList;
    }
}
