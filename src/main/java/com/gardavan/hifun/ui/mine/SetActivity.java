/*
 * Shows the settings web page named by the user_info_set string resource over a loading and retry
 * overlay, and turns page messages into logout, closing, image cache clearing and upgrade checks.
 * onCreate layers the overlay on the web view, loads the fixed URL into mUrl, and registers a
 * listener on the web view client. Messages go to handleJsMessage, a finished load hides the
 * overlay, and errors other than 403 and 404 show the failure state. Retry there loads mUrl again.
 */
package com.gardavan.hifun.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.update.UpgradeChecker;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.webview.base.BaseWebView;
import com.gardavan.hifun.webview.base.BaseWebViewActivity;
import com.gardavan.hifun.webview.base.BaseWebViewClient;
import com.gardavan.hifun.webview.base.UserInfoWebView;

import org.json.JSONObject;

public class SetActivity extends BaseWebViewActivity {

    private UserInfoWebView webView;
    private LoadingAndRetryLayout loadingLayout;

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

        webView.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mRootView = webView;

        //加载页面
        mUrl = getString(R.string.user_info_set);
        // The URL comes from a resource rather than the intent, so every retry reloads the same
        // settings page.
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

    protected void handleJsMessage(WebView webView, String method, String cbId, JSONObject params) {
        LogUtils.logDebug("params = " + params.toString());
        String methodTag = params.optString("method");
        // Dispatches on the "method" field of params; a missing field reads as "" and matches
        // nothing.
        if (methodTag.equals("login_out")) {
            if (AccountManager2.getInstance().isLoggedIn()) {
                //退出登录
                try {
                    // After logout, state 2 tells MineFragment to clear its profile page, and then
                    // this screen closes. An exception skips the close and is only logged.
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
            // Glide requires clearDiskCache to run off the main thread, hence the background
            // executor. No callback is sent back to the page here.
            BackgroundExecutor.getInstance().post(this::clearImageCache);
        } else if (methodTag.equals("go_update")) {
            new UpgradeChecker(this, true).execute();
        }
    }

    // 清除Glide的图片缓存
    private void clearImageCache() {
        // Only Glide's disk cache is cleared; its memory cache is left as it is.
        Glide.get(this).clearDiskCache();
    }
}
