/*
 * Lets the user drag this layout's first child with a finger. onFinishInflate caches that child.
 * ACTION_DOWN records the touch point and the child's current bounds, and each ACTION_MOVE lays
 * the child out again at those bounds, shifted by the finger's offset.
 */
package com.gardavan.hifun.ui.tag.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MoveView extends LinearLayout {

    public final String tag = "MoveView";
    private ViewGroup child;

    public MoveView(Context context) {
        this(context, null);
    }

    public MoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With clipping turned off, a child dragged past this view's edges is still drawn instead
        // of being cut off.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is ever moved, and the cast requires it to be a ViewGroup.
        child = (ViewGroup) getChildAt(0);
    }

    private int downX;
    private int downY;
    private Rect originBounds = new Rect();

    // Drags the first child by offsetting its bounds captured at touch-down
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;

                originBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = x - downX;
                int moveY = y - downY;

                if (child != null) {
                    // The offsets are measured from the down position, not from the previous move.
                    // A down at (10,10) followed by a move at (40,25) places the child 30 px right
                    // and 15 px down of its original bounds.
                    child.layout(originBounds.left + moveX, originBounds.top + moveY, originBounds.right + moveX, originBounds.bottom + moveY);
                }
                break;
        }

        // The event is always consumed, so the later MOVE events of the same gesture keep reaching
        // this view.
        return true;
    }
}
