/*
 * Exercises the tag picker in Robolectric against HiFunServer: picking two child tags on first run
 * saves them and opens the main screen, and picking from the home screen's add button, done twice,
 * returns to the same single-task main screen, which gains one tab per round. Tags are found as
 * the TagView children of the picker's root, a click on a parent tag reveals its child tags, and
 * the helpers advance the main looper, polling with real sleeps only in waitUntil.
 */
package com.gardavan.hifun.ui.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.tag.view.TagView;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.PrefsStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TagPickerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, before any test.
        HiFunServer.startForApp();
    }

    @Before
    public void emptyActivityStack() {
        ActivityStack.finishAll();
    }

    @Test
    public void picksTwoServerTagsSavesThemAndOpensMain() {
        TagActivity activity = Robolectric.buildActivity(TagActivity.class).setup().get();
        ViewGroup root = activity.findViewById(R.id.rl_tag);
        // The tags arrive from the server, so the test waits for the first TagView.
        waitUntil(() -> tagViews(root).size() > 0);

        click(tagViews(root).get(0));
        // A second of looper time for the child tags that the first click reveals.
        idle(1000);
        List<TagView> tags = tagViews(root);
        assertTrue("child tags shown", tags.size() > 2);
        // Takes the last two views, the children appended after the clicked parent.
        TagView first = tags.get(tags.size() - 1);
        TagView second = tags.get(tags.size() - 2);
        click(first);
        click(second);

        activity.findViewById(R.id.tv_sure).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String saved = PrefsStore.getStringOrDefault("param_tag_list_0716", "");
        // The saved preference must name both picked titles; the saved string is the failure
        // message.
        assertTrue(saved, saved.contains(first.getTagTitle()) && saved.contains(second.getTagTitle()));
    }

    @Test
    public void tagsSavedTwiceFromHomePlusReloadTheOneMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // single-task is why the picker's intent back to main is delivered through newIntent to
        // this same controller rather than by building a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(main.getComponentName(), 0).launchMode);
        for (int round = 0; round < 2; round++) {
            main.findViewById(R.id.iv_add).performClick();
            ActivityController<TagActivity> pickerController = Robolectric.buildActivity(TagActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            TagActivity picker = pickerController.get();
            // Opened from home, the picker's buttons read cancel and save.
            assertEquals(picker.getString(R.string.cancel), ((TextView) picker.findViewById(R.id.tv_jump)).getText().toString());
            assertEquals(picker.getString(R.string.user_info_save), ((TextView) picker.findViewById(R.id.tv_sure)).getText().toString());
            ViewGroup root = picker.findViewById(R.id.rl_tag);
            waitUntil(() -> tagViews(root).size() > 0);
            click(tagViews(root).get(0));
            idle(1000);
            List<TagView> tags = tagViews(root);
            // A different tag each round: round 0 takes the last view, round 1 the one before it.
            TagView tag = tags.get(tags.size() - 1 - round);
            click(tag);
            picker.findViewById(R.id.tv_sure).performClick();

            Intent back = shadowOf(picker).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(picker.isFinishing());
            pickerController.pause().stop().destroy();
            // Hands the picker's intent back to the existing main screen as Android does for
            // single-task activities.
            controller.newIntent(back);
            idle(0);
            PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.content_vp)).getAdapter();
            // One tab more per round: two after round 0, three after round 1, with the new tag's
            // title at index round + 1.
            assertEquals(round + 2, tabs.getCount());
            assertEquals(tag.getTagTitle(), tabs.getPageTitle(round + 1).toString());
        }
    }

    /**
     * Looks only at direct children of root, not at nested views.
     */
    static List<TagView> tagViews(ViewGroup root) {
        List<TagView> views = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TagView) {
                views.add((TagView) root.getChildAt(i));
            }
        }
        return views;
    }

    static void click(TagView tag) {
        // The tap goes to the tag's background image view, then the looper runs.
        tag.findViewById(R.id.iv_bg).performClick();
        idle(0);
    }

    static void idle(long millis) {
        // Advances looper time only, with no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitUntil(BooleanSupplier condition) {
        // Up to ten seconds of real time, each round 100 ms of looper time and 50 ms of real
        // sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition met in time", condition.getAsBoolean());
    }
}
