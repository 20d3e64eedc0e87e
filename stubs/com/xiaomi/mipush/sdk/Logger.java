// Stand-in for the MiPush SDK's log switch (com.xiaomi.mipush.sdk.Logger), which no registry
// serves. The push stand-in writes its messages to the logger set here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
        if (logger != null) {
            logger.setTag(context.getPackageName());
        }
    }

    static void log(String content) {
        LoggerInterface logger = sLogger;
        if (logger != null) {
            logger.log(content);
        }
    }
}
