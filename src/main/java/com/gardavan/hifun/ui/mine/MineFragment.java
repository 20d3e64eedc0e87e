/*
 * Shows the logged-in user's own profile page in a web view and reacts to login, logout and back
 * messages. onCreateView always returns a UserInfoWebView, but fills it (overlay, listener, page
 * load) only when a user is logged in. Otherwise a StateEvent with state 1 runs initWebView later,
 * and state 2 clears the page. loadingLayout being non-null is the sign that setup has run. Page
 * messages open native screens for fans, follows, profile editing, articles or settings, or, for
 * back_to_native, post an EmptyEvent. The fragment receives that event itself and runs a
 * press-twice-to-exit check. A result code of 1 from a started screen triggers refreshPage.
 */
package com.gardavan.hifun.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.event.EmptyEvent;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.mine.fans.FansActivity;
import com.gardavan.hifun.ui.mine.userInfo.UserInfoActivity;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.webview.base.BaseWebView;
import com.gardavan.hifun.webview.base.BaseWebViewClient;
import com.gardavan.hifun.webview.base.BaseWebViewFragment;
import com.gardavan.hifun.webview.base.UserInfoWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MineFragment extends BaseWebViewFragment {

    private UserInfoWebView webView;
    private LoadingAndRetryLayout loadingLayout;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //添加webview到 ui
        webView = new UserInfoWebView(getContext());
        // When no user is logged in, the container is returned empty and loadingLayout stays null
        // until a login event arrives.
        if (AccountManager2.getInstance().isLoggedIn()){
            initWebView();
        }
        return webView;
    }

    /**
     * Callers run this only while loadingLayout is null, so the overlay, the listener and the
     * first page load happen once per view.
     */
    private void initWebView(){
        mRootView = webView;

        loadingLayout = new LoadingAndRetryLayout(getContext());
        webView.getWebView().setHorizontalScrollBarEnabled(false);
        webView.getWebView().setVerticalFadingEdgeEnabled(false);
        webView.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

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

        // The URL is read from AccountManager2 on every load and retry, so it always belongs to
        // whoever is logged in at that moment.
        loadPage(AccountManager2.getInstance().getMyUserInfoUrl());
        //页面的再次加载
        loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                loadPage(AccountManager2.getInstance().getMyUserInfoUrl());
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

    private void handleJsMessage(WebView webView, String method, String cbId, JSONObject params) {
        LogUtils.logDebug("params = " + params.toString());
        String methodTag = params.optString("method");
        JSONObject paramObject = params.optJSONObject("param");
        // open_url needs a "param" object. A missing jumpType reads as "" and opens nothing.
        if (methodTag.equals("open_url") && paramObject != null) {
            String jumpType = paramObject.optString("jumpType");
            if (jumpType.equals("fans")) {
                Intent intent = new Intent(webView.getContext(), FansActivity.class);
                // FansActivity takes type 1 for the fans list and 0 for the follow list, and is
                // started with request code 0 through mActivity.
                intent.putExtra("type", 1);
                ActivityUtils.startActivityForResultSafely(mActivity, intent, 0);

            } else if (jumpType.equals("follow")) {
                Intent intent = new Intent(webView.getContext(), FansActivity.class);
                intent.putExtra("type", 0);
                ActivityUtils.startActivityForResultSafely(mActivity, intent, 0);

            } else if (jumpType.equals("edit")) {
                // The page's user fields are written straight into the current UserModel before
                // UserInfoActivity opens. Without a userInfo object, the screen opens with the
                // model unchanged.
                JSONObject userInfo = paramObject.optJSONObject("userInfo");
                Intent intent = new Intent(webView.getContext(), UserInfoActivity.class);
                if (userInfo != null) {
                    UserModel mUserModel = AccountManager2.getInstance().getCurrentUser();
                    mUserModel.nickname = userInfo.optString("nickname");
                    mUserModel.headImgTs = userInfo.optLong("headImgTs");
                    mUserModel.sex = userInfo.optInt("sex");
                    mUserModel.signature = userInfo.optString("signature");
                }
                ActivityUtils.startActivityForResultSafely(mActivity, intent, 0);

            } else if (jumpType.equals("detail")) {
                String articleId = paramObject.optString("articleId");
                int articleType = paramObject.optInt("articleType");
                DetailActivity.startDetail(getActivity(), articleId, articleType);
            } else if (jumpType.equals("set")) {
                // Settings opens BaseUrlActivity on the user_info_set URL, and that activity
                // handles logout and cache clearing.
                String url = getString(R.string.user_info_set);
                BaseUrlActivity.start(getActivity(), url);
            }
        } else if (methodTag.equals("back_to_native")) {
            // Instead of finishing directly, the back request goes through EventBus to
            // onEventMainThread(EmptyEvent) in this fragment, which applies the two-press exit
            // rule.
            EventBus.getDefault().post(new EmptyEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPoster.StateEvent event) {
        if (event == null) {
            return;
        }
        // For state 1 (login), the web view is set up on first use, since initWebView loads the
        // page itself. Otherwise the loading state is shown and the page is reloaded for the newly
        // logged-in user.
        switch (event.getState()) {
            case 1:
                if (loadingLayout == null) {
                    initWebView();
                    break;
                }
                loadingLayout.showLoading();
                webView.loadUrl(AccountManager2.getInstance().getMyUserInfoUrl());
                break;
            // 退出登录后发出
            case 2:
                // webView is created in onCreateView, so clearing works even when setup never ran.
                webView.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Fires for every StateEvent regardless of state, alongside onEventMainThread(StateEvent);
     * EventBus does not fix the order between the two. Only a login event (state 1) received before
     * the loading layout exists sets up the web view; all other calls do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPoster.StateEvent event) {
        if (event == null || loadingLayout != null || event.getState() != 1) {
            return;
        }
        // If this handler runs first, onEventMainThread then finds the layout present and reloads
        // the page once more with the loading state shown.
        initWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        if (event == null) {
            return;
        }
        handleBackPress();
    }

    /**
     * Example: with last at 10000, a press at 11500 gives 1500 < 2000 and finishes the host
     * activity. A press at 12500 gives 2500, which shows the toast again and moves last to 12500.
     */
    private void handleBackPress() {
        long cur = System.currentTimeMillis();
        if ((cur - lastBackPressTime) < 2000) {
            getActivity().finish();
            return;
        } else {
            ToastUtils.show(R.string.exit_app);
            lastBackPressTime = cur;
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * After an error page, the web view is cleared and the profile URL is loaded afresh with the
     * loading state shown. Otherwise the current page is just refreshed.
     */
    public void refreshPage() {
        if (webView != null){
            if (webView.getBaseWebViewClient().isErrorPage()){
                webView.clear();
                loadingLayout.showLoading();
                webView.loadUrl(AccountManager2.getInstance().getMyUserInfoUrl());
            } else {
                webView.refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from a started screen refreshes the page; the request code is not
        // checked.
        if (resultCode == 1) {
            refreshPage();
        }
    }
}
