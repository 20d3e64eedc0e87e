package com.gardavan.hifun.ui.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both ways: the child is measured unbounded and dragged with a finger.
 */
public class HVScrollView extends FrameLayout {

    private float lastX;
    private float lastY;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * Scrolls so that (x, y) of the child is at the top left.
     */
    public void scrollToOffset(int x, int y) {
        scrollTo(x, y);
    }

    /**
     * A drag stops at the child's edges.
     */
    private void dragBy(int dx, int dy) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int maxX = Math.max(0, child.getMeasuredWidth() - getWidth());
        int maxY = Math.max(0, child.getMeasuredHeight() - getHeight());
        scrollTo(Math.max(0, Math.min(getScrollX() + dx, maxX)), Math.max(0, Math.min(getScrollY() + dy, maxY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getX() - lastX) + Math.abs(ev.getY() - lastY) > 16;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
