/*
 * init must run before the first posted toast runs, since makeText needs the stored application
 * context; all toast state is then read and written only on the main thread.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread. In REPLACEABLE mode a new toast replaces the one showing.
 */
public class ToastUtil {
    public enum Mode {
        NORMAL, REPLACEABLE
    }

    private static Context sContext;
    private static Mode sMode = Mode.NORMAL;
    private static Toast sToast;
    /**
     * Bound to the main looper, so postShow can be called from any thread while the toast is
     * created on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void init(Context context, Mode mode) {
        init(context);
        sMode = mode;
    }

    public static void postShow(final String text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // sToast is only touched inside these main-thread runnables, which is why it needs
                // no lock.
                if (sMode == Mode.REPLACEABLE && sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }
}
