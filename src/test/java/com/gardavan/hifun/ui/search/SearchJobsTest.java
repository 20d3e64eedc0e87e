/*
 * Drives the search screens in Robolectric against a local HiFunServer: opening search from home,
 * related words while typing, result tabs, following from results, and the stored search history.
 * Each test gets a fresh server on the same port and starts signed out with an empty history
 * table. UI work is advanced by the polling helper waitFor, which alternates short real sleeps
 * with main-looper time so network callbacks and posted UI updates both get through. Server state
 * is checked over plain HTTP through get, independently of the app's client, and Room reads and
 * writes go through short-lived threads because Room refuses them on the main thread.
 */
package com.gardavan.hifun.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.model.db.HistorySearchData;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.search.viewmodel.SearchHistoryViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import org.json.JSONArray;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Search against the server stand-in. "Cat" is in the title of the picture article a1003 and
 * in the nickname of Cato (100003); no video holds it. The default hot word is "Pixel art", the
 * tag of a1001 (picture), a1002 and a1005 (videos).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private HiFunServer server;

    @Before
    public void setUp() throws Exception {
        String url = System.getProperty(HiFunServer.SERVER_PROPERTY);
        // Reuses the port of the address a previous test published, so the app keeps reaching the
        // same address: a base URL ending in ":43210" gives port 43210. With no address set yet, 0
        // is passed to start.
        server = HiFunServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        System.setProperty(HiFunServer.SERVER_PROPERTY, server.getBaseUrl());
        // the account and the database outlive a test: each one starts signed out, with no history
        java.lang.reflect.Field user = AccountManager2.class.getDeclaredField("currentUser");
        // Writes the private field through reflection instead of calling any AccountManager2
        // method.
        user.setAccessible(true);
        user.set(AccountManager2.getInstance(), null);
        // Room rejects queries on the main thread, which is the test thread here; joining makes
        // the delete finish before the test begins.
        Thread clear = new Thread(() -> HiFunDb.getInstance().searchHistoryDao().deleteAll());
        clear.start();
        clear.join();
    }

    @After
    public void tearDown() {
        try {
            // Drains two seconds of pending main-looper work before the server goes; the finally
            // stops the server even if that idling throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theHomeSearchIconOpensSearchAndTypingPartOfAWordShowsRelatedWords() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> main.findViewById(R.id.iv_search) != null);
        main.findViewById(R.id.iv_search).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

        // Builds SearchActivity from the very intent the home screen started, so its extras are
        // the ones the app sent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().visible().get();
        field(search).setText("kni");
        RecyclerView related = search.findViewById(R.id.related_rv);
        // Waits for exactly one related row; its first child view is the one holding the suggested
        // text.
        waitFor(() -> related.getVisibility() == View.VISIBLE && related.getChildCount() == 1);
        assertEquals("Cat as a knight", ((TextView) ((ViewGroup) related.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void searchingListsMatchingArticlesInTheirTabAndMatchingUsers() throws Exception {
        SearchActivity search = launch();
        submit(search, "Cat");
        ViewPager tabs = search.findViewById(R.id.result_vp);
        // Tab 0 lists videos, tab 1 pictures and tab 2 users, which is why the empty list and
        // a1003 sit at those indices.
        assertEquals(Collections.emptyList(), articleIds(tabs, 0));
        assertEquals(Collections.singletonList("a1003"), articleIds(tabs, 1));
        assertEquals(Collections.singletonList(100003L), userIds(tabs));
    }

    @Test
    public void followingAUserFromTheResultsStoresItOnTheServer() throws Exception {
        // The follow only goes to the server if someone is signed in, so the session is set up
        // before the screen opens.
        signIn("13800000001", 100001);
        SearchActivity search = launch();
        submit(search, "Cat");
        ViewPager tabs = search.findViewById(R.id.result_vp);
        RecyclerView users = list(tabs, 2);
        waitFor(() -> users.getChildCount() == 1);
        UserItemData cato = (UserItemData) ((PagedListAdapter<?, ?>) users.getAdapter()).getCurrentList().get(0);
        // Zero before the click: no relation yet from the signed-in user to this one.
        assertEquals(0, cato.relationFlag.get());

        users.getChildAt(0).findViewById(R.id.search_user_follow).performClick();
        // Cato already follows Ayla: now they follow each other
        waitFor(() -> cato.relationFlag.get() == 2);
        // Reads the signed-in user's following list straight from the server, page 0, to prove the
        // follow was stored there and not only in the item.
        String data = new JSONObject().put("targetUuid", 100001).put("page", 0).toString();
        JSONArray following = new JSONObject(get("/relation/getFollowingList?data=" + URLEncoder.encode(data, "UTF-8")))
                .getJSONObject("data").getJSONArray("userList");
        assertTrue(uuids(following).contains(100003L));
    }

    @Test
    public void followingWhileSignedOutAsksToSignInAndSendsNothing() throws Exception {
        SearchActivity search = launch();
        submit(search, "Cat");
        RecyclerView users = list(search.findViewById(R.id.result_vp), 2);
        waitFor(() -> users.getChildCount() == 1);
        users.getChildAt(0).findViewById(R.id.search_user_follow).performClick();
        // A signed-out follow shows a dialog instead of a request.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        String data = new JSONObject().put("targetUuid", 100003).put("page", 0).toString();
        JSONArray fans = new JSONObject(get("/relation/getFollowerList?data=" + URLEncoder.encode(data, "UTF-8")))
                .getJSONObject("data").getJSONArray("userList");
        // The target's follower list staying empty shows the click sent no follow request.
        assertEquals(Collections.emptyList(), uuids(fans));
    }

    @Test
    public void theHistoryKeepsTheSixNewestQueries() throws Exception {
        SearchHistoryViewModel model = new SearchHistoryViewModel();
        for (int i = 1; i <= 7; i++) {
            String query = "q" + i;
            // Each save is awaited before the next one, and the 5 ms sleep gives every query its
            // own timestamp, so the time-descending order is strict; seven saves against a limit
            // of six drop q1.
            model.saveHistory(query);
            waitFor(() -> historyNames().contains(query));
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("q7", "q6", "q5", "q4", "q3", "q2"), historyNames());
    }

    /** The stored history, newest first, read off the main thread as Room wants. */
    private static List<String> historyNames() throws Exception {
        List<String> names = new ArrayList<>();
        // The list is filled on the worker thread; join makes those writes visible here before the
        // list is returned.
        Thread read = new Thread(() -> {
            for (HistorySearchData data : HiFunDb.getInstance().searchHistoryDao().getAllOrderedByTimeDesc()) {
                names.add(data.name);
            }
        });
        read.start();
        read.join();
        return names;
    }

    /**
     * Collects the "uuid" of each entry as a long; an empty array gives an empty list, which
     * compares equal to Collections.emptyList().
     */
    private static List<Long> uuids(JSONArray users) throws Exception {
        List<Long> uuids = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            uuids.add(users.getJSONObject(i).getLong("uuid"));
        }
        return uuids;
    }

    @Test
    public void theQueryIsInTheHistoryAfterComingBackAndClearingEmptiesIt() throws Exception {
        // Kept as a controller so the first screen can be taken through pause, stop and destroy,
        // and the history must then come from storage.
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup().visible();
        submit(first.get(), "Cat");
        first.pause().stop().destroy();

        SearchActivity again = launch();
        ViewGroup history = again.findViewById(R.id.history_tl);
        // One history entry: the single query submitted above.
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("Cat", ((TextView) history.getChildAt(0).findViewById(R.id.history_tv)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_ll).getVisibility());

        again.findViewById(R.id.search_clear).performClick();
        // Clearing empties the entries and hides the whole history section.
        waitFor(() -> history.getChildCount() == 0);
        assertEquals(View.GONE, again.findViewById(R.id.history_ll).getVisibility());
    }

    @Test
    public void anEmptyQuerySearchesTheDefaultHotWord() throws Exception {
        SearchActivity search = launch();
        // The hint is filled from the server's default hot word, so the test waits for it before
        // searching with an empty field.
        waitFor(() -> "Pixel art".equals(String.valueOf(field(search).getHint())));
        field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query is replaced by the hint's text, which then shows in the field.
        assertEquals("Pixel art", field(search).getText().toString());
        ViewPager tabs = search.findViewById(R.id.result_vp);
        // Sorted so the check does not depend on the order the video tab lists a1002 and a1005 in.
        assertEquals(Arrays.asList("a1002", "a1005"), sorted(articleIds(tabs, 0)));
        assertEquals(Collections.singletonList("a1001"), articleIds(tabs, 1));
        // the cancel button comes in beside the query; the back button stays on screen
        assertTrue(((ToolBar) search.findViewById(R.id.tb_toolbar)).getBackBtn().getGlobalVisibleRect(new Rect()));
    }

    private static SearchActivity launch() {
        return Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    }

    private static EditText field(SearchActivity search) {
        return search.findViewById(R.id.et_search);
    }

    /** Types the query and presses the keyboard's search key. */
    private static void submit(SearchActivity search, String query) throws Exception {
        field(search).setText(query);
        field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result section becoming visible marks the search as submitted.
        waitFor(() -> search.findViewById(R.id.result_ll).getVisibility() == View.VISIBLE);
    }

    /** Selects the tab and waits until its load finished: its list or its empty text shows. */
    private static RecyclerView list(ViewPager tabs, int index) throws Exception {
        // false switches tabs without the smooth-scroll animation.
        tabs.setCurrentItem(index, false);
        Fragment fragment = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index);
        waitFor(() -> fragment.getView() != null);
        View loading = fragment.getView().findViewById(R.id.loading_rl);
        // The loading view leaving the screen means the load reported its state, whether or not
        // anything was found.
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        // the page list is handed over just after the load reports its state
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment.getView().findViewById(R.id.content_rv);
    }

    private static List<String> articleIds(ViewPager tabs, int index) throws Exception {
        List<String> ids = new ArrayList<>();
        List<?> items = ((PagedListAdapter<?, ?>) list(tabs, index).getAdapter()).getCurrentList();
        // getCurrentList is null while no page list has been handed to the adapter; that case
        // yields an empty id list.
        if (items != null) {
            for (Object item : items) {
                ids.add(((FeedItem) item).articleId);
            }
        }
        return ids;
    }

    private static List<Long> userIds(ViewPager tabs) throws Exception {
        List<Long> ids = new ArrayList<>();
        // Unlike articleIds this does not check for a null list, so callers use it only where
        // users are expected.
        for (Object item : ((PagedListAdapter<?, ?>) list(tabs, 2).getAdapter()).getCurrentList()) {
            ids.add(((UserItemData) item).uuid);
        }
        return ids;
    }

    /**
     * Sorts in place and hands back the same list, so the argument is changed too.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    /** Signs the app in as the login screen leaves it: the session stored, the user held. */
    private void signIn(String phone, long uuid) throws Exception {
        get("/misdk/v2/getcaptcha?phonenum=" + phone);
        // getCaptcha was just called, so the server has a captcha for this phone to hand back
        // through lastCaptcha.
        JSONObject data = new JSONObject(get("/misdk/v2/loginbyphone?phonenum=" + phone
                + "&captcha=" + server.lastCaptcha(phone))).getJSONObject("data");
        PrefsStore.saveSession(uuid, AesCrypto.encrypt(data.getString("serviceToken")));
        // The held user carries only the uuid; setCurrentUser gets false here, unlike SignIn,
        // which passes the fetched profile and true.
        UserModel user = new UserModel();
        user.uuid = uuid;
        AccountManager2.getInstance().setCurrentUser(user, false);
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // "\\A" matches only at the start of input, so the first token is the whole response
            // body; an empty body makes next throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 20 ms real sleep plus 100 ms of looper time, so about six seconds
        // of real time and thirty of looper time.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The final check runs the condition once more, so a timeout ends in a failed assertion
        // rather than a silent return.
        assertTrue(condition.call());
    }
}
