/*
 * Adds no behaviour of its own. Each constructor passes straight to BaseLinearLayout, so a feed
 * card reports its item on attach or rebind just as that class does.
 */
package com.gardavan.hifun.report.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reporting layout of a feed card.
 */
public class HomeTagLinearLayout extends BaseLinearLayout {

    public HomeTagLinearLayout(Context context) {
        super(context);
    }

    public HomeTagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
