/*
 * A Handler that holds its owner only weakly and passes each message on to onMessage only while
 * that owner is still reachable; messages that arrive after the owner is collected are dropped.
 */
package com.gardavan.hifun.ui.widget;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    protected WeakReference<T> reference;

    public WeakHandler(@NonNull T referent) {
        reference = new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        if (reference == null || reference.get() == null) {
            return;
        }

        onMessage(msg);
    }

    public abstract void onMessage(Message msg);
}
