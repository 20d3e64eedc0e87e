/*
 * Each step hands over through Robolectric: launch builds the activity named by the intent the
 * previous screen started, settle advances the main looper while giving real threads time to run,
 * pick taps a tag's background view, and shot draws the window into a PNG. Waits are polling loops
 * bounded by counts, so a screen that never appears fails at the next use instead of hanging.
 */
package com.gardavan.hifun;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.tag.view.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the server stand-in, then the app as the device launcher starts it, through the
 * splash, the privacy dialog and the tag picker to the main screen, back to the tag picker from the
 * home tabs' "+" and to the messages tab. Each screen is written to
 * target/start-N-name.png. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + HiFunServer.startForApp());

        // The launcher activity is resolved from the manifest, so the test follows whichever
        // activity is declared as the entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = launch(launcher);
        shot(splash.getWindow().getDecorView(), "1-splash");

        Dialog privacy = null;
        // Polls up to 50 times 100 ms of looper time for the dialog; if none shows, privacy stays
        // null and the next line throws NullPointerException.
        for (int i = 0; i < 50 && privacy == null; i++) {
            settle(100);
            privacy = ShadowDialog.getLatestDialog();
        }
        shot(privacy.getWindow().getDecorView(), "2-privacy");
        privacy.findViewById(R.id.ok).performClick();
        // Robolectric shows no permission prompt, so the permission is granted on the shadow and
        // the result callback is called by hand with request code 17.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(17, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The intent the splash started is turned into the next activity; getNextStartedActivity
        // also removes it from the shadow's queue.
        Activity tags = launch(shadowOf(splash).getNextStartedActivity());
        ViewGroup root = tags.findViewById(R.id.rl_tag);
        // Waits up to 100 times 100 ms until tags have been added to the container.
        for (int i = 0; i < 100 && root.getChildCount() == 0; i++) {
            settle(100);
        }
        settle(1000);
        shot(tags.getWindow().getDecorView(), "3-tags");
        // Picks first, last and second to last; the count is read again after each pick because
        // the children may change.
        pick(root, 0);
        settle(1000);
        pick(root, root.getChildCount() - 1);
        pick(root, root.getChildCount() - 2);
        settle(500);
        shot(tags.getWindow().getDecorView(), "4-tags-picked");
        tags.findViewById(R.id.tv_sure).performClick();

        // MainActivity is kept as a controller so a later intent can be delivered to this same
        // instance.
        ActivityController<?> mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(tags).getNextStartedActivity()).setup().visible();
        Activity main = (Activity) mainController.get();
        settle(500);
        shot(main.getWindow().getDecorView(), "5-main");

        // The home tabs' "+": a tag taken off and saved comes back to this main screen (single task).
        main.findViewById(R.id.iv_add).performClick();
        Activity again = launch(shadowOf(main).getNextStartedActivity());
        ViewGroup againRoot = again.findViewById(R.id.rl_tag);
        for (int i = 0; i < 100 && againRoot.getChildCount() == 0; i++) {
            settle(100);
        }
        pick(againRoot, 0);
        settle(1000);
        pick(againRoot, againRoot.getChildCount() - 1);
        again.findViewById(R.id.tv_sure).performClick();
        // newIntent delivers the tag picker's intent to the existing main screen instead of
        // building a new one.
        mainController.newIntent(shadowOf(again).getNextStartedActivity());
        settle(1000);
        shot(main.getWindow().getDecorView(), "6-main-tags-saved");

        main.findViewById(R.id.tab_message).performClick();
        settle(1000);
        shot(main.getWindow().getDecorView(), "7-messages");
    }

    /**
     * The class is loaded from the intent's component; setup runs create, start and resume, and
     * visible attaches the window so views are measured and have a size to draw.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Children that are not TagView are ignored; settle(0) runs pending main-thread tasks without
     * moving the clock.
     */
    private static void pick(ViewGroup root, int index) {
        View tag = root.getChildAt(index);
        if (tag instanceof TagView) {
            tag.findViewById(R.id.iv_bg).performClick();
        }
        settle(0);
    }

    /**
     * idleFor advances Robolectric's clock, and the real sleep, at most 100 ms, lets background
     * threads make progress.
     */
    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 100));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * createBitmap throws if the view still has zero width or height. The target directory must
     * already exist, as it does under a Maven build, or FileOutputStream fails.
     */
    private static void shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }
}
