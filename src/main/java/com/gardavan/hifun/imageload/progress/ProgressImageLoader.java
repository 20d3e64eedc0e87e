/*
 * Lazily builds a single ProgressRequestManager on the application context and returns it on every
 * call. The method is synchronized, so concurrent first calls build only one.
 */
package com.gardavan.hifun.imageload.progress;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

/**
 * Entry point of the progress-aware loads: one ProgressRequestManager for the application,
 * started for as long as the process lives.
 */
public class ProgressImageLoader {

    private static ProgressRequestManager manager;

    public static synchronized ProgressRequestManager with(@NonNull Context context) {
        if (manager == null) {
            // The application context is used because the manager outlives any one page.
            Context app = context.getApplicationContext();
            // This lifecycle starts each listener as soon as it is added and never stops it, so no
            // page going to the background pauses these loads. The tree node reports no descendant
            // managers.
            manager = new ProgressRequestManager(Glide.get(app), new Lifecycle() {
                @Override
                public void addListener(@NonNull LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(@NonNull LifecycleListener listener) {
                }
            }, () -> Collections.<RequestManager>emptySet(), app);
        }
        return manager;
    }
}
