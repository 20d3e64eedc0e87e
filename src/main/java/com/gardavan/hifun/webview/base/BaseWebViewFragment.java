/*
 * A base fragment for screens that host a BaseWebView supplied by subclasses, with the inherited
 * lifecycle hooks left empty. The first onResume is skipped; later resumes call refresh on the web
 * view when isNeedRefresh returns true. onDestroyView recycles the root view, destroys the web
 * view and removes it from the window's decor view.
 */
package com.gardavan.hifun.webview.base;

import android.view.View;
import android.view.ViewGroup;

import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.util.ViewUtils;

public abstract class BaseWebViewFragment extends BaseViewModelFragment {
    /**
     * The first onResume comes right after the initial load, so the refresh is skipped once.
     */
    private boolean mFirstLoad = true;
    protected String mUrl;
    protected View mRootView;

    protected abstract BaseWebView getBaseWebView();

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected RouteViewModel initViewModel() {
        return null;
    }

    public boolean isNeedRefresh() {
        // Subclasses return true to push a resume event to the page each time they come back to
        // the foreground.
        return false;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLoad) {
            mFirstLoad = false;
        } else {
            if (getBaseWebView() != null && isNeedRefresh()) {
                getBaseWebView().refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            ViewUtils.recycleView(mRootView);
        }
        // getBaseWebView is called several times here, so it must return the same instance on
        // every call. getActivity must also be non-null at this point.
        if (getBaseWebView() != null) {
            getBaseWebView().destroy();
            getBaseWebView().removeWebview();
            if (getActivity().getWindow().getDecorView() instanceof ViewGroup) {
                ((ViewGroup)getActivity().getWindow().getDecorView()).removeView(getBaseWebView());
            }
        }
    }
}
