/*
 * Tests the home screen's recommend, tag and follow feeds and the like, collect, follow and share
 * cells on a card, driving MainActivity under Robolectric against a local HiFunServer. Each test
 * starts the server in setUp and stops it in tearDown. Fixtures are made through the server's HTTP
 * API, either as a server-only login or as a session saved for the app. The app is launched only
 * once its background start has run. The loaded feed is then read through the list's
 * PagedListAdapter, and cards are found and clicked through their data bindings. The helper
 * waitFor alternates real sleeps with advancing the paused main looper, so both network threads
 * and main-thread work get to run.
 */
package com.gardavan.hifun.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.FeedPictureBinding;
import com.gardavan.hifun.databinding.FeedVideoBinding;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.follow.FollowFragment;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The home feed's recommend tab, the follow feed and the actions on a card, against the server
 * stand-in. Cato (100003) follows Ayla (100001), whose articles are a1001 and a1004.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Phone number Cato logs in with; signIn pairs it with the uuid 100003.
     */
    private static final String CATO = "13800000003";
    private HiFunServer server;

    /**
     * Reuses the port of a base URL an earlier test left in the system property, so each test's
     * server comes back at the same address; with no property set it passes 0.
     */
    @Before
    public void setUp() throws Exception {
        String url = System.getProperty(HiFunServer.SERVER_PROPERTY);
        // The port is the text after the last colon, so a value ending in ":8080" gives 8080; a
        // value with no colon is parsed whole.
        server = HiFunServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // Stores the server's actual base URL, which the next setUp parses its port from.
        System.setProperty(HiFunServer.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Each test gets its own server run, so anything published here is gone for the next test.
        server.stop();
    }

    /**
     * The recommend feed walks the articles newest first, 20 a page, and starts over past the end,
     * so the first two pages hold the 20 new articles and then the five seeded ones.
     */
    @Test
    public void recommendTabListsTheServersArticlesAndLoadsMoreAtTheEnd() throws Exception {
        // A server-only session, so Cato can publish while the app itself stays signed out.
        String[] session = serverLogin(CATO);
        Set<String> expected = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            publish(session, "Extra " + i);
            expected.add("Extra " + i);
        }
        // the app's one HTTP client outlives a test and keeps GET answers for 2 s: an earlier
        // test's recommend answer for Cato must be past that before the feed loads
        Thread.sleep(2100);
        MainActivity main = launch();
        RecyclerView list = homeList(main);
        // Exactly 20 means the first page has arrived and no second page has been asked for yet.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Compared as sets, so the order within the page is not checked, and the 20 distinct
        // titles must all be present.
        assertEquals(expected, titles(list, 20));

        // the app keeps GET answers for 2 s (RetrofitClient's max-age), and the recommend request
        // names no page: a reader takes longer than that over twenty cards
        Thread.sleep(2100);
        // Laying out the last loaded card makes the paged adapter ask for the next page.
        scrollTo(list, 19);
        // At least 25: the second page wraps past the 20 new articles to the five seeded ones.
        waitFor(() -> list.getAdapter().getItemCount() >= 25);
        expected.add("Morning sketch on the 7:40");
        expected.add("No-hit run of the lava boss");
        expected.add("Cat as a knight");
        expected.add("Desk at night");
        expected.add("Pixel forest timelapse");
        assertEquals(expected, titles(list, 25));

        // the home tab tapped again takes the feed back to its top
        scrollTo(list, 10);
        main.findViewById(R.id.tab_home).performClick();
        // The click only asks for a scroll; the first visible position changes once the layout has
        // run.
        layOut(list);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** Each start of the app asks for the recommend feed with no page, and each shows articles. */
    @Test
    public void recommendTabShowsArticlesOnEachStart() throws Exception {
        // Unlike serverLogin, this also makes the app count as signed in.
        signIn(CATO, 100003);
        RecyclerView first = homeList(launch());
        waitFor(() -> first.getAdapter().getItemCount() >= 5);
        Thread.sleep(2100); // past the 2 s the app keeps GET answers
        // A second activity is built while the first is still alive, and its list must fill on its
        // own.
        RecyclerView second = homeList(launch());
        waitFor(() -> second.getAdapter().getItemCount() >= 5);
    }

    /** A picture article that holds no picture is shown as a card without a picture grid. */
    @Test
    public void aPictureArticleWithNoPictureShowsInTheRecommendFeed() throws Exception {
        String[] session = serverLogin(CATO);
        // articleType 1 with no mixedContent, unlike publish(), which always adds a picture row.
        String data = new JSONObject().put("title", "Only words").put("articleType", 1).toString();
        // Posted with the uuid and token as a cookie; the new id comes back in data.articleId.
        String articleId = new JSONObject(call("/article/publish", "data=" + URLEncoder.encode(data, "UTF-8"),
                "uuid=" + session[0] + "; token=" + session[1])).getJSONObject("data").getString("articleId");
        Thread.sleep(2100); // past the 2 s the app keeps GET answers
        RecyclerView list = homeList(launch());
        // Six is the five seeded articles plus the one just published.
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        // row() scrolls the card into view, so the card is actually bound, not only present in the
        // list.
        assertTrue(row(list, item(list, articleId)) instanceof FeedPictureBinding);
        // Runs main-looper work queued while binding the card before the test ends.
        idle();
    }

    /** The main screen made again, as on a rotation, keeps one home page. */
    @Test
    public void theMainScreenMadeAgainKeepsOneHomePage() throws Exception {
        // setup() drives create, start and resume; visible() attaches the window so fragments get
        // views.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main.recreate();
        int homes = 0;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            // Counts every HomeTagFragment the fragment manager holds after recreate, not only the
            // one on screen.
            homes += fragment instanceof HomeTagFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    /** A tag tab walks its tag's articles from its first page on; past the end the pages are empty. */
    @Test
    public void tagTabListsEachOfItsArticlesOnceAlsoAfterScrollingToTheEnd() throws Exception {
        // One stored tag gives the pager a second page after the home tab; it must be saved before
        // launch so the tab list is built from it.
        PrefsStore.setStringSafely("param_tag_list_0716", "[{\"tagId\":6,\"tagName\":\"Daily\",\"tagLevel\":2}]");
        ViewPager tabs = launch().findViewById(R.id.content_vp);
        tabs.setCurrentItem(1);
        // The fragment the pager adapter gives for position 1, i.e. the Daily tab.
        Fragment daily = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1);
        waitFor(() -> daily.getView() != null);
        RecyclerView list = daily.getView().findViewById(R.id.content_rv);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Binding the last card asks for the next page.
        scrollTo(list, 1);
        Thread.sleep(1000); // the next page's answer
        idle();
        // Still two after that page's answer: a page past the tag's end adds no cards and repeats
        // none.
        assertEquals(2, list.getAdapter().getItemCount());
        Set<String> expected = new HashSet<>();
        expected.add("Morning sketch on the 7:40");
        expected.add("Desk at night");
        assertEquals(expected, titles(list, 2));
    }

    @Test
    public void followTabListsTheFollowedUsersArticles() throws Exception {
        signIn(CATO, 100003);
        RecyclerView list = followList(launch());
        // Exactly two: Ayla is the only user Cato follows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Set<String> expected = new HashSet<>();
        expected.add("Morning sketch on the 7:40");
        expected.add("Desk at night");
        assertEquals(expected, titles(list, 2));
    }

    @Test
    public void likeAndCollectOnACardToggleAndTheServerStoresThem() throws Exception {
        signIn(CATO, 100003);
        RecyclerView list = homeList(launch());
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        // Fetched once; the same FeedItem object is then watched for the observable fields the
        // card updates.
        FeedItem desk = item(list, "a1004");
        assertFalse(desk.statusInfo.isLiked.get());

        // Cell 4 is like, as footerCell numbers them.
        footerCell(list, desk, 4).performClick();
        waitFor(desk.statusInfo.isLiked::get);
        assertEquals(1, desk.count.likeCount.get());
        // The server's copy as Cato sees it, so the like must have been sent, not only shown.
        JSONObject stored = article("a1004", 100003);
        assertTrue(stored.getJSONObject("statusInfo").getBoolean("isLiked"));
        assertEquals(1, stored.getJSONObject("count").getInt("likeCount"));

        // A second tap on like takes the like back, both on the card and on the server.
        footerCell(list, desk, 4).performClick();
        waitFor(() -> !desk.statusInfo.isLiked.get());
        assertEquals(0, desk.count.likeCount.get());
        assertFalse(article("a1004", 100003).getJSONObject("statusInfo").getBoolean("isLiked"));

        // Cell 2 is collect.
        footerCell(list, desk, 2).performClick();
        waitFor(desk.statusInfo.isCollected::get);
        assertTrue(article("a1004", 100003).getJSONObject("statusInfo").getBoolean("isCollected"));
    }

    @Test
    public void followOnACardShowsFollowedAndTheFollowFeedThenListsTheAuthor() throws Exception {
        signIn(CATO, 100003);
        MainActivity activity = launch();
        RecyclerView list = homeList(activity);
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        FeedItem boss = item(list, "a1002");
        // Cato starts out not following the author of a1002.
        assertEquals(0, boss.followStatus.get());

        // The user row's title view carries the follow action.
        userCell(list, boss).performClick();
        waitFor(() -> boss.followStatus.get() == 1);
        assertEquals(1, article("a1002", 100003).getInt("followStatus"));

        RecyclerView follow = followList(activity);
        // The follow feed grows from two to four, so the newly followed author adds two articles
        // beside Ayla's.
        waitFor(() -> follow.getAdapter().getItemCount() == 4);
        assertTrue(titles(follow, 4).contains("No-hit run of the lava boss"));
    }

    @Test
    public void shareOnACardOpensTheShareSheet() throws Exception {
        RecyclerView list = homeList(launch());
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        // Cell 1 is share; no sign-in is needed to open the sheet.
        footerCell(list, item(list, "a1001"), 1).performClick();
        idle();
        // ShadowDialog records the latest dialog shown, which is checked to be the share sheet by
        // its share_wx view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx) != null);
    }

    /** Half way from one tab to the next, the tab strip's indicator spans both tabs. */
    @Test
    public void theTabIndicatorStretchesOverBothTabsHalfWayThroughASwipe() throws Exception {
        PrefsStore.setStringSafely("param_tag_list_0716", "[{\"tagId\":6,\"tagName\":\"Daily\",\"tagLevel\":2}]");
        MainActivity main = launch();
        ViewPager pages = main.findViewById(R.id.content_vp);
        // The tab layout's first child is the strip that holds one view per tab and draws the
        // indicator.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.content_tl)).getChildAt(0);
        pages.beginFakeDrag();
        // Drags left by half the pager's width, i.e. half way toward page 1.
        pages.fakeDragBy(-pages.getWidth() / 2f);
        List<RectF> drawn = new ArrayList<>();
        // A Canvas that only records drawRect(RectF, Paint) calls, so the indicator's rectangle
        // can be measured without pixels.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });
        // The drag is ended only after drawing, so the strip is drawn at the half-way offset.
        pages.endFakeDrag();
        assertEquals(1, drawn.size());
        // Width from tab 0's left edge to tab 1's right edge, within one pixel.
        assertEquals(strip.getChildAt(1).getRight() - strip.getChildAt(0).getLeft(), drawn.get(0).width(), 1f);
    }

    /**
     * MainActivity once the app's start has finished its background part (the splash screen takes
     * longer): requests carry the device's imeimd5, the recommend feed's reader key, from then on.
     */
    private MainActivity launch() throws Exception {
        // Set from the executor's thread and read from the test thread, hence atomic.
        java.util.concurrent.atomic.AtomicBoolean started = new java.util.concurrent.atomic.AtomicBoolean();
        // A marker task: once it has run, the start work queued ahead of it is taken as done.
        BackgroundExecutor.getInstance().post(() -> started.set(true));
        waitFor(started::get);
        // visible() attaches the window, so views get sizes and lists lay out their cards.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** The recommend tab's list: the home tab is the one MainActivity opens on. */
    private static RecyclerView homeList(MainActivity activity) throws Exception {
        // Both the view and its adapter are awaited, since the adapter is set after the list
        // exists.
        waitFor(() -> activity.findViewById(R.id.content_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.content_rv)).getAdapter() != null);
        return activity.findViewById(R.id.content_rv);
    }

    private static RecyclerView followList(MainActivity activity) throws Exception {
        // Clicking the follow tab is what creates FollowFragment, so it is searched for only
        // afterwards.
        activity.findViewById(R.id.tab_follow).performClick();
        waitFor(() -> followFragment(activity) != null && followFragment(activity).getView() != null);
        return followFragment(activity).getView().findViewById(R.id.content_rv);
    }

    /**
     * Returns the first FollowFragment among the activity's top-level fragments, or null while
     * there is none.
     */
    private static Fragment followFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static List<BaseFeedData> items(RecyclerView list) {
        // The adapter's current paged list; callers wait for an item count first, so a list has
        // been submitted.
        return ((PagedListAdapter<BaseFeedData, ?>) list.getAdapter()).getCurrentList();
    }

    /**
     * Titles of the first `first` cards; subList throws if fewer are loaded, and equal titles
     * collapse into one entry.
     */
    private static Set<String> titles(RecyclerView list, int first) {
        Set<String> titles = new HashSet<>();
        for (BaseFeedData data : items(list).subList(0, first)) {
            titles.add(((FeedItem) data).title);
        }
        return titles;
    }

    /**
     * Linear search by articleId; a missing id fails the test rather than returning null.
     */
    private static FeedItem item(RecyclerView list, String articleId) {
        for (BaseFeedData data : items(list)) {
            if (articleId.equals(((FeedItem) data).articleId)) {
                return (FeedItem) data;
            }
        }
        throw new AssertionError("no " + articleId);
    }

    /**
     * Scrolls the card into view and waits until a view holder is bound at its position, then
     * returns that holder's binding.
     */
    private static ViewDataBinding row(RecyclerView list, FeedItem item) throws Exception {
        int position = items(list).indexOf(item);
        scrollTo(list, position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((BaseRecyclerHolder) list.findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
    }

    /** The layout pass a scroll asks for, run here. */
    private static void layOut(RecyclerView list) {
        // Measures at the list's current size with EXACTLY, so its own size stays the same and
        // only its children are placed again.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Cell n of the card's footer: 1 share, 2 collect, 3 reply, 4 like. */
    private static View footerCell(RecyclerView list, FeedItem item, int n) throws Exception {
        // The card is either a picture or a video binding; both hold a footerItem and a userItem.
        ViewDataBinding row = row(list, item);
        ViewDataBinding footer = row instanceof FeedPictureBinding ? ((FeedPictureBinding) row).footerItem
                : ((FeedVideoBinding) row).footerItem;
        // n is counted from 1, so cell n is child n - 1 of the footer's root.
        return ((ViewGroup) footer.getRoot()).getChildAt(n - 1);
    }

    private static View userCell(RecyclerView list, FeedItem item) throws Exception {
        ViewDataBinding row = row(list, item);
        return (row instanceof FeedPictureBinding ? ((FeedPictureBinding) row).userItem
                : ((FeedVideoBinding) row).userItem).titleView;
    }

    /** Signs in on the server only; the app stays signed out. Returns uuid and token. */
    private String[] serverLogin(String phone) throws Exception {
        // Asking for a code makes the server hold one, which lastCaptcha then reads without any
        // SMS.
        call("/misdk/v2/getcaptcha?phonenum=" + phone, null, null);
        JSONObject data = new JSONObject(call("/misdk/v2/loginbyphone?phonenum=" + phone
                + "&captcha=" + server.lastCaptcha(phone), null, null)).getJSONObject("data");
        // uid and serviceToken are the pair later sent as the uuid and token cookie.
        return new String[]{data.getString("uid"), data.getString("serviceToken")};
    }

    /** Signs the app in as the login screen leaves it: the session stored, the user held. */
    private void signIn(String phone, long uuid) throws Exception {
        String[] session = serverLogin(phone);
        // The token is stored encrypted with AesCrypto, as the session store keeps it.
        PrefsStore.saveSession(uuid, AesCrypto.encrypt(session[1]));
        UserModel user = new UserModel();
        user.uuid = uuid;
        // The held user carries only its uuid.
        AccountManager2.getInstance().setCurrentUser(user, false);
    }

    private void publish(String[] session, String title) throws Exception {
        // Every published article gets one picture, in one row of the mixed content.
        JSONObject picture = new JSONObject().put("contentType", 2).put("content", "pic/a1004_0.png");
        JSONObject row = new JSONObject().put("verticalInRow", new org.json.JSONArray().put(picture));
        JSONObject data = new JSONObject().put("title", title).put("articleType", 1)
                .put("mixedContent", new JSONObject().put("horizontal", new org.json.JSONArray().put(row)));
        call("/article/publish", "data=" + URLEncoder.encode(data.toString(), "UTF-8"),
                "uuid=" + session[0] + "; token=" + session[1]);
    }

    /**
     * The server's view of an article for the given viewer uuid, so the viewer's like, collect and
     * follow flags come back.
     */
    private JSONObject article(String articleId, long viewer) throws Exception {
        String data = new JSONObject().put("articleId", articleId).put("uuid", viewer).toString();
        return new JSONObject(call("/article/getArticle?data=" + URLEncoder.encode(data, "UTF-8"), null, null))
                .getJSONObject("data").getJSONObject("articleInfo");
    }

    /**
     * A form makes this a POST; without one the connection stays a GET. A cookie, if given, is
     * sent as is.
     */
    private String call(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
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
        // The \A delimiter makes the whole body one token; an empty body makes next() throw, and a
        // failing HTTP status makes getInputStream throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static void idle() {
        // Runs main-looper tasks due now without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times. Each round sleeps 20 ms of real time so background threads can
     * answer, then moves the paused looper clock on 100 ms. That is about 6 s real and 30 s looper
     * time at most, after which the assertion fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
