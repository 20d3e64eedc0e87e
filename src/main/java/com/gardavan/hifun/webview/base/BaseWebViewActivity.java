/*
 * Base activity for screens built around a BaseWebView. It registers itself with ActivityStack
 * and, when a subclass opts in through isNeedEventBus, with EventBus for its lifetime. Resumes
 * after the first refresh the web view if isNeedRefresh allows. On destruction it recycles the
 * root view and tears down the web view, which subclasses supply through getBaseWebView.
 */
package com.gardavan.hifun.webview.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.ScreenAdapter;
import com.gardavan.hifun.util.ViewUtils;
import com.gardavan.hifun.video.VideoPlayerManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected String mUrl;
    protected View mRootView;
    /**
     * True until the first onResume, which directly follows creation, so only later resumes
     * refresh.
     */
    private boolean mFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        if (!EventBus.getDefault().isRegistered(this) && isNeedEventBus()){
            EventBus.getDefault().register(this);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAdapter.getInstance().adapt(this);
        if(mFirstLoad) {
            mFirstLoad = false;
        } else {
            if(getBaseWebView() != null && isNeedRefresh()) {
                getBaseWebView().refresh();
            }
        }
        // Releases the shared video player whenever its parent context is any other screen.
        if(VideoPlayerManager.getInstance().getParentContext() != this){
            VideoPlayerManager.getInstance().release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if(mRootView != null){
            ViewUtils.recycleView(mRootView);
        }
        if(getBaseWebView() != null)
        {
            // destroy is called while the inner web view is still attached; removeWebview then
            // detaches and clears it, and the wrapper itself is removed if it sits directly in the
            // decor view.
            getBaseWebView().destroy();
            getBaseWebView().removeWebview();
            View decorView = this.getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                (((ViewGroup)decorView)).removeView(getBaseWebView());
            }
        }
        // isNeedEventBus must return the same value as at creation, or a registered activity stays
        // registered.
        if (EventBus.getDefault().isRegistered(this) && isNeedEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取BaseWebView
     */
    protected abstract BaseWebView getBaseWebView();

    public boolean isNeedEventBus(){
        return false;
    }

    public boolean isNeedRefresh(){
        return false;
    }
}
