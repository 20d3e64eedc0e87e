/*
 * Receives MiPush SDK callbacks and copies message data and command results into instance fields.
 * The three message callbacks store the content and then one of topic, alias or user account,
 * taking the first non-empty one in that order. The two command callbacks store the registration
 * id, alias, topic or accepted time window, and they apply a result only when its result code is
 * 0.
 */
package com.gardavan.hifun.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * @Desciption : 接收服务器消息的 Receiver 继承自 MiPush SDK 中的 PushMessageReceiver 类
 */
public class MessageReceiver extends PushMessageReceiver {
    private String content;
    private String alias;
    private String topic;
    private String regId;
    private String userAccount;
    private String pushTag;
    private String acceptStartTime;
    private String acceptEndTime;
    private String pushSetting;
    private long pushTimestamp = -1;

    /**
     * 接收服务器推送的透传消息
     *
     * @param context 上下文
     * @param message 推送消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Content is stored before the target checks, so it is kept even when topic, alias and
        // user account are all empty.
        content = message.getContent();
        // Only the first non-empty value among topic, alias and user account is saved; for
        // example, a message with both a topic and an alias updates topic and leaves the stored
        // alias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

    }

    /**
     * 接收服务器推送的通知消息，当用户点击通知时回调。
     *
     * @param context 上下文
     * @param message 推送消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Handled the same way as pass-through messages: the content first, then the first
        // non-empty target.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    /**
     * 接收服务器推送的通知消息，当通知消息送达设备时回调。一般用于特别定制化的⻚面展示。
     *
     * @param context 上下文
     * @param message 推送消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same content and target handling as the other two message callbacks.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    /**
     * 接收服务器推送的指令类信息
     *
     * @param context 上下文
     * @param message 推送消息
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // The SDK reports the command name and its arguments; each branch below applies its result
        // only when the result code is 0, so a failed command keeps the earlier values.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list yields null instead of an index error; for example, a
        // one-element list gives cmdArg1 that element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Commands that match none of the names below change nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, start then end; if only one comes back,
            // acceptEndTime becomes null.
            if (message.getResultCode() == 0) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    /**
     * 当小米推送平台SDK注册，会通知regid和注册状态
     *
     * @param context 上下文
     * @param message 推送消息
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Acts only on the register command and saves its first argument as regId when the result
        // code is 0.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
            }
        }
    }
}
