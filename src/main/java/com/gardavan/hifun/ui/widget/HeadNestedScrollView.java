/*
 * Scrolls a header-style outer area before its nested scrolling child: on an upward finger scroll,
 * onNestedPreScroll scrolls this view until the bottom of its single child, margins included,
 * reaches its own bottom, then hands the rest to super. A fling running against the last touch
 * direction is swallowed, and when dy is negative it is turned around to keep moving in the touch
 * direction. During flings onNestedScroll sends ACTION_CANCEL to the scrolling child once this
 * view is at an edge. Every dispatchNestedScroll posts to ScrollHandler, which reports
 * onScrollFinished after scrollY stays unchanged for 50 ms. Interception hands horizontal-leaning
 * drags to inner views.
 */
package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

/**
 * <p>Description：头部限制的NestScrollView<p>
 * 用法限制：目前只支持LayoutParams为FrameLayout.LayoutParams，FrameLayout直接嵌套<br>
 */
public class HeadNestedScrollView extends NestedScrollView {

    /**
     * Last nonzero dy from a touch pre-scroll; its sign is compared with fling dy to detect a
     * reversed fling.
     */
    private int lastDy;
    /**
     * First child, fetched lazily; its layout params are cast to FrameLayout.LayoutParams for the
     * margins, so the child must carry that type.
     */
    private View content;
    /**
     * Set once in onFinishInflate and compared by height in onInterceptTouchEvent.
     */
    private ViewGroup contentGroup;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private ScrollFinishListener finishListener;
    private ScrollListener scrollListener;
    private ScrollHandler scrollHandler = new ScrollHandler(this);

