/*
 * Each helper fetches the InputMethodManager from the context or activity it is given and keeps no
 * state between calls; keyboardHeight is the only static value, and getKeyboardHeight just returns
 * it. Showing is posted to the input view's queue, while hiding acts at once or, in
 * hideKeyboardDelayed, after 150 ms. Every call to setOnKeyboardHiddenListener adds another global
 * layout listener to the decor view, and each listener judges the keyboard by how much of the root
 * height the visible frame leaves out.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * Shows and hides the soft keyboard, and watches the activity's visible height to tell when it
 * goes away.
 */
public class KeyboardUtils {

    private static final String TAG = "KeyboardUtils";

    private static final String KEYBOARD_HEIGHT_PREF_KEY = "pref_key_keyboard_height";

    private static int keyboardHeight;

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

    public static void showKeyboard(final Context context, final EditText inputView) {
        if (context == null || inputView == null) {
            return;
        }
        inputView.requestFocus();
        // Posting with zero delay runs the show request on a later pass of the view's message
        // queue, after requestFocus has been handled.
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.showSoftInput(inputView, 0);
            }
        }, 0);
    }

    public static void showSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // This toggles rather than only showing, so what happens depends on whether the keyboard
        // is already up.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Context context, EditText inputView) {
        if (context == null || inputView == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    public static boolean hideActiveKeyboard(Activity activity) {
        InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // When no input connection in this process is active, nothing is hidden and false is
        // returned; otherwise the result is whatever the hide request reports.
        if (imm.isActive()) {
            return imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return false;
    }

    public static void hideKeyboardDelayed(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The active check and the window token are read when the runnable runs, so they
                // reflect the window 150 ms after the call.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
        }, 150);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboardIfShown(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
    }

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
            // Starts false, so the first layout pass can never fire the callback; each
            // registration keeps its own flag.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int hidden = root.getHeight() - rect.height();
                // Integer division; for example, a root of 2000 with a visible height of 1200
                // hides 800, which is above 500, so the keyboard counts as shown. When the visible
                // height returns to 1900, 100 is not above 500, and the callback fires once.
                boolean nowShown = hidden > root.getHeight() / 4;
                if (shown && !nowShown) {
                    callback.onKeyboardHidden();
                }
                shown = nowShown;
            }
        });
    }
}
