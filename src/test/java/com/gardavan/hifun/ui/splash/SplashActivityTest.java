/*
 * Checks the splash screen's startup paths in Robolectric: the first start shows a consent dialog
 * that leads to the tag picker once agreed to and the phone-state permission is granted, declining
 * finishes the activity, and a later start with the first-start flag cleared goes to the main
 * screen. The splash countdown runs on real time, so the helpers poll with both main-looper idling
 * and real sleeps, giving up after five seconds. Each test begins with the activity stack emptied
 * so screens from earlier tests don't interfere.
 */
package com.gardavan.hifun.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.tag.TagActivity;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    @Before
    public void emptyActivityStack() {
        // Screens left over from an earlier test would otherwise still be on the stack.
        ActivityStack.finishAll();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheTagPicker() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        TextView desc = dialog.findViewById(R.id.desc);
        // The consent text must mention the privacy policy, found by its string resource.
        assertTrue(desc.getText().toString().contains(splash.getString(R.string.privacy_policy)));

        dialog.findViewById(R.id.ok).performClick();
        // Grants the permission first and then delivers the result by hand, since Robolectric
        // shows no permission dialog to answer.
        shadowOf(splash.getApplication()).grantPermissions(PHONE_STATE);
        splash.onRequestPermissionsResult(17, new String[]{PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitDialog().findViewById(R.id.cancel).performClick();

        assertTrue(splash.isFinishing());
        // Declining leaves no activity started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // Clearing the first-start flag and pre-granting the permission skips both the consent
        // dialog and the permission request.
        PrefsStore.setBoolean("is_first_start_app_0716", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 5000;
        // Polls up to five seconds of real time; if nothing started, next stays null and the
        // assertion below fails with a NullPointerException.
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The countdown runs on real time: about a second until the dialog. */
    private static Dialog awaitDialog() {
        long end = System.currentTimeMillis() + 5000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            idle();
        }
        // Null if no dialog appeared within five seconds.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // 100 ms of looper time and 50 ms of real time per call, so both looper-posted work and
        // real-time timers move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
