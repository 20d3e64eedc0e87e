/*
 * Takes horizontal-leaning drags away from its parent and can be frozen. With canScroll false,
 * dispatchTouchEvent asks the parent not to intercept and consumes every event without passing it
 * to the list. Otherwise each move compares the raw-coordinate change since the previous event and
 * claims the gesture when horizontal movement is at least as large as vertical, then dispatches
 * normally.
 */
package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>描述：解决水平滚动和上下滚动的滑动冲突</p>
 */
public class HorizontalRecyclerView extends RecyclerView {

    private boolean canScroll = true;
    private int lastRawX = 0;
    private int lastRawY = 0;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            // While frozen the gesture is held here and the list itself never sees the events, so
            // it neither scrolls nor lets items react.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        int rawX = (int) ev.getRawX();
        // Screen coordinates stay comparable even if the view itself moves during the gesture.
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = Math.abs(rawX - lastRawX);
                int moveY = Math.abs(rawY - lastRawY);
                // >= means ties also claim the gesture: 5 px each way, or no movement at all,
                // blocks parent interception.
                if (moveX >= moveY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Updated on every move, so the comparison is step by step rather than from the
                // press.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll) return true;
        return super.onTouchEvent(e);
    }
}
