/*
 * A Handler singleton set by init; getInstance returns null before init runs. The implicit
 * Handler() constructor binds it to the looper of the thread that calls init.
 */
package com.gardavan.hifun;

import android.content.Context;
import android.os.Handler;

public class MainHandler2 extends Handler {

    private static MainHandler2 instance;
    private Context context;

    public static void init(Context context) {
        instance = new MainHandler2(context);
    }

    public static MainHandler2 getInstance() {
        return instance;
    }

    private MainHandler2(Context context) {
        this.context = context;
    }
}
