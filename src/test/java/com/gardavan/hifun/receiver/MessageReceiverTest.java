/*
 * Finds the MessageReceiver registered from the manifest, checks that the push registration during
 * start gave it a regId, then sends two messages as broadcasts and reads its private fields by
 * reflection to see which values each message replaced and which were kept.
 */
package com.gardavan.hifun.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void registrationMessageAndClickReachTheDeclaredReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        MessageReceiver receiver = null;
        // Scans the receivers registered with the application; if several match, the last one
        // wins.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof MessageReceiver) {
                receiver = (MessageReceiver) wrapper.broadcastReceiver;
            }
        }
        assertNotNull("MessageReceiver is declared in the manifest", receiver);

        // HiFunApp registered for push when it started.
        shadowOf(Looper.getMainLooper()).idle();
        // Set during the push registration triggered at start; it is compared again at the end to
        // show messages leave it unchanged.
        String regId = ReflectionHelpers.getField(receiver, "regId");
        assertNotNull(regId);

        MiPushMessage passThrough = new MiPushMessage();
        // A pass-through flag of 1 marks this as a data message; its topic is what the clicked
        // message must keep.
        passThrough.setPassThrough(1);
        passThrough.setContent("hello");
        passThrough.setTopic("news");
        deliver(app, "com.xiaomi.mipush.RECEIVE_MESSAGE", passThrough);

        // A clicked notification with an alias keeps the topic stored before.
        MiPushMessage clicked = new MiPushMessage();
        // This message sets content and alias but no topic.
        clicked.setContent("opened");
        clicked.setAlias("user-7");
        deliver(app, "com.xiaomi.mipush.RECEIVE_MESSAGE", clicked);

        assertEquals("opened", ReflectionHelpers.getField(receiver, "content"));
        assertEquals("news", ReflectionHelpers.getField(receiver, "topic"));
        assertEquals("user-7", ReflectionHelpers.getField(receiver, "alias"));
        assertEquals(regId, ReflectionHelpers.getField(receiver, "regId"));
    }

    /**
     * Sends the message in the "key_message" extra to this app's package, then idles the main
     * looper so onReceive has run before the test reads any field.
     */
    private static void deliver(Application app, String action, MiPushMessage message) {
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.putExtra("key_message", message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
