/*
 * Runs the phone-captcha login end to end under Robolectric against a local SdkServer: it requests
 * a captcha, reads the code the server issued, logs in through LoginActivity, then refreshes the
 * token off the main thread. setUp starts the server and calls SDKConfig.setMilink(false) before
 * MiSDK.init; tearDown stops the server and sets milink back to true. Callbacks store their
 * results in a shared array that waitFor polls.
 */
package com.xiaomi.gamecenter.basicsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.basicsdk.callback.MiCallback;
import com.xiaomi.gamecenter.basicsdk.login.LoginActivity;
import com.xiaomi.gamecenter.basicsdk.model.MiAccountInfo;
import com.xiaomi.gamecenter.basicsdk.model.MiTokenInfo;
import com.xiaomi.gamecenter.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiSdkLoginTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        SDKConfig.setMilink(false);
        AppInfo appInfo = new AppInfo();
        appInfo.setMilinkAppId(21010);
        MiSDK.init(RuntimeEnvironment.getApplication(), appInfo, null);
    }

    @After
    public void tearDown() {
        server.stop();
        SDKConfig.setMilink(true);
    }

    @Test
    public void captchaLoginGivesAnAccountWhoseTokenRefreshes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 takes the captcha result and slot 1 the login result. Each stays null until its
        // callback runs. A failure stores a String, so the assertion or cast below fails and shows
        // the server's message.
        final Object[] result = new Object[3];
        MiSDK.getCaptcha(app, "13800001234", new MiCallback<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                result[0] = code;
            }

            @Override
            public void onFail(int code, String msg) {
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals(0, result[0]);
        // The server is queried with +86 prepended to the bare number the SDK was given.
        String captcha = server.captchaFor("+8613800001234");
        assertNotNull(captcha);

        MiSDK.loginByPhone(app, "13800001234", captcha, new MiCallback<MiAccountInfo>() {
            @Override
            public void onSuccess(MiAccountInfo info) {
                result[1] = info;
            }

            @Override
            public void onFail(int code, String msg) {
                result[1] = code + " " + msg;
            }
        });
        // Under Robolectric the login only records the started intent. The test therefore builds
        // LoginActivity from that intent and runs it through setup before waiting for the result.
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(LoginActivity.class, started).setup();
        waitFor(() -> result[1] != null);
        MiAccountInfo account = (MiAccountInfo) result[1];
        assertEquals("user1234", account.getNickname());

        final MiTokenInfo[] token = new MiTokenInfo[1];
        // If refreshTokenSync has not returned within the 10 s join, token[0] is still null and
        // the next line throws a NullPointerException.
        Thread refresh = new Thread(() -> token[0] = MiSDK.refreshTokenSync(app, account.getUid(), account.getPassToken()));
        refresh.start();
        refresh.join(10000);
        assertEquals(account.getUid(), token[0].getUid());
        assertNotNull(token[0].getServiceToken());
    }

    /**
     * Runs up to 300 rounds of a 20 ms sleep plus 100 ms of main-looper time, about 6 s of
     * sleeping in all. On timeout it returns silently and leaves the failure to the caller's
     * assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
