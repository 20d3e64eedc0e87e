/*
 * Tests the phone-number login screen against HiFunServer and provides the static helpers
 * CompleteInfoTest reuses. startServer points the SDK's auth host at the same server and signs out
 * the shared account holder before each test. The one test goes through a short number, a wrong
 * code and the right code. It then checks the saved uuid and the cookie that SessionCookieJar
 * loads. waitFor sleeps in real time and advances the paused main looper, so server answers and UI
 * work both get to run.
 */
package com.gardavan.hifun.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.SessionCookieJar;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.util.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private String server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The run's server stand-in, also answering the SDK's third-party login; the app starts signed
     * out (the account holder outlives a test).
     */
    static String startServer() throws Exception {
        // The base URL of the server run, also used by CompleteInfoTest's login.
        String url = HiFunServer.startForApp();
        System.setProperty("misdk.auth.host", url);
        // Logging out is awaited, since the sign-out is checked through isLoggedIn rather than
        // taken as done once the call returns.
        AccountManager2.getInstance().logout();
        waitFor(() -> !AccountManager2.getInstance().isLoggedIn());
        return url;
    }

    @Test
    public void shortNumberGetsNoCodeWrongCodeIsRefusedRightCodeSignsInWithCookies() throws Exception {
        EditText phone = activity.findViewById(R.id.phone_num);
        TextView getCaptcha = activity.findViewById(R.id.get_captcha);
        // Ten digits: the code button stays disabled.
        phone.setText("1380000000");
        idle();
        assertFalse(getCaptcha.isEnabled());

        phone.setText("13800000001");
        idle();
        getCaptcha.performClick();
        // the countdown starts once the server has sent the code
        waitFor(() -> !getCaptcha.isEnabled());
        // Read from the server's inbox, not from the app.
        String code = captcha(server, "13800000001");

        ((EditText) activity.findViewById(R.id.captcha)).setText(code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        clickLogin(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.captcha_error), ShadowToast.getTextOfLatestToast());
        // A refused code saves no session.
        assertEquals(0, PrefsStore.getUuid());

        ((EditText) activity.findViewById(R.id.captcha)).setText(code);
        clickLogin(activity);
        // The right code finishes the activity.
        waitFor(activity::isFinishing);

        long uuid = AccountManager2.getInstance().getCurrentUser().uuid;
        assertEquals(uuid, PrefsStore.getUuid());
        boolean uuidCookie = false;
        // Looks among the cookies the jar gives for the server's URL for one named uuid holding
        // the user's uuid.
        for (Cookie cookie : new SessionCookieJar(true).loadForRequest(HttpUrl.get(server))) {
            uuidCookie |= cookie.name().equals("uuid") && cookie.value().equals(String.valueOf(uuid));
        }
        assertTrue(uuidCookie);
    }

    /** LoginFragment ignores a second tap within a second. */
    static void clickLogin(LoginActivity activity) throws InterruptedException {
        // 1.1 s keeps this tap outside the second after any earlier one.
        Thread.sleep(1100);
        activity.findViewById(R.id.login).performClick();
    }

    /** The code the server stand-in "sent by SMS" to the number, or null. */
    static String captcha(String server, String number) throws Exception {
        // optJSONObject gives null when the reply has no data object, which is returned as a null
        // code.
        JSONObject data = new JSONObject(get(server + "/sms/inbox?phone=" + number)).optJSONObject("data");
        return data == null ? null : data.getString("captcha");
    }

    /**
     * A plain GET whose whole body is returned; an empty body or an error status throws.
     */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    static void idle() {
        // Runs tasks due now on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * At most 300 rounds of a 20 ms real sleep and 100 ms of looper time, about 6 s real and 30 s
     * looper time, after which the final assertion fails the test.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
