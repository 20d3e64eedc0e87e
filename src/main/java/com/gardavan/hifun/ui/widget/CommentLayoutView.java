/*
 * Hosts a reply list (rv_replys, a NestRecyclerView) and lets the user drag the whole container
 * once that list is scrolled to its top. Every touch first goes through handleTouch inside
 * dispatchTouchEvent, and the inverse of its result is passed to the list's setDrag. A scroll
 * listener keeps atTop current, ACTION_DOWN copies it into topOnDown, and the first move that
 * passes canDrag records originalBounds as the reference position. On up or cancel, settle either
 * hands off to DragListener.onRelease past DISMISS_DISTANCE or brings the view back. With type 1
 * the view moves itself via layout(); with other types positions are only reported through
 * DragListener.onDrag.
 */
package com.gardavan.hifun.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;

/**
 * <p>描述：评论列表容器，列表到顶后可下拉拖动</p>
 */
public class CommentLayoutView extends RelativeLayout {

    private NestRecyclerView replyList;
    /**
     * Pixels the top must sit below the recorded original top before settle calls onRelease
     * instead of springing back; the test is strictly greater, so exactly 100 springs back.
     */
    public static final int DISMISS_DISTANCE = 100;
    private float downY;
    private float downX;
    /**
     * Empty until the first move that passes canDrag, then the layout position the drag is
     * measured from; while empty, isMoved is false. Only the type 1 spring-back in settle empties
     * it again.
     */
    private Rect originalBounds;
    private boolean dragging;
    /**
     * Whether the list was at its top when the finger went down; any list scroll clears it, so a
     * gesture that began by scrolling the list cannot turn into a pull-down drag.
     */
    private boolean topOnDown;
    /**
     * True when the list cannot scroll further up (canScrollVertically(-1) is false).
     */
    private boolean atTop;
    private DragListener dragListener;
    private int type = 1; //1：直接移动本View，其他：通过监听回调位置

    public void setType(int type) {
        this.type = type;
    }

    /**
     * onDrag receives a proposed top in pixels, both during moves in non-type-1 mode and on each
     * frame of the non-type-1 spring-back; onRelease fires when released past DISMISS_DISTANCE.
     */
    public interface DragListener {
        void onDrag(int top);
        void onRelease();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public CommentLayoutView(Context context) {
        this(context, null);
    }

    public CommentLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalBounds = new Rect();
        atTop = true;
    }

    @Override
    protected void onFinishInflate() {
        replyList = findViewById(R.id.rv_replys);
        // Read once here because onScrolled only fires after the list actually scrolls.
        atTop = !replyList.canScrollVertically(-1);
        replyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                atTop = !replyList.canScrollVertically(-1);
                topOnDown = false;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // handleTouch returns false only on a move that applied a drag step, so setDrag(true) is
        // used only then and setDrag(false) for every other event.
        if (handleTouch(ev)) {
            replyList.setDrag(false);
        } else {
            replyList.setDrag(true);
        }
        // Events are always dispatched normally as well, so children still receive them during a
        // drag.
        return super.dispatchTouchEvent(ev);
    }


    public boolean handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                // Snapshot of atTop; canDrag needs the list to have been at its top at the moment
                // of the press.
                topOnDown = atTop;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                topOnDown = false;
                if (isMoved()) {
                    settle();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float startY = downY;
                float startX = downX;
                float nowY = ev.getY();
                float nowX = ev.getX();
                float deltaY = nowY - startY;
                // deltaY is per event because downY is overwritten below, and the step is damped
                // by a square root: deltaY 8 gives sqrt(16) = 4 px, deltaY 50 gives sqrt(100) = 10
                // px, so fast pulls move the view proportionally less.
                int moveYOffset = (int) Math.sqrt(2.0f * Math.abs(deltaY));
                downY = nowY;
                downX = nowX;
                if (canDrag(deltaY)) {
                    // The first qualifying move only records the starting bounds and does not move
                    // the view, so the reference is the untouched position.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
                        //起始位置确定
                        return true;
                    }
                    dragging = true;
                    if (nowY > startY) {//下拉
                        if (type == 1) {
                            // Shifts the view down by the damped step while keeping its height.
                            layout(getLeft(), getTop() + moveYOffset, getRight(), getBottom() + moveYOffset);
                        } else {
                            if (dragListener != null) {
                                dragListener.onDrag( getTop() + moveYOffset);
                            }
                        }
                    } else if (nowY < startY) {//上拉
                        if (type == 1) {
                            layout(getLeft(), getTop() - moveYOffset, getRight(), getBottom() - moveYOffset);
                        } else {
                            if (dragListener != null) {
                                dragListener.onDrag( getTop() - moveYOffset);
                            }
                        }
                    }
                    // Returning false makes dispatchTouchEvent call setDrag(true) for this event.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (isMoved()) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }


    //超过阈值交给监听处理，否则回到初始位置
    public void settle() {
        // Example: released with the top 150 px below the original, onRelease fires; at 60 px, or
        // with no listener set, the view returns instead.
        if (getTop() - originalBounds.top > DISMISS_DISTANCE && dragListener != null) {
            dragListener.onRelease();
        } else {
            if (type == 1) {
                // Layout snaps back at once while the animation starts at the old offset and
                // slides to 0, so the jump is drawn as a 300 ms decelerating slide.
                TranslateAnimation anim = new TranslateAnimation(0, 0, getTop() - originalBounds.top, 0);
                anim.setInterpolator( new DecelerateInterpolator());
                anim.setDuration(300);
                startAnimation(anim);
                layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                originalBounds.setEmpty();
            } else {
                // Animates the reported top from its current value back to the original,
                // delivering each value through onAnimationUpdate to the listener.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getTop(), originalBounds.top);
                valueAnimator.addUpdateListener(this::onAnimationUpdate);
                valueAnimator.setDuration(300);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.start();
            }
        }
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        int top = (int) valueAnimator.getAnimatedValue();
        if (dragListener != null) {
            dragListener.onDrag(top);
        }
    }

    /**
     * True only after originalBounds was recorded and the top differs from it; a tap or a gesture
     * that never dragged skips settle.
     */
    public boolean isMoved() {
        return ((!originalBounds.isEmpty())
                && getTop()!= originalBounds.top);
    }

    /**
     * Either a downward pull (deltaY > 0) on a list that was at its top when pressed and still is,
     * or the view already sits below its recorded top, which lets upward moves keep dragging until
     * it is back.
     */
    public boolean canDrag(float deltaY) {
        return (atTop && deltaY > 0 && topOnDown) || getTop() > originalBounds.top;
    }
}
