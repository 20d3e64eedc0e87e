// Stand-in for the MiPush SDK's client (com.xiaomi.mipush.sdk.MiPushClient), which no registry
// serves. There is no push service here: registering gives the app a registration id made from the
// app id and package, delivered to the app's receiver as the register command result.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        Logger.log("registerPush " + appId + " for " + context.getPackageName() + ": " + regId);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0));
        context.sendBroadcast(intent);
    }
}
