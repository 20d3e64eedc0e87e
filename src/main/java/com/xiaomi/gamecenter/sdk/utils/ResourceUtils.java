package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package, so the SDK needs no R class of its own.
 */
public class ResourceUtils {
    public static int readLayout(Context context, String name) {
        return read(context, name, "layout");
    }

    public static int readId(Context context, String name) {
        return read(context, name, "id");
    }

    public static int readString(Context context, String name) {
        return read(context, name, "string");
    }

    public static int readDimen(Context context, String name) {
        return read(context, name, "dimen");
    }

    private static int read(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
