package com.d.tracking;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public final class Trackers {
    private Trackers() {
        throw new AssertionError();
    }

    public static boolean isEnabled(@NonNull Context context) {
        // Always reports tracking as disabled.
        return false;
    }

    @NonNull
    public static Tracker getInstance(@NonNull Application application) {
        // Both overloads return the same shared Tracker; the application argument is not used.
        return Tracker.INSTANCE;
    }

    @NonNull
    public static Tracker getInstance() {
        return Tracker.INSTANCE;
    }
}
