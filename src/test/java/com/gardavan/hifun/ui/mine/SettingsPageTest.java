/*
 * Three tests on BaseUrlActivity loaded with the settings URL from R.string.user_info_set; open
 * starts it with that URL as the param_url extra. BridgePage drives the WebView: call invokes a
 * bridge method with JSON arguments, and lastMessageToPage returns the app's latest message to the
 * page, with __msg_type and __params. The cache test writes 3000 bytes into the image cache
 * folder, then checks the size the page reports and that clearing deletes the file. The logout
 * test checks that the session and the messages' read mark are gone, and the agreement test
 * follows a link into a second BaseUrlActivity.
 */
package com.gardavan.hifun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.webview.BridgePage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings page in BaseUrlActivity, its cache size and clearing, logging out, and
 * the agreement page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @BeforeClass
    public static void server() throws Exception {
        HiFunServer.startForApp();
    }

    private static BaseUrlActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseUrlActivity.class)
                .putExtra("param_url", url);
        // setup() carries the activity through resume, so its WebView has loaded before BridgePage
        // wraps it.
        return Robolectric.buildActivity(BaseUrlActivity.class, intent).setup().get();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTellsThePageTheSizeLeft() throws Exception {
        BaseUrlActivity activity = open(RuntimeEnvironment.getApplication().getString(R.string.user_info_set));
        // The file goes into the image_manager_disk_cache folder under the cache dir before the
        // page asks for the size, so the size includes it.
        File cached = new File(activity.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        BridgePage page = BridgePage.open((WebView) activity.getBaseWebView().getWebView());

        page.call("get_cache", "{}");
        JSONObject reply = page.lastMessageToPage();
        assertEquals("callback", reply.getString("__msg_type"));
        // Only the K unit is checked, not the exact figure.
        assertTrue(reply.getJSONObject("__params").getString("cache_size").endsWith(" K"));

        page.tap("清除缓存");
        assertFalse(cached.exists());
        // Clearing sends the page a new message with the size that is left, 0 B.
        assertEquals("0 B", page.lastMessageToPage().getJSONObject("__params").getString("cache_size"));
        assertEquals(activity.getString(R.string.success_to_clean), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSessionAndClosesTheSettings() throws Exception {
        SignIn.as("13800000002");
        // The read mark is set so the test can see the logout remove it.
        PrefsStore.getPreferences().edit().putLong("msg_read_ts", 1).apply();
        BaseUrlActivity activity = open(RuntimeEnvironment.getApplication().getString(R.string.user_info_set));
        BridgePage page = BridgePage.open((WebView) activity.getBaseWebView().getWebView());
        // The logout link must be on the page before it is tapped.
        assertTrue("the page knows the session from the cookies", page.html.contains("退出登录"));

        page.tap("退出登录");
        // The activity finishes at once, while the session is cleared later, hence the polling
        // below.
        assertTrue(activity.isFinishing());
        // the session is cleared on the background executor
        for (int i = 0; i < 200 && PrefsStore.getUuid() != 0; i++) {
            Thread.sleep(25);
        }
        // The poll allows up to 200 rounds of 25 ms; afterwards the uuid is 0, the token is empty
        // and no user is logged in.
        assertEquals(0, PrefsStore.getUuid());
        assertEquals("", PrefsStore.getServiceToken());
        assertFalse("the messages' read mark goes with the session", PrefsStore.getPreferences().contains("msg_read_ts"));
        assertFalse(AccountManager2.getInstance().isLoggedIn());
    }

    @Test
    public void agreementOpensInAnotherWebPage() throws Exception {
        BaseUrlActivity activity = open(RuntimeEnvironment.getApplication().getString(R.string.user_info_set));
        BridgePage.open((WebView) activity.getBaseWebView().getWebView()).tap("用户协议");

        // The agreement link starts another BaseUrlActivity, which is built from that intent to
        // read its page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseUrlActivity.class.getName(), next.getComponent().getClassName());
        BaseUrlActivity agreement = Robolectric.buildActivity(BaseUrlActivity.class, next).setup().get();
        BridgePage page = BridgePage.open((WebView) agreement.getBaseWebView().getWebView());
        assertTrue(page.html.contains("用户协议"));

        page.tap("返回");
        // The back link on the agreement page finishes that second activity.
        assertTrue(agreement.isFinishing());
    }
}
