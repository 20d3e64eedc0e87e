/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation. The layout is
 * inflated at construction and the animation is set to play at double speed. When a pull starts,
 * the view is shown at frame 5. The layout's start-animator callback plays it, and it is cancelled
 * and hidden when the state returns to None. The remaining RefreshHeader callbacks do nothing.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshHeaderView extends RelativeLayout implements RefreshHeader {

    private LottieAnimationView mAnimationView;

    public RefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_loading_view, this);
        mAnimationView = (LottieAnimationView) findViewById(R.id.loading_lottie);
        mAnimationView.useHardwareAcceleration();
        // A speed of 2 plays the animation in half its authored duration.
        mAnimationView.setSpeed(2f);
    }

    public void setAnimationViewJson(String json) {
        // The string goes to LottieAnimationView.setAnimation(String), which loads the animation
        // by asset file name.
        mAnimationView.setAnimation(json);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        mAnimationView.playAnimation();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only None and PullDownToRefresh change the view; every other state leaves the animation
        // as it is.
        switch (newState) {
            case None:
                mAnimationView.cancelAnimation();
                mAnimationView.clearAnimation();
                mAnimationView.setVisibility(View.GONE);
                break;
            case PullDownToRefresh:
                mAnimationView.setVisibility(View.VISIBLE);
                // Each new pull starts from frame 5 instead of wherever the last run stopped.
                mAnimationView.setFrame(5);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The value is the time in milliseconds the layout waits before closing the header,
        // whether or not the refresh succeeded.
        return 500;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declines horizontal drag, so onHorizontalDrag stays empty.
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }
}
