/*
 * A WebView that passes each scroll-position change, after the platform's own handling, to one
 * optional listener.
 */
package com.gardavan.hifun.webview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setWebViewScrollListener(OnWebViewScrollListener l) {
        mScrollListener = l;
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null disables forwarding.
     */
    private OnWebViewScrollListener mScrollListener;

    public interface OnWebViewScrollListener {
        void onWebViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onWebViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
