/*
 * Opens FansActivity on a following list served by HiFunServer and drives the follow button in its
 * first row. Signed in with the phone of user 100002, an unfollow must turn the button's label
 * into the follow text and empty that user's following list on the server, and tapping the row
 * must start UserInfoWebViewActivity for user 100001. Signed out, tapping follow on user 100003's
 * list must leave a dialog showing.
 */
package com.gardavan.hifun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.mine.fans.FansActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * The following list comes from the server; unfollowing from the list reaches it; a row opens
 * the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FansListTest {

    @BeforeClass
    public static void server() throws Exception {
        HiFunServer.startForApp();
    }

    /**
     * Up to 200 rounds of 25 ms with the looper run each time; the assertion fails on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void followingListUnfollowsThroughTheServer() throws Exception {
        SignIn.as("13800000002");
        // No target uuid is given; the server check below reads the list for 100002, the user
        // signed in here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra(FansActivity.EXTRA_TYPE, FansActivity.TYPE_FOLLOWING);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The seeded following list has exactly one row.
        waitFor(() -> list.getChildCount() == 1);

        // Bram follows Ayla, who follows him back
        TextView button = list.getChildAt(0).findViewById(R.id.follow_button);
        assertEquals(activity.getString(R.string.each_other_follow), button.getText().toString());
        button.performClick();
        // The label turning into the follow text shows that the unfollow call has been answered.
        waitFor(() -> activity.getString(R.string.follow).equals(button.getText().toString()));
        // The data parameter is URL-encoded JSON; an empty userList confirms the unfollow on the
        // server.
        JsonNode following = new ObjectMapper().readTree(new URL(ApiPaths.API_BASE_URL + "/relation/getFollowingList?data="
                + URLEncoder.encode("{\"targetUuid\":100002}", "UTF-8")));
        assertEquals(0, following.path("data").path("userList").size());

        list.getChildAt(0).findViewById(R.id.click_area).performClick();
        // The row's click_area starts the user's page with look_user_id set to the followed user,
        // 100001.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(100001L, page.getLongExtra("look_user_id", 0));
    }

    @Test
    public void followWhileSignedOutShowsTheLoginPrompt() throws Exception {
        // Logs out first, so no session from an earlier test carries over.
        AccountManager2.getInstance().logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class)
                .putExtra(FansActivity.EXTRA_TYPE, FansActivity.TYPE_FOLLOWING)
                .putExtra(FansActivity.EXTRA_TARGET_UUID, 100003L);
        FansActivity activity = Robolectric.buildActivity(FansActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.follow_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The follow tap while signed out must leave the latest dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
