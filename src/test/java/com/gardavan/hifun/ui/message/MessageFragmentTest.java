/*
 * Checks the messages tab's badge counts and message lists against the server that
 * HiFunServer.startForApp brings up, with HTTP requests sent straight from the test. User 100001
 * is signed in on both sides: a server session, a PrefsStore session and AccountManager2's current
 * user. A second user signs in on the server only and uses its cookie to like and reply to article
 * a1004. User 100001's unread counts are read before these actions, so the expected badges are
 * relative to whatever the shared server already held. Fragments are found through the activity's
 * and MessageFragment's fragment managers, and waitFor moves the main looper on while it polls.
 */
package com.gardavan.hifun.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The main screen's messages tab, against the server stand-in: Bram (100002) likes and
 * replies to Ayla's (100001) article a1004 while Ayla is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Phone numbers of the two seeded accounts; they are used to request and read captchas.
     */
    private static final String AYLA = "13800000001";
    private static final String BRAM = "13800000002";
    /**
     * Base URL from startForApp; every path passed to call is appended to it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = HiFunServer.startForApp();
    }

    /** The signed-in user is held in a process-wide singleton: let it go for the next tests. */
    @After
    public void tearDown() {
        ReflectionHelpers.setField(AccountManager2.getInstance(), "currentUser", null);
    }

    @Test
    public void likeAndReplyByAnotherUserShowInTheMessagesAndCountUntilTheTabIsLeft() throws Exception {
        // The local session is stored under uuid 100001; the array holds the server's uid and
        // token.
        String[] ayla = signIn(AYLA, 100001);
        String[] bram = serverLogin(BRAM);
        // The server reads the second user's session from this cookie.
        String cookie = "uuid=" + bram[0] + "; token=" + bram[1];
        // The server is shared by the tests of this run: a like taken back first is liked anew.
        call("/like/addLike", "data=" + enc(new JSONObject().put("dataId", "a1004").put("likeType", 2)), cookie);
        // Taken after the like is withdrawn and before the new like and reply, so each of those
        // raises exactly one count over this baseline.
        JSONObject before = unread(ayla);
        call("/like/addLike", "data=" + enc(new JSONObject().put("dataId", "a1004").put("likeType", 1)), cookie);
        // dataType 1 with dataId a1004 places the reply on the same article that was liked.
        call("/reply/addReply", "data=" + enc(new JSONObject().put("dataId", "a1004").put("dataType", 1)
                .put("content", "Lovely lines")), cookie);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_message).performClick();
        // Runs the posted tab switch, so the MessageFragment is attached before host looks for it.
        idle();
        View tab = host(activity).getView();
        ViewPagerScrollTabBar tabBar = tab.findViewById(R.id.content_tl);
        ViewPager pager = tab.findViewById(R.id.content_vp);

        // For example, a baseline of like 3 and reply 5 means the badges must reach 4 and 6;
        // relations must stay at their baseline, since nobody followed.
        waitFor(() -> shown(tabBar, 0) == before.getInt("like") + 1
                && shown(tabBar, 1) == before.getInt("reply") + 1);
        assertEquals(before.getInt("relation"), shown(tabBar, 2));

        // Pager page 0 shows the list with msgType 1, the likes.
        RecyclerView likes = list(activity, 1);
        waitFor(() -> likes.getChildCount() > 0);
        // texts joins the text of every TextView in the row, so the name can be matched anywhere
        // in it.
        assertTrue(texts(likes.getChildAt(0)).contains("Bram"));

        // Page 1 holds msgType 2, the replies; list waits until that fragment has a view.
        pager.setCurrentItem(1);
        idle();
        RecyclerView replies = list(activity, 2);
        waitFor(() -> replies.getChildCount() > 0);
        assertTrue(texts(replies.getChildAt(0)).contains("Lovely lines"));

        // the system list: the newest of Ayla's seeded system messages first
        pager.setCurrentItem(3);
        idle();
        // Page 3 holds msgType 5, the system list.
        RecyclerView system = list(activity, 5);
        waitFor(() -> system.getChildCount() > 0);
        // The newline between the sender and the message comes from texts joining two TextViews.
        assertTrue(texts(system.getChildAt(0)).contains("HiFun\nThe #Draw your desk challenge is open"));

        // Leaving the tab reads the messages: back on it, only a like that came since counts.
        activity.findViewById(R.id.tab_home).performClick();
        idle();
        // A short pause, so the like below is stamped later than the moment the tab was left.
        Thread.sleep(5);
        // Withdrawing and then liking again, as at the start, produces a fresh like whatever state
        // the article was in.
        call("/like/addLike", "data=" + enc(new JSONObject().put("dataId", "a1004").put("likeType", 2)), cookie);
        call("/like/addLike", "data=" + enc(new JSONObject().put("dataId", "a1004").put("likeType", 1)), cookie);
        activity.findViewById(R.id.tab_message).performClick();
        // Only that new like is unread now: badge 0 reads 1, while the reply and relation badges
        // are hidden and so read 0.
        waitFor(() -> shown(tabBar, 0) == 1);
        assertEquals(0, shown(tabBar, 1));
        assertEquals(0, shown(tabBar, 2));
    }

    /** The count on a tab's badge as shown: a hidden badge shows none. */
    private static int shown(ViewPagerScrollTabBar tabBar, int tab) {
        View badge = tabBar.getTabView(tab).findViewById(R.id.red_point_txt);
        // A hidden badge counts as 0 even if the bar still keeps a number for it.
        return badge.getVisibility() == View.VISIBLE ? tabBar.getBadgeCount(tab) : 0;
    }

    /** The list of the message type on the messages place's pager. */
    private static RecyclerView list(FragmentActivity activity, int msgType) throws Exception {
        MessageFragment host = host(activity);
        // The pager's page fragments may not exist yet, so the lookup is polled until one with
        // this msgType has a view.
        waitFor(() -> find(host, msgType) != null);
        return find(host, msgType).getView().findViewById(R.id.content_rv);
    }

    /**
     * Returns the last MessageFragment among the activity's fragments, or null while there is
     * none.
     */
    private static MessageFragment host(FragmentActivity activity) {
        MessageFragment messages = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                messages = (MessageFragment) f;
            }
        }
        return messages;
    }

    private static Fragment find(MessageFragment host, int msgType) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // A fragment whose view is not made yet is skipped, so list keeps waiting for it.
            if (f.getArguments().getInt("msgType") == msgType && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first; each TextView adds its text plus a newline, and any other
     * leaf view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Signs in on the server only. Returns uuid and token. */
    private String[] serverLogin(String phone) throws Exception {
        // Three requests: ask for a captcha, read it back from the server's SMS inbox for the
        // phone, then log in with it; data carries uid and serviceToken.
        call("/misdk/v2/getcaptcha?phonenum=" + phone, null, null);
        String captcha = new JSONObject(call("/sms/inbox?phone=" + phone, null, null)).getJSONObject("data").getString("captcha");
        JSONObject data = new JSONObject(call("/misdk/v2/loginbyphone?phonenum=" + phone
                + "&captcha=" + captcha, null, null)).getJSONObject("data");
        return new String[]{data.getString("uid"), data.getString("serviceToken")};
    }

    /** Signs the app in as the login screen leaves it: the session stored, the user held. */
    private String[] signIn(String phone, long uuid) throws Exception {
        String[] session = serverLogin(phone);
        // The token is stored in the AesCrypto-encrypted form that saveSession is given here; the
        // user held in AccountManager2 carries only the uuid.
        PrefsStore.saveSession(uuid, AesCrypto.encrypt(session[1]));
        UserModel user = new UserModel();
        user.uuid = uuid;
        AccountManager2.getInstance().setCurrentUser(user, false);
        return session;
    }

    /** Ayla's unread counts as the server has them. */
    private JSONObject unread(String[] session) throws Exception {
        // The reply's data object holds the like, reply and relation counts that the test reads.
        return new JSONObject(call("/msg/getUnreadMsgCounter", null, "uuid=" + session[0] + "; token=" + session[1]))
                .getJSONObject("data");
    }

    private static String enc(JSONObject json) throws Exception {
        // Form bodies are sent as data= followed by the URL-encoded JSON.
        return URLEncoder.encode(json.toString(), "UTF-8");
    }

    /**
     * Sends a GET when form is null and a form POST otherwise; setDoOutput is what turns
     * HttpURLConnection into a POST. A non-2xx status makes getInputStream throw.
     */
    private String call(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole body one token; an empty body would make next()
            // throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 300 rounds of 20 ms real sleep plus 100 ms of looper time, roughly 6 s of wall time
     * and 30 s of looper clock; the final assertion turns a timeout into a failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
