package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A bar that takes every touch on it, so nothing beneath it reacts.
 */
public class NoTouchView extends RelativeLayout {

    public NoTouchView(Context context) {
        this(context, null);
    }

    public NoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
