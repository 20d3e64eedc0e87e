/*
 * Checks the web pages that native screens host: the mine tab in MainActivity and another user's
 * page in UserInfoWebViewActivity. find locates the page's WebView, and BridgePage.open wraps it,
 * exposing its url and html and a tap that follows a link by its text. Each tap is expected to
 * make the bridge start a native activity, which is read from Robolectric's record of started
 * activities. An editor result of 1 is expected to make the app load JavaScript into the WebView
 * whose Base64 payload carries a sys:resume event.
 */
package com.gardavan.hifun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.mine.fans.FansActivity;
import com.gardavan.hifun.ui.mine.userInfo.UserInfoActivity;
import com.gardavan.hifun.webview.BridgePage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Mine" shows the signed-in user's page from the stand-in, whose jumps open the
 * native screens (a changed profile refreshes it); another user's page opens from the fans list's
 * avatar and can be closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @BeforeClass
    public static void server() throws Exception {
        HiFunServer.startForApp();
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void minePageShowsTheUserAndItsJumpsOpenTheNativeScreens() throws Exception {
        SignIn.as("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BridgePage page = BridgePage.open(find(main.findViewById(R.id.fragment_container)));
        // The URL must start with the server base from the system property, followed by the user
        // page for uuid 100001 with from=my.
        assertTrue(page.url, page.url.startsWith(System.getProperty(HiFunServer.SERVER_PROPERTY) + "/h5/userInfo?uuid=100001&from=my"));
        assertTrue(page.html.contains("<h1 id='nickname'>Ayla</h1>"));

        page.tap("粉丝");
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        // The type extra carries TYPE_FANS; -1 stands for a missing extra.
        assertEquals(FansActivity.TYPE_FANS, fans.getIntExtra("type", -1));

        page.tap("编辑资料");
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // the editor's result 1 refreshes the page: the bridge's resume event
        shadowOf(main).receiveResult(edit, 1, null);
        // The last URL loaded is a JavaScript call of the form name('payload');. The regex removes
        // everything up to the opening quote and the trailing quote, bracket and semicolon,
        // leaving the Base64 text that is decoded.
        String js = shadowOf(page.view).getLastLoadedUrl();
        assertTrue(js, new String(Base64.decode(js.replaceAll(".*\\('|'\\);$", ""), Base64.DEFAULT)).contains("sys:resume"));

        page.tap("设置");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseUrlActivity.class.getName(), settings.getComponent().getClassName());
        // param_url must be the settings URL held in R.string.user_info_set.
        assertEquals(main.getString(R.string.user_info_set), settings.getStringExtra("param_url"));
    }

    @Test
    public void anotherUsersPageFollowsThroughTheServerAndCloses() throws Exception {
        SignIn.as("13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInfoWebViewActivity.class)
                .putExtra("look_user_id", 100003L);
        UserInfoWebViewActivity other = Robolectric.buildActivity(UserInfoWebViewActivity.class, intent).setup().get();
        BridgePage page = BridgePage.open(find(other.findViewById(android.R.id.content)));
        // Another user's page is opened with from=Other and that user's uuid.
        assertTrue(page.url, page.url.contains("uuid=100003&from=Other"));
        assertTrue(page.html.contains("Cato"));

        // The trailing space is part of the link's text as the page renders it.
        page.tap("关注 ");
        Intent follows = shadowOf(other).getNextStartedActivity();
        assertEquals(FansActivity.TYPE_FOLLOWING, follows.getIntExtra("type", -1));
        // The following list opens for the viewed user, through the targetUuid extra.
        assertEquals(100003L, follows.getLongExtra("targetUuid", 0));

        page.tap("返回");
        // The page's back link finishes the activity.
        assertTrue(other.isFinishing());
    }
}
