package com.gardavan.hifun.ui.widget.linkedViewPager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The linked pager the challenge banners are laid out with.
 */
public class CustomPager extends ViewPager {

    public CustomPager(Context context) {
        super(context);
    }

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
