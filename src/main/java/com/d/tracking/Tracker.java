package com.d.tracking;

import androidx.annotation.NonNull;

/**
 * Single shared instance whose track methods do nothing with their arguments.
 */
public final class Tracker {
    @NonNull
    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public void track(@NonNull Object data) {
    }

    public void trackWithTag(@NonNull Object data, @NonNull String topic) {
    }
}
