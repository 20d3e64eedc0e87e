/*
 * Lists, per custom view, the attributes that view's styled-attribute read takes. A view then
 * looks up each value by its position in the array, so the order here is the index contract with
 * the reading code. Three views are covered, all inside one nested holder.
 */
package com.gardavan.hifun;

/**
 * Attribute sets the custom views read with obtainStyledAttributes; each view reads its values by
 * the index of the attribute in its array.
 */
public final class AppStyleable {

    public static final class PlayerStyleables {

        /**
         * One attribute, so player_mode is read at index 0.
         */
        public static final int[] VideoPlayerView = {
                R.attr.player_mode
        };

        /**
         * Thirty entries, indices 0 to 29. For example, stl_indicatorColor sits at index 15, so
         * inserting or reordering an entry shifts every index after it.
         */
        public static final int[] stl_SmartTabLayout = {
                R.attr.stl_clickable,
                R.attr.stl_customTabTextLayoutId,
                R.attr.stl_customTabTextViewId,
                R.attr.stl_defaultTabBackground,
                R.attr.stl_defaultTabTextAllCaps,
                R.attr.stl_defaultTabTextColor,
                R.attr.stl_defaultTabTextHorizontalPadding,
                R.attr.stl_defaultTabTextMinWidth,
                R.attr.stl_defaultTabTextSize,
                R.attr.stl_distributeEvenly,
                R.attr.stl_dividerColor,
                R.attr.stl_dividerColors,
                R.attr.stl_dividerThickness,
                R.attr.stl_iconIndicator,
                R.attr.stl_equalWidth,
                R.attr.stl_indicatorColor,
                R.attr.stl_indicatorColors,
                R.attr.stl_indicatorCornerRadius,
                R.attr.stl_indicatorGravity,
                R.attr.stl_indicatorInFront,
                R.attr.stl_indicatorInterpolation,
                R.attr.stl_indicatorDrawable,
                R.attr.stl_indicatorThickness,
                R.attr.stl_indicatorWidth,
                R.attr.stl_dividerInFront,
                R.attr.stl_overlineColor,
                R.attr.stl_overlineThickness,
                R.attr.stl_titleOffset,
                R.attr.stl_underlineColor,
                R.attr.stl_underlineThickness
        };

        /**
         * Five entries: the labels at 0 and 1, the line counts at 2 and 3, and the content at 4.
         */
        public static final int[] FoldTextView = {
                R.attr.ftv_expandLabel,
                R.attr.ftv_collapseLabel,
                R.attr.ftv_expandedLines,
                R.attr.ftv_collapsedLines,
                R.attr.ftv_content
        };
    }
}
