/*
 * Drives the challenge hub, a challenge's detail screen and a tag's detail screen through
 * Robolectric, with a HiFunServer started for each test. Each test taps a view, takes the Intent
 * that Robolectric recorded instead of launching, asserts its target and extras, and then builds
 * the target activity from that Intent. Content arrives over HTTP off the main thread, so every
 * check on loaded data goes through waitFor, which polls while advancing the paused main looper.
 * The helpers locate pages, chips, tab fragments and adapter contents for those polled conditions.
 * setUp and tearDown pair each server start with a stop and pass the base URL on through a system
 * property.
 */
package com.gardavan.hifun.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.challenge.adapter.ClickableBannerAdapter;
import com.gardavan.hifun.ui.home.HomeTagFragment;
import com.gardavan.hifun.ui.immersive.ImmersivePictureActivity;
import com.gardavan.hifun.ui.tagdetail.TagDetailActivity;
import com.gardavan.hifun.ui.widget.linkedViewPager.CustomPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The challenge hub, a challenge's detail and a tag's detail, against the server
 * stand-in: topics 501 and 502 run now (501 holds a1001 and a1004), 503..513 are past; the tag
 * "Pixel art" is on a1001, a1002 and a1005.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {
    /**
     * Replaced in each setUp and stopped in each tearDown.
     */
    private HiFunServer server;

    @Before
    public void setUp() throws Exception {
        String url = System.getProperty(HiFunServer.SERVER_PROPERTY);
        server = HiFunServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        // Stores the running server's actual base URL, so the next setUp reads this port back.
        System.setProperty(HiFunServer.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Moves the main looper's clock two seconds ahead, so delayed work posted by the test runs
        // before the server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.stop();
    }

    @Test
    public void theHubShowsOngoingChallengesInTheBannersAndPastOnesInTheGridAndLoadsMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_challenge).performClick();
        // Tapping the tab only records the started Intent; the hub is built from that Intent on
        // the next line.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), opened.getComponent().getClassName());
        ChallengeActivity hub = Robolectric.buildActivity(ChallengeActivity.class, opened).setup().visible().get();

        CustomPager banners = hub.findViewById(R.id.vp_main);
        // getCount is only required to be non-zero, because it can differ from the number of
        // challenges. getRealCount must equal the two ongoing topics.
        waitFor(() -> banners.getAdapter().getCount() > 0);
        assertEquals(2, ((ClickableBannerAdapter) banners.getAdapter()).getRealCount());
        // The background pager vp_bg must have as many pages as the banner pager.
        assertEquals(banners.getAdapter().getCount(), ((CustomPager) hub.findViewById(R.id.vp_bg)).getAdapter().getCount());

        RecyclerView grid = hub.findViewById(R.id.rv_past);
        // The first page of past challenges holds 10 items. Scrolling to index 9 makes the paged
        // list fetch more, and the total reaches 11, matching the eleven past topics 503 to 513.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        for (Object item : ((PagedListAdapter<?, ?>) grid.getAdapter()).getCurrentList()) {
            // Every loaded grid item must have an end time before now, so no ongoing challenge may
            // show up in the past grid.
            assertTrue(((ChallengeData) item).endTime < System.currentTimeMillis());
        }
    }

    @Test
    public void aBannerOpensItsChallengeWithItsArticlesInBothTabs() throws Exception {
        ChallengeActivity hub = Robolectric.buildActivity(ChallengeActivity.class).setup().visible().get();
        CustomPager banners = hub.findViewById(R.id.vp_main);
        // currentPage stays null until the pager has a width, so this waits for layout as well as
        // for data.
        waitFor(() -> currentPage(banners) != null);
        currentPage(banners).performClick();
        idle();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChallengeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The page showing first is topic 501, whose id travels as the challenge_detail_id extra.
        assertEquals(501L, opened.getLongExtra("challenge_detail_id", 0));

        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, opened).setup().visible().get();
        // The toolbar title changing to topic 501's title marks the detail load as finished.
        waitFor(() -> "#Draw your desk".equals(((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString()));
        Set<String> expected = new HashSet<>(Arrays.asList("a1001", "a1004"));
        ViewPager tabs = detail.findViewById(R.id.content_vp);
        // Both tabs must end up holding the set {a1001, a1004}; comparing sets ignores the order
        // each tab sorts by.
        for (int tab = 0; tab < 2; tab++) {
            tabs.setCurrentItem(tab, false);
            // tab returns only once the fragment's view exists, so getRecycleView is read from a
            // created fragment.
            RecyclerView list = ((ChallengeListFragment) tab(tabs, tab)).getRecycleView();
            waitFor(() -> articleIds(list).equals(expected));
        }
        // a tile opens the immersive viewer on this challenge's articles
        RecyclerView list = ((ChallengeListFragment) tab(tabs, 1)).getRecycleView();
        // The tile must be bound to a view holder before it can be clicked.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent immersive = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImmersivePictureActivity.class.getName(), immersive.getComponent().getClassName());
        // The immersive viewer gets challenge id 501, so it pages through this challenge's
        // articles.
        assertEquals(501L, immersive.getLongExtra("immsersive_challenge_id", 0));
        // the publish button opens the publish panel
        detail.findViewById(R.id.btn_challenge).performClick();
        idle();
        // Tapped after the challenge has loaded, the button puts the pv_pushview panel on screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pv_pushview).getVisibility());
    }

    /** The publish button tapped before the challenge has loaded opens nothing. */
    @Test
    public void thePublishButtonTappedBeforeTheChallengeLoadsOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeDetailActivity.class)
                .putExtra("challenge_detail_id", 501L);
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, intent).setup().visible().get();
        detail.findViewById(R.id.btn_challenge).performClick();
        // pv_pushview is not in the view hierarchy at all, because the tap came before the load
        // finished.
        assertNull(detail.findViewById(R.id.pv_pushview));
    }

    @Test
    public void aTagChipOnACardOpensThatTagsDetailWithItsArticles() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow attaches the fragment synchronously, so its view exists before the feed is
        // awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTagFragment()).commitNow();
        // chip searches the whole decor view, so it finds the tag chip on whichever card carries
        // it.
        waitFor(() -> chip(host.getWindow().getDecorView(), "Pixel art") != null);
        chip(host.getWindow().getDecorView(), "Pixel art").performClick();
        idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tag text travels as the param_tag extra and becomes the detail screen's title below.
        assertEquals("Pixel art", opened.getStringExtra("param_tag"));

        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, opened).setup().visible().get();
        assertEquals("Pixel art", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        Set<String> expected = new HashSet<>(Arrays.asList("a1001", "a1002", "a1005"));
        ViewPager tabs = detail.findViewById(R.id.content_vp);
        for (int tab = 0; tab < 2; tab++) {
            tabs.setCurrentItem(tab, false);
            // Each tag tab's list is found by the content_rv id inside that fragment's view.
            RecyclerView list = tab(tabs, tab).getView().findViewById(R.id.content_rv);
            waitFor(() -> articleIds(list).equals(expected));
        }
    }

    /**
     * Takes the fragment at index from the pager adapter and waits until its view is created;
     * waitFor fails the test if the view never appears.
     */
    private static Fragment tab(ViewPager tabs, int index) throws Exception {
        Fragment fragment = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index);
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    /** The banner page the pager shows: the one whose left edge is at the pager's scroll position. */
    private static View currentPage(ViewPager pager) {
        // Only the page filling the viewport has its left edge at the scroll position: with
        // scrollX 1080, the child laid out at left 1080 is picked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The width check returns null before the first layout, when every child's left and
            // the scroll position are all still 0.
            if (pager.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals text and that has a click listener. The
     * listener check skips labels that only display the same words. The first match in child order
     * is returned, or null if there is none.
     */
    private static View chip(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chip(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Set<String> articleIds(RecyclerView list) {
        Set<String> ids = new HashSet<>();
        // Returns an empty set until the adapter and its first list exist, so waitFor conditions
        // can be polled before any data arrives.
        if (list.getAdapter() == null || ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList() == null) {
            return ids;
        }
        List<Object> items = new ArrayList<>(((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList());
        // Rows that are not FeedItem are ignored, so only article ids are compared.
        for (Object item : items) {
            if (item instanceof FeedItem) {
                ids.add(((FeedItem) item).articleId);
            }
        }
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls condition up to 300 times. On each miss it sleeps 20 ms of real time, so background
     * HTTP threads can progress, then advances the paused main looper 100 ms so their results are
     * delivered. The last call asserts, so a condition still false after at least 6 s of real
     * sleeping (300 × 20 ms) fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
