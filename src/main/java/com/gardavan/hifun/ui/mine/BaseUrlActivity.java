/*
 * Hosts a web page, taken from the intent, in a UserInfoWebView with a loading and retry overlay
 * on top, and turns messages from the page into native actions. onCreate builds the layered view
 * and reads the URL from the "param_url" extra into mUrl. It then loads that URL and registers a
 * listener on the web view client. Page messages go to handleJsMessage, a finished load hides the
 * overlay, and errors other than 403 and 404 show the failure state, whose retry button loads mUrl
 * again. Other screens open it through start.
 */
package com.gardavan.hifun.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.update.UpgradeChecker;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.CacheUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.webview.HtmlHelperUtils;
import com.gardavan.hifun.webview.base.BaseWebView;
import com.gardavan.hifun.webview.base.BaseWebViewActivity;
import com.gardavan.hifun.webview.base.BaseWebViewClient;
import com.gardavan.hifun.webview.base.UserInfoWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrlActivity extends BaseWebViewActivity {

    private UserInfoWebView webView;
    private LoadingAndRetryLayout loadingLayout;

    /**
     * Stores the URL under "param_url", the same key onCreate reads back, and launches through
     * ActivityUtils.startActivitySafely.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BaseUrlActivity.class);
        intent.putExtra("param_url", url);
        ActivityUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状体栏
        StatusBarUtils.setStatusBar(this);

        //添加webview到 ui
        webView = new UserInfoWebView(this);
        loadingLayout = new LoadingAndRetryLayout(this);
        webView.getWebView().setHorizontalScrollBarEnabled(false);
        webView.getWebView().setVerticalFadingEdgeEnabled(false);
        setContentView(webView);

        // The overlay is added as a later child of the web view container, so it covers the page
        // and fills it in both directions.
        webView.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mRootView = webView;

        //加载页面

        if(getIntent()!=null){
            // With no intent or no extra, mUrl keeps its earlier value, and loadPage does nothing
            // if that is null.
            mUrl = getIntent().getStringExtra("param_url");
        }
        loadPage(mUrl);

        //添加页面拦截
        getBaseWebView().getBaseWebViewClient().setListener(new BaseWebViewClient.OnReceivedParamsListener() {
            @Override
            public void OnReceived(WebView webView, String method, String cbId, JSONObject params) {
                handleJsMessage(webView, method, cbId, params);
            }

            @Override
            public void OnPageLoadFinished() {
                loadingLayout.hideAll();
            }

            @Override
            public void OnError(int error) {
                // 403 and 404 leave the overlay as it is, so the page's own content is what the
                // user sees for those codes.
                if (error == 403 || error == 404) {
                    return;
                }
                loadingLayout.showLoadFailed();
            }

        });

        //页面的再次加载
        loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                // Retry loads the same mUrl chosen in onCreate, not whatever page the web view
                // last navigated to.
                loadPage(mUrl);
            }
        });
    }

    private void loadPage(String url) {
        if (webView == null || url == null) {
            return;
        }
        webView.loadUrl(url);
    }


    @Override
    protected BaseWebView getBaseWebView() {
        return webView;
    }

    /**
     * Dispatches on the "method" field inside params, not on the method argument. optString gives
     * "" when the field is missing, which matches no branch, so such messages are only logged.
     * params must be non-null because toString is called on it first.
     */
    protected void handleJsMessage(WebView webView, String method, String cbId, JSONObject params) {
        LogUtils.logDebug("params = " + params.toString());
        String methodTag = params.optString("method");
        JSONObject paramObject = params.optJSONObject("param");
        if (methodTag.equals("login_out")) {
            // Logout happens only for a logged-in user. State 2 is the logout event that
            // MineFragment answers by clearing its profile page. If logout or posting throws,
            // finish is skipped and the failure is only logged.
            if (AccountManager2.getInstance().isLoggedIn()) {
                //退出登录
                try {
                    AccountManager2.getInstance().logout();
                    EventPoster.postState(2);
                    finish();
                } catch (Exception e) {
                    LogUtils.logError("logout failed " + e.toString());
                }
            }
        } else if(methodTag.equals("back_to_native")){
            finish();
        } else if (methodTag.equals("clear_store")) {
            // The cache is cleared before the reply is built, so the cache_size sent back is the
            // size after clearing.
            CacheUtils.clearCache(this);
            JSONObject wrapped = new JSONObject();
            try {
                // Reply envelope: "__callback_id" echoes cbId so the page can match the reply to
                // its request, and "__params" carries cache_size. sub is filled after being put
                // into wrapped, and the reply still contains it because wrapped holds that same
                // object.
                wrapped.put("__msg_type", "callback");
                wrapped.put("__callback_id", cbId);
                JSONObject sub = new JSONObject();
                wrapped.put("__params", sub);
                sub.put("cache_size", CacheUtils.getCacheSize(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On a JSONException the partly built envelope is still sent to the page.
            HtmlHelperUtils.excecuteJavaScript(webView, wrapped.toString());

            ToastUtils.show(R.string.success_to_clean);
        } else if (methodTag.equals("go_update")) {
            new UpgradeChecker(this, true).execute();
        } else if (methodTag.equals("push_status")) {
            boolean isOpen = paramObject.optBoolean("pushStatus");
            if (isOpen) {
                ToastUtils.show(R.string.please_forward);
            } else {
                ToastUtils.show(R.string.please_forward);
            }
        } else if (methodTag.equals("get_cache")) {
            // Sends the same callback envelope as clear_store, but reports the current size
            // without clearing anything.
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put("__msg_type", "callback");
                wrapped.put("__callback_id", cbId);
                JSONObject sub = new JSONObject();
                wrapped.put("__params", sub);
                sub.put("cache_size", CacheUtils.getCacheSize(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HtmlHelperUtils.excecuteJavaScript(webView, wrapped.toString());
        } else if (methodTag.equals("go_userXy")) {
            // Opens a new instance of this activity on a URL from string resources, stacked above
            // the current one.
            start(this, getString(R.string.user_proto_url));
        } else if (methodTag.equals("go_privateXy")) {
            start(this, getString(R.string.user_private_xy));
        }
    }
}
