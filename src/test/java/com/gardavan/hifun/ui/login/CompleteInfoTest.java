/*
 * Tests the profile step after a first phone login in LoginActivity, reusing PhoneLoginTest's
 * server start, wait and HTTP helpers. A fresh number is logged in and lands on
 * CompleteInfoFragment; backing out of it logs out. A second login with the same number returns to
 * that step. There an avatar is picked by answering the camera and crop intents the fragment
 * starts, and a nickname is entered. The test then checks that the current user, the server's user
 * info and the uploaded picture all match.
 */
package com.gardavan.hifun.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.gardavan.hifun.ui.login.PhoneLoginTest.idle;
import static com.gardavan.hifun.ui.login.PhoneLoginTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.util.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class CompleteInfoTest {
    /**
     * Base URL of the server PhoneLoginTest.startServer started.
     */
    private String server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = PhoneLoginTest.startServer();
        // setup() brings the activity to resumed, so the nav host has shown its first fragment.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void newPhoneGoesToCompleteInfoWhoseBackLogsOutAndWhoseNicknameReachesTheServer() throws Exception {
        // nanoTime's low 24 bits are 0 to 16777215, and adding 10000000 gives 8 digits; for
        // example low bits 5 give 13910000005. The modulo never cuts, as the sum stays under
        // 90000000.
        String number = "139" + (10000000 + (System.nanoTime() & 0xFFFFFF) % 90000000);
        long uuid = logIn(number);
        waitFor(() -> current() instanceof CompleteInfoFragment);
        // The session is saved already before the profile is complete.
        assertEquals(uuid, PrefsStore.getUuid());

        current().getView().findViewById(R.id.back).performClick();
        // Back from this step clears the saved uuid and returns to the login form.
        waitFor(() -> PrefsStore.getUuid() == 0 && current() instanceof LoginFragment);

        // The same number logs in as the same uuid and, with no profile yet, is sent to this step
        // again.
        assertEquals(uuid, logIn(number));
        waitFor(() -> current() instanceof CompleteInfoFragment);
        long headImgTs = pickAvatar();
        // A non-ASCII nickname made unique by the uuid.
        String nickname = "七七" + uuid;
        ((EditText) current().getView().findViewById(R.id.input_name)).setText(" " + nickname + " ");
        // The spaces around it are typed in, while the assertions expect the nickname without
        // them.
        current().getView().findViewById(R.id.enter).performClick();
        // Entering finishes the activity once the profile has been saved.
        waitFor(activity::isFinishing);

        assertEquals(nickname, AccountManager2.getInstance().getCurrentUser().nickname);
        JSONObject reply = new JSONObject(PhoneLoginTest.get(server + "/user/getUserInfo?uuid=" + uuid));
        assertEquals(nickname, reply.getJSONObject("data").getJSONObject("userInfo").getString("nickname"));
        // headImgTs on the server must equal the key the upload gave.
        assertEquals(headImgTs, reply.getJSONObject("data").getJSONObject("userInfo").getLong("headImgTs"));
        // The picture is served at uuid_headImgTs, and it must not be empty.
        assertTrue(PhoneLoginTest.get(server + "/" + uuid + "_" + headImgTs).length() > 0);
    }

    /**
     * Taps the avatar, takes a picture and crops it, answering as the camera and crop apps do; the
     * picture is uploaded. The number the upload gave, which the profile sends as headImgTs.
     */
    private long pickAvatar() throws Exception {
        // Mounted external storage and the media provider registered below are what the camera
        // path needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // "From gallery" with storage granted opens the gallery, not the camera
        ((ViewGroup) current().getView().findViewById(R.id.avatar_container)).getChildAt(0).performClick();
        idle();
        // top opens the gallery; getNextStartedActivityForResult consumes that intent, so answer()
        // later sees the camera's.
        ShadowDialog.getLatestDialog().findViewById(R.id.top).performClick();
        idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        ((ViewGroup) current().getView().findViewById(R.id.avatar_container)).getChildAt(0).performClick();
        idle();
        // bottom takes a picture, which is followed by a crop.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom).performClick();
        answer(MediaStore.ACTION_IMAGE_CAPTURE);
        answer("com.android.camera.action.CROP");
        // The fragment's presenter holds avatarKey once the upload has answered; it is read by
        // reflection.
        Object editor = field(current(), "presenter");
        waitFor(() -> field(editor, "avatarKey") != null);
        // The key is a decimal string parsed as a long.
        return Long.parseLong((String) field(editor, "avatarKey"));
    }

    /** Waits for the activity started for a result with this action, writes a picture to its output and returns OK. */
    private void answer(String action) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Peeking leaves the intent queued; getNext then takes it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        // EXTRA_OUTPUT must be a file URI, as its path is opened directly.
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64 by 64 solid-colour JPEG written where the started activity was told to put its
        // output.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(255, 136, 82));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data Intent: the result lives only in the output file.
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        // Runs the result handling on the main looper before the next intent is awaited.
        idle();
    }

    /** The device's media scanner, which the platform asks about a camera's file output. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Asks for a code, reads it from the server's SMS inbox, logs in; the uuid of the saved session. */
    private long logIn(String number) throws Exception {
        // Types into the activity's views, so whichever login fragment is on screen receives it.
        EditText phone = activity.findViewById(R.id.phone_num);
        phone.setText(number);
        idle();
        TextView getCaptcha = activity.findViewById(R.id.get_captcha);
        // The code button is enabled only for a valid number.
        assertTrue(getCaptcha.isEnabled());
        getCaptcha.performClick();
        // The button turns off when the countdown starts after the code has been sent.
        waitFor(() -> !getCaptcha.isEnabled());
        ((EditText) activity.findViewById(R.id.captcha)).setText(PhoneLoginTest.captcha(server, number));
        PhoneLoginTest.clickLogin(activity);
        // A nonzero saved uuid marks the login as done, whether or not the profile step follows.
        waitFor(() -> PrefsStore.getUuid() != 0);
        return PrefsStore.getUuid();
    }

    private Fragment current() {
        // The nav host's primary navigation fragment is the destination on screen.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_nav_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }


}
