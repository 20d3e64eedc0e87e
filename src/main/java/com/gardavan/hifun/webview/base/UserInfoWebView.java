/*
 * A BaseWebView that builds a FrameLayout holding a vertical LinearLayout with a ScrollWebView,
 * wired to a plain BaseWebViewClient. loadUrl rewrites the secure base URL to the API base,
 * remembers the result, rebuilds cookies from login state and clears the error flag before
 * loading. The back key sends a "sys:back" event to the page rather than navigating history. Most
 * accessors do nothing or return null when webView is null.
 */
package com.gardavan.hifun.webview.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.StatusBarUtils;

/**
 * UserInfoWebView
 *
 */
public class UserInfoWebView extends BaseWebView {
    private BaseWebViewClient client;
    /**
     * The last URL passed to loadUrl, after rewriting, which the no-argument syncCookie reuses. It
     * is null before the first load.
     */
    String current_url;


    public UserInfoWebView(Context context) {
        super(context);
        initialize(context);
    }


    @Override
    public BaseWebViewClient getBaseWebViewClient() {
        return client;
    }

    public void initialize(Context context) {

        FrameLayout fl = new FrameLayout(context);
        this.addView(fl, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            LinearLayout wrapLayout = new LinearLayout(context);
            wrapLayout.setOrientation(LinearLayout.VERTICAL);
            fl.addView(wrapLayout, params);
            {
                // A height of 0 with weight 1 makes the web view fill the remaining height of the
                // vertical layout.
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);

                this.webView = new ScrollWebView(context);

                this.webView.setOnKeyListener(mKeyListener);
                wrapLayout.addView(this.webView, lllp);
                // Each instance gets its own client, which getBaseWebViewClient returns and the
                // back-key listener uses.
                client = new BaseWebViewClient();
                this.webView.setWebViewClient(client);

                // A static WebView setting, so it applies to every WebView in the process.
                ScrollWebView.setWebContentsDebuggingEnabled(false);

                // Runs after the client is attached, so these inherited setups see the final web
                // view.
                loadOptions();
                loadMethods();
            }
        }

    }


    private View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {// 只处理按下键的事件
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming BACK stops the WebView from handling it, leaving navigation to the
                    // page's "sys:back" handler.
                    client.goback(getWebView());
                    return true;
                }
            }
            return false;
        }
    };


    @Override
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        // Replaces every occurrence of BASE_URL_SECURE with API_BASE_URL.
        url = url.replace(ApiPaths.BASE_URL_SECURE, ApiPaths.API_BASE_URL);
        current_url = url;
        // Cookies are set before the load so that the request carries them. Clearing the flag lets
        // OnPageLoadFinished fire for this load.
        syncCookie(url);
        client.setErrorPage(false);
        webView.loadUrl(url);
    }


    public void clear() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // Loading about:blank replaces the current content after history and cache are
            // cleared.
            webView.loadUrl("about:blank");
        }
    }

    public void syncCookie() {
        syncCookie(current_url);
    }

    /**
     * Removes all cookies, then sets uuid, token, versionCode, funVersionCode and statusBarHeight
     * for url. These are set only when the stored token is non-empty, the stored uuid is above 0,
     * the user is logged in and the decrypted token is non-empty; otherwise the jar stays empty.
     * CookieSyncManager is used only below API 21.
     */
    private void syncCookie(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        String encryptToken = PrefsStore.getServiceToken();
        try {
            if (!TextUtils.isEmpty(encryptToken) && PrefsStore.getUuid() > 0 && AccountManager2.getInstance().isLoggedIn()) {
                String token = AesCrypto.decrypt(encryptToken);
                if (!TextUtils.isEmpty(token)) {
                    String uuid = "";
                    // Prefers the current user's uuid and falls back to the stored one only when
                    // the string is empty.
                    if (AccountManager2.getInstance().isLoggedIn()) {
                        uuid = String.valueOf(AccountManager2.getInstance().getCurrentUser().uuid);
                    }
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = String.valueOf(PrefsStore.getUuid());
                    }
                    cookieManager.setCookie(url, "uuid=" + uuid);
                    cookieManager.setCookie(url, "token=" + token);
                    cookieManager.setCookie(url, "versionCode=" + AppUtils.getVersionCode());
                    cookieManager.setCookie(url, "funVersionCode=" + AppUtils.getVersionName());
                    cookieManager.setCookie(url, "statusBarHeight=" + StatusBarUtils.getStatusBarHeight(getContext()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public WebBackForwardList getHistory() {
        if (webView != null) {
            // Returns a copy of the history list, or null when there is no web view.
            return webView.copyBackForwardList();
        }
        return null;
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
