package com.gardavan.hifun.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens and closes, from the visible height of its window.
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardCallback {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View root;
    private KeyboardCallback callback;
    private boolean shown;

    private KeyboardListener(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardListener attach(Activity activity) {
        return new KeyboardListener(activity);
    }

    public void setCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // more than a quarter of the window covered: the keyboard is up
        boolean nowShown = root.getHeight() - rect.height() > root.getHeight() / 4;
        if (nowShown != shown && callback != null) {
            if (nowShown) {
                callback.onKeyboardShown();
            } else {
                callback.onKeyboardHidden();
            }
        }
        shown = nowShown;
    }
}
