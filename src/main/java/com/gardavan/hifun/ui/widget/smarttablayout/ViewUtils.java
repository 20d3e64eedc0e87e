package com.gardavan.hifun.ui.widget.smarttablayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Edge and size helpers for tabs, in layout direction: start is the left edge in left-to-right
 * layouts and the right edge in right-to-left ones.
 */
final class ViewUtils {

    private ViewUtils() {
    }

    static boolean isRtl(View v) {
        return ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * With withoutMargin the edge is the view's own; otherwise its start margin is included.
     */
    static int getStart(View v, boolean withoutMargin) {
        if (v == null) {
            return 0;
        }
        int margin = withoutMargin ? 0 : getMarginStart(v);
        return isRtl(v) ? v.getRight() + margin : v.getLeft() - margin;
    }

    static int getEnd(View v, boolean withoutMargin) {
        if (v == null) {
            return 0;
        }
        int margin = withoutMargin ? 0 : getMarginEnd(v);
        return isRtl(v) ? v.getLeft() - margin : v.getRight() + margin;
    }

    static int getCenterX(View v) {
        return v == null ? 0 : (v.getLeft() + v.getRight()) / 2;
    }

    static int getHalfWidth(View v) {
        return v == null ? 0 : v.getWidth() / 2;
    }

    private static int getMarginStart(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).getMarginStart() : 0;
    }

    private static int getMarginEnd(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).getMarginEnd() : 0;
    }
}
