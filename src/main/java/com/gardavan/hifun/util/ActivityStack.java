/*
 * Tracks open activities in the order they were pushed, holding each one through a weak reference
 * so the list never keeps a destroyed activity alive. The last entry counts as the top. Callers
 * push an activity when it is created and remove it on teardown, and the name queries compare
 * simple class names.
 */
package com.gardavan.hifun.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Entries whose activity has been collected stay in the list as cleared references until
     * finishAll empties it.
     */
    public static List<WeakReference<Activity>> sActivities = new ArrayList<>();

    public static void push(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    public static void removeActivity(Activity activity) {
        for (int i = 0; i < sActivities.size(); i++) {
            if (sActivities.get(i).get() == null) {
                continue;
            }
            if (sActivities.get(i).get() == activity) {
                sActivities.remove(i);
                break;
            }
        }
        // Runs even when no entry matched, so the activity is finished whether or not it was ever
        // pushed.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static String getPreviousActivityName() {
        // Reads the second entry from the end: with three entries this is index 1. Fewer than two
        // entries, or a collected activity, yields an empty name.
        int previousIndex = sActivities.size() - 2;
        if (previousIndex >= 0) {
            Activity activity = sActivities.get(previousIndex).get();
            return activity == null ? "" : activity.getClass().getSimpleName();
        }
        return "";
    }

    public static boolean isActivityOpen(String activityName) {
        for (WeakReference<Activity> ref : sActivities) {
            if (ref.get() == null || ref.get().isFinishing()) {
                continue;
            }
            if (ref.get().getClass().getSimpleName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    public static String getTopActivityName() {
        int previousIndex = sActivities.size() - 1;
        if (previousIndex >= 0) {
            Activity activity = sActivities.get(previousIndex).get();
            return activity == null ? "" : activity.getClass().getSimpleName();
        }
        return "";
    }

    public static void finishAll() {
        for (WeakReference<Activity> ref : sActivities) {
            if (ref.get() == null || ref.get().isFinishing()) {
                continue;
            }
            ref.get().finish();
        }
        sActivities.clear();
    }
}
