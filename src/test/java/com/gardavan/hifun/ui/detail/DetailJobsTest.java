/*
 * Exercises the article detail screen, posting and liking, a comment thread, the loading indicator
 * and the immersive viewer through Robolectric, with a HiFunServer started for each test. Tests
 * that act as a user call signIn first. signIn performs the server's captcha login over HTTP and
 * then stores the session and current user the way the login screen leaves them. Screens are built
 * from Intents that are either caught from a tap or composed directly. Loaded content is awaited
 * with waitFor, and results are checked both in the adapters' current lists and, through raw HTTP
 * requests, in what the server reports back. Small predicate helpers scan the detail list's rows
 * by their model type.
 */
package com.gardavan.hifun.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.comment.CommentActivity;
import com.gardavan.hifun.ui.home.HomeTagFragment;
import com.gardavan.hifun.ui.immersive.ImmersivePictureActivity;
import com.gardavan.hifun.ui.login.LoginActivity;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Article detail, posting a comment, a comment thread and the immersive viewer,
 * against the server stand-in. a1001 is a picture article of Ayla (100001) whose comment r2001 has
 * the reply r2002; a1002 is a video article; Cato (100003) signs in where one is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
    /**
     * Phone number passed to signIn, always together with uuid 100003.
     */
    private static final String CATO = "13800000003";
    private HiFunServer server;

    @Before
    public void setUp() throws Exception {
        String url = System.getProperty(HiFunServer.SERVER_PROPERTY);
        // Reuses the port left in the property by an earlier test, or passes 0 when there is none;
        // the text after the last ':' must be a bare number.
        server = HiFunServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        System.setProperty(HiFunServer.SERVER_PROPERTY, server.getBaseUrl());
        // the account singleton outlives a test: each one starts signed out
        java.lang.reflect.Field user = AccountManager2.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // Reflection writes null into the private field of the shared instance; tests that need an
        // account set one again through signIn.
        user.set(AccountManager2.getInstance(), null);
    }

    @After
    public void tearDown() {
        try {
            // list animations still running end here, not in the next test's environment
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Placed in finally, so the server is stopped even if idling throws.
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureArticleOpensFromItsFeedCardWithBodyAndComments() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTagFragment()).commitNow();
        // The three checks run in order, because each step is missing until the one before it
        // exists: the list view inflated, then its adapter set, then at least one card delivered.
        waitFor(() -> host.findViewById(R.id.content_rv) != null
                && ((RecyclerView) host.findViewById(R.id.content_rv)).getAdapter() != null
                && ((RecyclerView) host.findViewById(R.id.content_rv)).getAdapter().getItemCount() > 0);
        RecyclerView feed = host.findViewById(R.id.content_rv);
        List<?> cards = ((PagedListAdapter<?, ?>) feed.getAdapter()).getCurrentList();
        int position = 0;
        // If a1001 is not among the loaded cards, get throws IndexOutOfBoundsException once the
        // index passes the end of the list.
        while (!"a1001".equals(((FeedItem) cards.get(position)).articleId)) {
            position++;
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        int card = position;
        feed.scrollToPosition(card);
        waitFor(() -> feed.findViewHolderForAdapterPosition(card) != null);
        // the card's content area opens the article
        ((com.gardavan.hifun.databinding.FeedPictureBinding) ((com.gardavan.hifun.ui.base.BaseRecyclerHolder) feed
                .findViewHolderForAdapterPosition(card)).getBinding()).tagLayout.performClick();
        idle();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().visible().get();
        List<Object> rows = detailRows(detail);
        // NATIVE graphics mode, set on this test, lets draw render real pixels into the bitmap
        // that screenshot writes.
        screenshot(detail, "detail-picture");
        assertTrue(hasTitle(rows, "Morning sketch on the 7:40"));
        assertTrue(hasText(rows, "Ten minutes, one pen."));
        assertTrue(hasReply(rows, "The line work is great"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoArticleOpensFromItsLinkWithPlayerAndCommentsInBothOrders() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hifun://detail?articleId=a1002&articleType=2"));
        // The deep link's scheme and host must resolve to DetailActivity through the manifest
        // before the link is used to start it.
        assertEquals(DetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, link).setup().visible().get();
        List<Object> rows = detailRows(activity);
        screenshot(activity, "detail-video");
        // hasRowType casts every row to BaseDetailData, so this also requires all rows to share
        // that type.
        assertTrue(hasRowType(rows, 7));
        assertTrue(hasReply(rows, "Forty tries is nothing"));

        // Found by the tag equal to the fragment's simple class name; a null result would make the
        // next call throw.
        ArticleDetailFragment fragment = (ArticleDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ArticleDetailFragment.class.getSimpleName());
        // ViewModelProviders.of(fragment) yields the instance scoped to that fragment, the same
        // one the fragment gets for its own scope.
        com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel viewModel =
                androidx.lifecycle.ViewModelProviders.of(fragment).get(com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel.class);
        viewModel.sortHot();
        // Requires the sort type to read 1 after sortHot and the same reply to be present in the
        // reloaded rows, so the comment shows in both orders.
        waitFor(() -> viewModel.getSortType().get() == 1 && hasReply(detailRows(activity), "Forty tries is nothing"));
    }

    @Test
    public void aCommentPostedOnTheDetailScreenAppearsInTheListAndOnTheServer() throws Exception {
        // Being signed in is what separates this test from the signed-out one, where the same
        // reply bar tap opens LoginActivity.
        signIn(CATO, 100003);
        DetailActivity activity = openDetail("a1004", 1);
        // Called only for its wait, so the reply bar is tapped after the list has loaded.
        detailRows(activity);
        activity.findViewById(R.id.rl_reply).performClick();
        // Lets the tap's posted work open the input before the text is set.
        idle();
        ((EditText) activity.findViewById(R.id.input_edit)).setText("Cosy desk");
        activity.findViewById(R.id.send).performClick();

        waitFor(() -> hasReply(detailRows(activity), "Cosy desk"));
        JSONArray stored = replyList("a1004");
        // Asking the server for sort type 0, page 0, count 10 returns the new comment first, which
        // shows it was stored.
        assertEquals("Cosy desk", stored.getJSONObject(0).getString("content"));
    }

    @Test
    public void likeOnTheDetailScreenIsStoredAndCounted() throws Exception {
        signIn(CATO, 100003);
        DetailActivity activity = openDetail("a1004", 1);
        detailRows(activity);
        android.widget.TextView like = activity.findViewById(R.id.like_iv);
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        // a1004 starts this test with zero likes.
        assertEquals("0", like.getText().toString());
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        // Read as viewer 100003, so statusInfo.isLiked reflects that viewer's like.
        JSONObject stored = article("a1004", 100003);
        assertTrue(stored.getJSONObject("statusInfo").getBoolean("isLiked"));
        assertEquals(1, stored.getJSONObject("count").getInt("likeCount"));
    }

    @Test
    public void signedOutTheReplyBarAsksToSignIn() throws Exception {
        // No signIn here, and setUp cleared the current user, so the tap must divert to
        // LoginActivity.
        DetailActivity activity = openDetail("a1004", 1);
        detailRows(activity);
        activity.findViewById(R.id.rl_reply).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCommentThreadShowsItsRepliesAndAReplyPostedThere() throws Exception {
        signIn(CATO, 100003);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("replyId", "r2001").putExtra("articleId", "a1001").putExtra("articleType", 1);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // Two rows are expected: the root comment r2001 followed by its reply r2002.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<?> thread = ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList();
        assertEquals("The line work is great", ((ReplyData) thread.get(0)).content);
        assertEquals("Thanks! Cheap pen too", ((ReplyData) thread.get(1)).content);
        screenshot(activity, "comment-thread");

        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // A long press opens a dialog, and its top view is clicked before typing. The wait below
        // then requires the sent text to appear in this thread's list.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.top).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.input_edit)).setText("Which pen?");
        activity.findViewById(R.id.send).performClick();
        waitFor(() -> {
            // getCurrentList is read anew on each poll, so a list submitted after sending is seen.
            for (Object row : ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
                if ("Which pen?".equals(((ReplyData) row).content)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The detail screens wait behind LoadingAndRetryLayout, whose image Glide decodes as a GIF. */
    @Test
    public void theLoadingIndicatorShowsItsAnimation() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        LoadingAndRetryLayout layout = new LoadingAndRetryLayout(host);
        host.setContentView(layout);
        layout.showLoading();
        ViewGroup loading = layout.findViewById(R.id.loading_rl);
        // The second child of loading_rl is the ImageView. Its drawable becomes a GifDrawable only
        // after an asynchronous decode, hence the wait.
        waitFor(() -> ((ImageView) loading.getChildAt(1)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void immersiveViewerShowsTheTappedItemPagesOnAndLoadsMoreAtTheEnd() throws Exception {
        // the first two cards of a feed are handed over
        ArrayList<FeedItem> feed = new ArrayList<>(recommendFeed().subList(0, 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersivePictureActivity.class)
                .putParcelableArrayListExtra("article", feed).putExtra("position", 1).putExtra("immsersive_type", 1);
        ImmersivePictureActivity activity = Robolectric.buildActivity(ImmersivePictureActivity.class, intent).setup().visible().get();
        RecyclerView pager = activity.findViewById(R.id.recycler);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 2);
        // The viewer must settle on the handed position 1, not start at 0.
        waitFor(() -> activity.getCurrentPosition() == 1);
        // the page the viewer reports is the tapped card's
        java.lang.reflect.Field page = BaseActivity.class.getDeclaredField("pageData");
        // Reads the private pageData field of BaseActivity, whose page id must be the tapped
        // article's id.
        page.setAccessible(true);
        assertEquals(feed.get(1).articleId, ((PageData) page.get(activity)).getPageBean().getId());

        // the tapped card is the last one handed over: the next page comes in and the pager moves on
        waitFor(() -> pager.getAdapter().getItemCount() > 2);
        pager.scrollToPosition(2);
        waitFor(() -> activity.getCurrentPosition() == 2);
    }

    @Test
    public void followingAnAuthorInTheImmersiveViewerMarksOnlyThatAuthorsItems() throws Exception {
        signIn(CATO, 100003);
        ArrayList<FeedItem> feed = recommendFeed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmersivePictureActivity.class)
                .putParcelableArrayListExtra("article", feed).putExtra("position", 0).putExtra("immsersive_type", 1);
        ImmersivePictureActivity activity = Robolectric.buildActivity(ImmersivePictureActivity.class, intent).setup().visible().get();
        RecyclerView pager = activity.findViewById(R.id.recycler);
        // At least every handed item must be in the adapter, so each card is checked below.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= feed.size());
        List<?> items = ((PagedListAdapter<?, ?>) pager.getAdapter()).getCurrentList();
        FeedItem first = (FeedItem) items.get(0);

        androidx.lifecycle.ViewModelProviders.of(activity)
                .get(com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel.class).followUser(first);
        waitFor(() -> first.followStatus.get() == 1);
        for (Object item : items) {
            FeedItem card = (FeedItem) item;
            // The article id is the failure message. Cards with the same uuid as the first card
            // must read 1, and every other card must read 0.
            assertEquals(card.articleId, card.userInfo.uuid == first.userInfo.uuid ? 1 : 0, card.followStatus.get());
        }
    }

    /** The recommend page's cards, read as the app reads them. */
    private ArrayList<FeedItem> recommendFeed() throws Exception {
        // Asks for up to 20 cards. The URL-encoded JSON goes in the data query parameter.
        JSONArray articles = new JSONObject(call("/recommend/recmPage?data="
                + URLEncoder.encode("{\"count\":20}", "UTF-8"))).getJSONObject("data").getJSONArray("articleList");
        // Unknown properties are ignored, so fields that FeedItem lacks do not fail parsing; only
        // each entry's articleInfo object is mapped.
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper()
                .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ArrayList<FeedItem> feed = new ArrayList<>();
        for (int i = 0; i < articles.length(); i++) {
            feed.add(json.readValue(articles.getJSONObject(i).getJSONObject("articleInfo").toString(), FeedItem.class));
        }
        return feed;
    }

    private DetailActivity openDetail(String articleId, int articleType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("articleId", articleId).putExtra("articleType", articleType);
        // Builds the detail screen straight from its extras, without going through a feed card.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
    }

    /** The rows of the detail list once the article and its first comment page are in. */
    private static List<Object> detailRows(Activity activity) throws Exception {
        // The adapter is assumed set once content_rv exists; a null adapter would throw inside the
        // condition.
        waitFor(() -> activity.findViewById(R.id.content_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.content_rv)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // Copied into a new ArrayList, so callers scan a snapshot that later page loads do not
        // change.
        return new ArrayList<>(((PagedListAdapter<Object, ?>) list.getAdapter()).getCurrentList());
    }

    private static boolean hasTitle(List<Object> rows, String title) {
        for (Object row : rows) {
            if (row instanceof ArticleDetailData && title.equals(((ArticleDetailData) row).title)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(List<Object> rows, String text) {
        for (Object row : rows) {
            // Only the first vertical of each horizontal row is compared; text further along the
            // row is not matched.
            if (row instanceof ArticleDetailData.Horizontal
                    && text.equals(((ArticleDetailData.Horizontal) row).verticalInRow.get(0).content)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasReply(List<Object> rows, String content) {
        for (Object row : rows) {
            if (row instanceof ReplyDetailData && content.equals(((ReplyDetailData) row).content)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRowType(List<Object> rows, int type) {
        for (Object row : rows) {
            // Unlike the other helpers, this casts every row, so any row that is not
            // BaseDetailData throws ClassCastException.
            if (((com.gardavan.hifun.model.BaseDetailData) row).articleType == type) {
                return true;
            }
        }
        return false;
    }

    /** Signs the app in as the login screen leaves it: the session stored, the user held. */
    private void signIn(String phone, long uuid) throws Exception {
        call("/misdk/v2/getcaptcha?phonenum=" + phone);
        JSONObject data = new JSONObject(call("/misdk/v2/loginbyphone?phonenum=" + phone
                + "&captcha=" + server.lastCaptcha(phone))).getJSONObject("data");
        // The returned serviceToken is stored encrypted by AesCrypto, together with the uuid.
        PrefsStore.saveSession(uuid, AesCrypto.encrypt(data.getString("serviceToken")));
        UserModel user = new UserModel();
        user.uuid = uuid;
        user.nickname = "Cato";
        // Sets the held user last, after the session is saved.
        AccountManager2.getInstance().setCurrentUser(user, false);
    }

    private JSONObject article(String articleId, long viewer) throws Exception {
        String data = new JSONObject().put("articleId", articleId).put("uuid", viewer).toString();
        // The arguments go as a form body: data= followed by the URL-encoded JSON.
        return new JSONObject(post("/article/getArticle", "data=" + URLEncoder.encode(data, "UTF-8")))
                .getJSONObject("data").getJSONObject("articleInfo");
    }

    private JSONArray replyList(String articleId) throws Exception {
        String data = new JSONObject().put("articleId", articleId).put("sortType", 0).put("page", 0).put("count", 10).toString();
        return new JSONObject(post("/reply/getReplyList", "data=" + URLEncoder.encode(data, "UTF-8")))
                .getJSONObject("data").getJSONArray("replys");
    }

    private String call(String path) throws Exception {
        // With no form body, HttpURLConnection sends a GET.
        return post(path, null);
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        if (form != null) {
            // setDoOutput(true) turns the request into a POST carrying the form.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next return the whole body as one token; an empty body throws
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Draws the screen into target/NAME.png. */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's current size; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The target directory is resolved against the working directory and must already exist,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same polling as in the challenge tests: up to 300 rounds of a 20 ms sleep plus 100 ms of
     * looper time, then a final asserted call.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
