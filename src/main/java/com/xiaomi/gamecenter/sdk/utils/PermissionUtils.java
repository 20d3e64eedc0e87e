/*
 * Collects the given permissions the activity lacks and asks for them in one request; the reply
 * arrives later in the activity's own result callback.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet granted; the answer is not awaited.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 1001;

    public static void checkAndRequestPermission(Activity activity, String[] permissions) {
        // Before Android 6.0 permissions are granted at install time, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The answer is delivered to the activity's onRequestPermissionsResult with request
            // code 1001.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
