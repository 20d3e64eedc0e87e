/*
 * Reacts to the soft keyboard by watching global layout of the activity's content frame and
 * reading the visible window frame on each pass. One mode resizes the content frame so it ends at
 * the visible bottom, and the other slides a given view up with a short animation. The registered
 * listener refers to the helper, which keeps the instance alive without the caller holding it.
 */
package com.gardavan.hifun.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardHelper {

    private View mContentView;

    /**
     * The last visible bottom seen. Work happens only when it changes, so repeated layout passes
     * do nothing.
     */
    private int mLastBottom = 0;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardHelper(activity);
    }

    public static void assistActivityWithView(Activity activity, View view) {
        new SoftKeyboardHelper(activity, view);
    }

    private SoftKeyboardHelper(Activity activity) {
        mContentView = (FrameLayout) activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                }
        );
    }

    private SoftKeyboardHelper(Activity activity, View view) {
        mContentView = (FrameLayout) activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustTranslation(view);
                    }
                }
        );
    }

    private void adjustContentHeight() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);

        if (rect.bottom != mLastBottom) {
            mLastBottom = rect.bottom;

            // Resize the content only when it does not already fill the visible area
            if (mContentView.getMeasuredHeight() <= 0
                    || mContentView.getMeasuredHeight() != (rect.bottom - rect.top)) {
                // For example, a visible bottom of 1200 with the content top at 75 sets the height
                // to 1125, and a new layout is then requested.
                mContentView.getLayoutParams().height = mLastBottom - mContentView.getTop();
                mContentView.requestLayout();
            }
        }
    }

    private void adjustTranslation(View view) {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);

        if (rect.bottom != mLastBottom) {
            mLastBottom = rect.bottom;

            // Shift the view up by the part of the content hidden below the visible area
            if (mContentView.getMeasuredHeight() <= 0 ||
                    (mContentView.getMeasuredHeight() != (rect.bottom - rect.top))) {
                // The offset is the measured height minus the visible part below the content top:
                // measured 1845, bottom 1200 and top 75 give -720. Each animation starts again
                // from 0.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -(mContentView.getMeasuredHeight() - (mLastBottom - mContentView.getTop())));
                animator.setDuration(150);
                animator.start();
            }
        }
    }

}
