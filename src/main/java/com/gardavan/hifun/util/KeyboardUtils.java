package com.gardavan.hifun.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible height to tell when the soft keyboard goes away.
 */
public class KeyboardUtils {

    public interface KeyboardHiddenCallback {
        void onKeyboardHidden();
    }

    /**
     * The callback fires each time the visible height grows back to within a quarter of the root
     * height after having been less.
     */
    public static void setOnKeyboardHiddenListener(Activity activity, final KeyboardHiddenCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int hidden = root.getHeight() - rect.height();
                boolean nowShown = hidden > root.getHeight() / 4;
                if (shown && !nowShown) {
                    callback.onKeyboardHidden();
                }
                shown = nowShown;
            }
        });
    }
}
