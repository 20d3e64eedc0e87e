/*
 * Push-receive permission name, built by prefixing the application id to a fixed suffix.
 */
package com.gardavan.hifun;

public final class PermissionNames {

    public static final class PushPermission {
        public static final String MIPUSH_RECEIVE = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
    }
}
