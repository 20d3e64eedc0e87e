/*
 * Shows another user's profile page, chosen by the "look_user_id" extra, under a loading overlay
 * and a toolbar that appears only while a load error is shown. onCreate stacks the web view,
 * overlay and toolbar, loads the user's profile URL, and registers a listener on the web view
 * client. Errors 400, 403 and 404 are left to the page; other errors show the failure state, and
 * retry reloads the current page after resetting the client's error flag. Page messages open the
 * user's fans or follow lists or an article, close the screen, prompt for login, or rebroadcast a
 * follow-status change. Any StateEvent makes the web view resync its cookies.
 */
package com.gardavan.hifun.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.mine.fans.FansActivity;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.webview.base.BaseWebView;
import com.gardavan.hifun.webview.base.BaseWebViewActivity;
import com.gardavan.hifun.webview.base.BaseWebViewClient;
import com.gardavan.hifun.webview.base.UserInfoWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoWebViewActivity extends BaseWebViewActivity {

    private UserInfoWebView webView;
    private LoadingAndRetryLayout loadingLayout;
    private View toolbarView;

    /**
     * Defaults to 0 when the extra is missing. It feeds both the profile URL and the "targetUuid"
     * extra for FansActivity.
     */
    private long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //设置状体栏
        StatusBarUtils.setStatusBar(this);

        userId = getIntent().getLongExtra("look_user_id", 0);

        //添加webview到 ui
        webView = new UserInfoWebView(this);
        // Inflated without a parent, so its size comes from the layout params passed to addView
        // below.
        toolbarView = LayoutInflater.from(this).inflate(R.layout.layout_toolbar, null);
        loadingLayout = new LoadingAndRetryLayout(this);
        webView.getWebView().setHorizontalScrollBarEnabled(false);
        webView.getWebView().setVerticalFadingEdgeEnabled(false);
        setContentView(webView);

        webView.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after the loading overlay, so the toolbar sits above it at the top, where it stays
        // usable while the failure state covers the page.
        webView.addView(toolbarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        mRootView = webView;

        //加载页面
        mUrl = AccountManager2.getInstance().getUserInfoUrl(userId);
        loadPage(mUrl);

        //添加页面拦截
        getBaseWebView().getBaseWebViewClient().setListener(new BaseWebViewClient.OnReceivedParamsListener() {
            @Override
            public void OnReceived(WebView webView, String method, String cbId, JSONObject params) {
                handleJsMessage(webView, method, cbId, params);
            }

            @Override
            public void OnPageLoadFinished() {
                // A successful load hides the toolbar, which shows again only from OnError.
                toolbarView.setVisibility(View.GONE);
                loadingLayout.hideAll();
            }

            @Override
            public void OnError(int error) {
                // 403、404、400 交由web端显示
                if (error == 403 || error == 404
                        || error == 400) {
                    return;
                }
                toolbarView.setVisibility(View.VISIBLE);
                loadingLayout.showLoadFailed();
            }

        });

        //页面的再次加载
        loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                // Unlike the other screens, retry reloads whatever page the web view currently
                // holds rather than mUrl, after resetting the client's error flag.
                loadingLayout.showLoading();
                webView.getBaseWebViewClient().setErrorPage(false);
                webView.reload();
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
        JSONObject paramObject = params.optJSONObject("param");
        if (methodTag.equals("open_url") && paramObject != null) {
            String jumpType = paramObject.optString("jumpType");
            if (jumpType.equals("fans")) {
                Intent intent = new Intent(webView.getContext(), FansActivity.class);
                intent.putExtra("type", 1);
                // "targetUuid" makes FansActivity list the viewed user's relations rather than the
                // current user's.
                intent.putExtra("targetUuid", userId);
                ActivityUtils.startActivityForResultSafely(this, intent, 0);

            } else if (jumpType.equals("follow")) {
                Intent intent = new Intent(webView.getContext(), FansActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("targetUuid", userId);
                ActivityUtils.startActivityForResultSafely(this, intent, 0);

            } else if (jumpType.equals("detail")) {
                String articleId = paramObject.optString("articleId");
                int articleType = paramObject.optInt("articleType");
                DetailActivity.startDetail(this, articleId, articleType);
            }
        } else if (methodTag.equals("back_to_native")) {
            finish();
        } else if (methodTag.equals("login")) {
            DialogUtils.showLoginPrompt(this);
        } else if (methodTag.equals("close_current_page")) {
            finish();
        } else if (methodTag.equals("change_follow_status") && paramObject != null) {
            // A missing uuid or relationFlag reads as 0. The LikeStat is posted on the default bus
            // for other screens to update their follow state.
            long uuid = paramObject.optLong("uuid", 0);
            int relationFlag = paramObject.optInt("relationFlag");
            EventBus.getDefault().post(new LikeSource.LikeStat(relationFlag, uuid));
        }
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 1 refreshes the page; the request code is not checked and super is not
        // called.
        if (resultCode == 1) {
            webView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPoster.StateEvent event) {
        if (event == null) {
            return;
        }
        // Any login state change, whatever its state, makes the web view resync its cookies.
        webView.syncCookie();
    }
}