    public void setFinishScrollListener(ScrollFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setNestedScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public HeadNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HeadNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        contentGroup = (ViewGroup) getChildAt(0);
        super.onFinishInflate();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The listener sees every pre-scroll before anything is consumed, with dy passed first and
        // dx second.
        if (null != scrollListener) {
            scrollListener.onScrolled(dy, dx);
        }
        boolean needProcess = true;
        if (type == ViewCompat.TYPE_TOUCH && dy != 0) {
            // lastDy * dy <= 0 below is also true while lastDy is still 0, so a fling before any
            // touch scroll counts as reversed.
            lastDy = dy;
        } else if (type == ViewCompat.TYPE_NON_TOUCH && dy != 0 && lastDy * dy <= 0) {
            //惯性滑动方向和手指最后滑动方向相反
            needProcess = false;
        }
        if (getChildCount() != 1) {
            Exception exception = new Exception("不支持有超过下一层为0个或者超过1个的子view");
        } else {
            if (needProcess) {
                // Only vertical-leaning scrolls are taken: dx 3 with dy 10 is handled, dx 10 with
                // dy 3 leaves everything to super.
                boolean canScroll = Math.abs(dx) < Math.abs(dy);
                if (canScroll) {
                    // The whole horizontal part is claimed, so dx never reaches the child when
                    // this branch runs.
                    consumed[0] = dx;
                    int height_ = getMeasuredHeight();
                    if (content == null)
                        content = getChildAt(0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                    int contentHeight = content.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    // Example: a child measured 1200 px with no margins in an 800 px view gives
                    // maxY 400, the farthest this view scrolls.
                    int maxY = contentHeight - height_;
                    int scrollY = getScrollY();
                    // Only upward finger movement (dy > 0) is taken here; downward scrolls reach
                    // the child first.
                    if (scrollY <= maxY && dy > 0) {
                        // Example: scrollY 350, maxY 400, dy 80 gives 400 - 350 - 80 = -30 < 0, so
                        // 50 is consumed here and 30 is left for super and the child.
                        if ((maxY - scrollY - dy) < 0) {
                            consumed[1] = maxY - scrollY;
                        } else {
                            consumed[1] = dy;
                        }
                        scrollBy(0, consumed[1]);
                    }
                }
            } else {
                // The whole dy is claimed so the reversed fling cannot move the child on its own.
                consumed[1] = dy;
                if (type == ViewCompat.TYPE_NON_TOUCH) {
                    // Example: lastDy 20 and fling dy -60 give reverseDy 60, which scrolls this
                    // view up to its limit and passes the rest to target.scrollBy. With dy
                    // positive and lastDy negative, reverseDy is negative, nothing moves and the
                    // fling step is simply swallowed.
                    int reverseDy = -dy;
                    boolean canScroll = Math.abs(dx) < Math.abs(reverseDy);
                    if (canScroll && reverseDy > 0) {
                        consumed[0] = dx;
                        int height_ = getMeasuredHeight();
                        int maxY = 0;
                        if (content == null)
                            content = getChildAt(0);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                        int contentHeight = content.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                        maxY = contentHeight - height_;
                        int scrollY = getScrollY();
                        if (scrollY <= maxY) {
                            if ((maxY - scrollY - reverseDy) < 0) {
                                int minusY = maxY - scrollY;
                                scrollBy(0, minusY);
                                target.scrollBy(0, reverseDy - minusY);
                            } else {
                                scrollBy(0, reverseDy);
                            }
                        } else {
                            target.scrollBy(0, reverseDy);
                        }
                    }
                }
            }
            // super still runs with the remaining distance so the outer parent gets its share.
            int[] parentConsumed = new int[2];
            super.onNestedPreScroll(target, dx - consumed[0], dy - consumed[1], parentConsumed, type);
            // Parent consumption is added so the caller sees the total taken by this view and its
            // ancestors.
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        //这里主要判断一下是否是惯性滑动
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (content == null)
                content = getChildAt(0);
            // Cast again here, so a child without FrameLayout.LayoutParams fails on any fling, not
            // just on pre-scroll.
            FrameLayout.LayoutParams contentLayoutParam = (FrameLayout.LayoutParams) content.getLayoutParams();
            //判断滚动的是否是垂直方向，如果不是，忽略。
            if (dxConsumed == 0 && dxUnconsumed == 0
                    && (dyConsumed != 0 || dyUnconsumed != 0)) {
                //达到边界
                int scrollChatContentHeight = content.getMeasuredHeight() + contentLayoutParam.topMargin + contentLayoutParam.bottomMargin;
                //scrolly回到顶部，手指继续向下滑动，惯性衰减
                if (this.getScrollY() <= 0 && dyConsumed == 0 && dyUnconsumed < 0) {
                    // This view is at its top and the child has leftover downward fling distance,
                    // so an ACTION_CANCEL is sent to the child to stop the fling, and super is
                    // skipped.
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    target.dispatchTouchEvent(upEvent);
                    return;
                }
                //scrolly滑到最底部, 手指继续向上滑动,惯性衰减
                else if (this.getScrollY() >= (scrollChatContentHeight - this.getMeasuredHeight())
                        && dyConsumed == 0 && dyUnconsumed > 0) {
                    // The bottom edge uses the same maxY formula as onNestedPreScroll; there
                    // leftover upward fling is cancelled the same way.
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    target.dispatchTouchEvent(upEvent);
                    return;
                }
            }//判断其余的方向是否是水平方向，如果不是忽略
            else if (dyConsumed == 0 && dyUnconsumed == 0
                    && (dxConsumed != 0 || dxUnconsumed != 0)) {
                //达到边界。
                int scrollChatContentWidth = content.getMeasuredWidth() + contentLayoutParam.leftMargin + contentLayoutParam.rightMargin;
                if (this.getScrollX() <= 0 && dxConsumed == 0 && dxUnconsumed < 0) {
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    target.dispatchTouchEvent(upEvent);
                    return;
                } else if (this.getScrollX() >= (scrollChatContentWidth - this.getMeasuredWidth())
                        && dxConsumed == 0 && dxUnconsumed > 0) {
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    target.dispatchTouchEvent(upEvent);
                    return;
                }
            }
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        // The result is passed through unchanged; posting message 1 after every dispatch restarts
        // the finish check, so it behaves as a debounce.
        boolean result = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        if (null != finishListener) {
            scrollHandler.sendEmptyMessage(1);
        }
        return result;
    }

    /**
     * 解决view之间的滑动冲突，水平滑动，由内层view自己处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Runs on every event: while the child is taller than this view the parent is kept from
        // intercepting, otherwise it may intercept.
        if (getMeasuredHeight() < contentGroup.getMeasuredHeight()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the down position, since lastTouch is only updated on ACTION_DOWN;
                // a 30 px horizontal drift against 10 px vertical returns false and the inner view
                // keeps the gesture.
                if (Math.abs(x - lastTouchX) > Math.abs(y - lastTouchY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Message 1 means a scroll happened; message 2 carries the scrollY snapshot to compare 50 ms
     * later.
     */
    protected static class ScrollHandler extends WeakHandler<HeadNestedScrollView> {

        public ScrollHandler(@NonNull HeadNestedScrollView reference) {
            super(reference);
        }

        @Override
        public void onMessage(Message msg) {
            if (msg.what == 1) {
                // Clears any pending check so only the newest snapshot is compared.
                removeCallbacksAndMessages(null);
                Message message = new Message();
                message.what = 2;
                message.arg1 = reference.get().getScrollY();
                reference.get().scrollHandler.sendMessageDelayed(message, 50);
            } else if (msg.what == 2) {
                // Fires only when the position has not moved during the delay; a still-moving view
                // just waits for the next message 1.
                if (msg.arg1 == reference.get().getScrollY() && null != reference.get().finishListener) {
                    reference.get().finishListener.onScrollFinished();
                }
            }
        }
    }

    public interface ScrollFinishListener {
        public void onScrollFinished();
    }

    /**
     * Arguments are in the order dy, dx, as passed from onNestedPreScroll.
     */
    public interface ScrollListener {
        public void onScrolled(int dy, int dx);
    }
}
