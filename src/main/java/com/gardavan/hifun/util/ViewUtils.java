/*
 * Static view helpers: dp conversion, placeholder drawables, finding the Activity behind a
 * context, detaching views for release, click debouncing and measuring how much of a view is on
 * screen. The placeholder cycle and the last click time are kept in static fields shared across
 * the process.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gardavan.hifun.R;

public class ViewUtils {

    private static int[] PLACEHOLDER_COLORS = new int[]{R.color.placeholder_1, R.color.placeholder_2, R.color.placeholder_3, R.color.placeholder_4};
    private static int sColorIndex = 0;

    public static int dpToPx(Context ctx, int dp) {
        // Get the screen's density scale
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    public static Drawable nextPlaceholder(Context ctx) {
        int size = PLACEHOLDER_COLORS.length;
        // The index is incremented before it is read, so the first call uses the second color and
        // successive calls go 1, 2, 3, 0, 1.
        sColorIndex ++;
        if (sColorIndex >= size) {
            sColorIndex = 0;
        }
        return new ColorDrawable(ctx.getResources().getColor(PLACEHOLDER_COLORS[sColorIndex]));
    }

    public static Drawable blackPlaceholder(Context ctx) {
        return new ColorDrawable(ctx.getResources().getColor(R.color.black));
    }

    public static Drawable grayPlaceholder(Context ctx) {
        return new ColorDrawable(ctx.getResources().getColor(R.color.image_gray_placeholder));
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps ContextWrapper layers recursively until an Activity is found. Any other base
            // context yields null.
            context = ((ContextWrapper) context).getBaseContext();
            return getActivity(context);
        }
        return null;
    }

    public static androidx.lifecycle.LifecycleOwner getLifecycleOwner(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return null;
        } else {
            // Assumes the Activity found implements LifecycleOwner; the cast throws otherwise.
            return (androidx.lifecycle.LifecycleOwner) activity;
        }
    }

    public static void recycleView(View v) {
        if (v == null) {
            return;
        }
        // Clearing the drawable callback drops its reference back to the view. Children are
        // handled first and then removed, except from an AdapterView, which does not support
        // removeAllViews.
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recycleView(((ViewGroup) v).getChildAt(i));
            }
            if (!(v instanceof AdapterView)) {
                ((ViewGroup) v).removeAllViews();
            }
        }
    }

    private static long sLastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // Calls within 1000 ms of the last accepted click are reported as fast and do not move the
        // timestamp, so the window is always measured from the last accepted click.
        if (timeD < 1000) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    public static int getVisiblePercent(View v) {
        Rect r = new Rect();
        if (!v.getLocalVisibleRect(r)) {
            return 0;
        }
        if (r.top == 0 && r.bottom == 0) {
            return 0;
        }

        // The visible rectangle is clamped to the screen size from ScreenMetrics, with the long
        // side as the height and the short side as the width. For example, a view 400 wide and 300
        // tall with 150 rows visible gives 60000 * 100 / 120000 = 50.
        if (r.top < 0) {
            r.top = 0;
        }
        if (r.bottom > ScreenMetrics.getInstance().getMaxSide()) {
            r.bottom = ScreenMetrics.getInstance().getMaxSide();
        }
        if (r.left < 0) {
            r.left = 0;
        }
        if (r.right > ScreenMetrics.getInstance().getMinSide()) {
            r.right = ScreenMetrics.getInstance().getMinSide();
        }

        int visibleArea = (r.bottom - r.top) * (r.right - r.left);
        int totalArea = v.getHeight() * v.getWidth();
        return visibleArea * 100 / totalArea;
    }

}
