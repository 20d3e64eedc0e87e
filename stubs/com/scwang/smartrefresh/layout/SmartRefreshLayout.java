// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; the served 2.x is built on the
// pre-AndroidX support library): a layout whose content can be pulled down to refresh, with a header above it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;

    /**
     * The stub never calls the header's setPrimaryColors, onHorizontalDrag or
     * isSupportHorizontalDrag, while the library uses them for theme colors and sideways drags.
     */
    private RefreshHeader header;
    private OnMultiPurposeListener listener;
    private Interpolator reboundInterpolator = new DecelerateInterpolator();
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    /**
     * Stored but never read: this stub has no footer, so setEnableLoadMore changes nothing, while
     * the library turns pull-up loading on or off with it.
     */
    private boolean enableLoadMore;
    private int headerHeight;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        View view = newHeader.getView();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        }
        addView(view, 0);
        newHeader.onInitialized(this, headerHeight, headerHeight * 2);
        return this;
    }

    @Override
    public RefreshLayout setReboundInterpolator(Interpolator interpolator) {
        reboundInterpolator = interpolator;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener multiPurposeListener) {
        listener = multiPurposeListener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::closeHeader, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    private void closeHeader() {
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int wait = header != null ? header.onFinish(this, true) : 0;
        postDelayed(() -> animateTo(0, RefreshState.None), wait);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (listener != null) {
            listener.onStateChanged(this, oldState, newState);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (header != null) {
            header.onMoving(isDragging, headerHeight == 0 ? 0 : offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
        }
        requestLayout();
        invalidate();
    }

    private void animateTo(int target, RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.setInterpolator(reboundInterpolator);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), false));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                moveTo(target, false);
                if (endState == RefreshState.Refreshing && header != null) {
                    header.onStartAnimator(SmartRefreshLayout.this, headerHeight, headerHeight * 2);
                }
                // Reaching Refreshing only reports a state change, while the library would also
                // call the listener's onRefresh, which this stub's listener interface does not
                // have.
                setState(endState);
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at a flat half rate with no upper limit, unlike the
                // library, which damps the pull as it grows.
                int pulled = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                moveTo(pulled, true);
                setState(pulled >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    if (header != null) {
                        header.onReleased(this, headerHeight, headerHeight * 2);
                    }
                    setState(RefreshState.RefreshReleased);
                    animateTo(headerHeight, RefreshState.Refreshing);
                } else {
                    animateTo(0, RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isHeader = header != null && child == header.getView();
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(isHeader ? headerHeight : height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                // The header is always laid out directly above the content and moves with it,
                // whatever getSpinnerStyle returns, unlike the library, which places it by that
                // style.
                child.layout(0, offset - headerHeight, width, offset);
            } else {
                child.layout(0, offset, width, offset + child.getMeasuredHeight());
            }
        }
    }
}
