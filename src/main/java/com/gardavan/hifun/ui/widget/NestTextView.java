/*
 * Claims every touch it receives: onTouchEvent tells the parent not to intercept and returns true,
 * without calling the TextView handling.
 */
package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * <p>描述：解决嵌套滑动</p>
 */

public class NestTextView extends TextView {

    public NestTextView(Context context) {
        this(context, null);
    }

    public NestTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sent for each event, so ancestors cannot take over the gesture once it reaches this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

}
