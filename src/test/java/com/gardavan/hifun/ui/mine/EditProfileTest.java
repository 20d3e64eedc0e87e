/*
 * Two UserInfoActivity tests run against HiFunServer, which starts once for the class, with a
 * seeded user signed in through SignIn.as. One test edits the nickname and sex, then reads them
 * back from /user/getUserInfo. The other walks the avatar flow: the dialog's choice starts a pick
 * intent, answer writes a JPEG and returns RESULT_OK, and the crop intent that follows is answered
 * the same way. The upload is judged by a success toast, a non-zero headImgTs, and an image that
 * can be read at its URL. Unlike the message tests, waitFor here only runs due tasks and never
 * moves the looper clock.
 */
package com.gardavan.hifun.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardavan.hifun.R;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.login.CompleteInfoTest;
import com.gardavan.hifun.ui.mine.userInfo.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * The profile editor shows the user, saves the nickname and sex with POST /user/setUserInfo
 * and closes; an avatar from the gallery, cropped, is uploaded and saved to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        HiFunServer.startForApp();
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 s, then an assertion that fails on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void nicknameAndSexReachTheServer() throws Exception {
        SignIn.as("13800000003");
        // visible() attaches the activity's window on top of setup, so the clicks reach its views.
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        EditText nickname = activity.findViewById(R.id.nickname_et);
        // The seeded profile of user 100003, who signs in with this phone, has this nickname and
        // the male button checked.
        assertEquals("Cato", nickname.getText().toString());
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.male_rb)).isChecked());

        nickname.setText("Cato the Knight");
        activity.findViewById(R.id.female_rb).performClick();
        activity.findViewById(R.id.enter).performClick();
        // The activity finishes once the save has gone through, so the server is read only after
        // that.
        waitFor(activity::isFinishing);

        com.fasterxml.jackson.databind.JsonNode user = new ObjectMapper().readTree(
                new URL(ApiPaths.API_BASE_URL + "/user/getUserInfo?uuid=100003")).path("data").path("userInfo");
        assertEquals("Cato the Knight", user.path("nickname").asText());
        // Choosing female_rb is saved as sex 2.
        assertEquals(2, user.path("sex").asInt());
    }

    @Test
    public void galleryAvatarIsCroppedUploadedAndSaved() throws Exception {
        // SignIn.as returns the signed-in user; its uuid is used for the profile lookup below.
        long uuid = SignIn.as("13800000002").uuid;
        // Mounted storage, the MediaStore provider from CompleteInfoTest and the granted
        // permissions are set up before the activity, so the avatar flow can reach the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(CompleteInfoTest.MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        activity.findViewById(R.id.avatar_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's top item starts the gallery pick, which answer expects next as ACTION_PICK.
        ShadowDialog.getLatestDialog().findViewById(R.id.top).performClick();

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // The picture is written to picked.jpg, and that file's Uri comes back as the pick result.
        answer(activity, Intent.ACTION_PICK, picked, new Intent().setData(Uri.fromFile(picked)));
        // With no file given, answer writes to the EXTRA_OUTPUT path the crop intent names, and
        // returns no data.
        Intent crop = answer(activity, "com.android.camera.action.CROP", null, null);
        assertEquals(Uri.fromFile(picked), crop.getData());
        waitFor(() -> activity.getString(R.string.upload_avatar_success).equals(ShadowToast.getTextOfLatestToast()));

        long headImgTs = new ObjectMapper().readTree(new URL(ApiPaths.API_BASE_URL + "/user/getUserInfo?uuid=" + uuid))
                .path("data").path("userInfo").path("headImgTs").asLong();
        assertTrue(headImgTs > 0);
        // The image is served at the base URL plus uuid_headImgTs; a read() of 0 or more means at
        // least one byte came back.
        assertTrue(new URL(ApiPaths.API_BASE_URL + "/" + uuid + "_" + headImgTs).openStream().read() >= 0);
    }

    /**
     * Waits for the activity started for a result with this action, writes a picture to the file
     * (or to its output) and returns OK with the data; the intent that was started.
     */
    private static Intent answer(Activity activity, String action, File file, Intent data) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Polls, because the activity may start the intent only after earlier posted work has run.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        // A given file wins; otherwise the target is the path of the intent's EXTRA_OUTPUT Uri.
        String path = file != null ? file.getPath() : ((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // A 64 by 64 single-colour bitmap; the test checks only that a readable JPEG exists, not
        // what it shows.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(82, 136, 255));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers onActivityResult, and the idle runs whatever that result posts.
        shadow.receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }
}
