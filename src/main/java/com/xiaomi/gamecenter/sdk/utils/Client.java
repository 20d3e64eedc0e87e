package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * The SDK's start hook for its helpers; none of the helpers here needs the context.
 */
public class Client {

    public static void init(Context context) {
    }
}
