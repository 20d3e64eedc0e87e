/*
 * Walks the publishing flow in Robolectric with a paused main looper, against a fresh HiFunServer
 * per test: sign in over HTTP, put pictures or a video into DeviceMediaStore, open publishing from
 * the main screen, pick media, wait for the upload, add a description, tag and challenge, publish,
 * then read the article back from the server and compare the uploaded bytes with the files.
 * Screens are moved between by hand: startNext takes the intent a screen started and builds that
 * activity, and deliverResult feeds a called screen's result back to its caller. Also covered are
 * the signed-out path, an empty selection, deleting from a full nine-picture grid and restoring a
 * saved draft. Time moves only through idle and the polling waitFor.
 */
package com.gardavan.hifun.ui.upload;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.UploadAddPictureBinding;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.login.LoginActivity;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
import com.gardavan.hifun.ui.upload.viewmodel.VideoArticleViewModel;
import com.gardavan.hifun.ui.view.EditTextWithScrollView;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing as a signed-in user does it, against the server stand-in: pick from the device's
 * media, upload to the KS3 stand-in, describe, tag, put into a challenge and publish.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishArticleTest {

    /**
     * One mapper for every JSON response read in this class.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Static so the static helpers can reach it; replaced in each test's setup.
     */
    private static HiFunServer server;

    @Before
    public void startServer() throws IOException {
        // The app reads the address once per JVM: each test's fresh server takes the same port.
        String url = System.getProperty(HiFunServer.SERVER_PROPERTY);
        // Same port as the address of any earlier test: a base URL ending in ":43210" gives 43210;
        // 0 on the first run.
        server = HiFunServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        System.setProperty(HiFunServer.SERVER_PROPERTY, server.getBaseUrl());
        // the device has its shared storage, where the pictures and videos are
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new run of the app: no screen of an earlier test is open
        ActivityStack.finishAll();
    }

    @After
    public void stopServer() {
        // Stops this test's server so the next one can take the port.
        server.stop();
    }

    @Test
    public void twoPicturesArePublishedWithTagAndChallenge() throws Exception {
        signIn("13800000001");
        File red = picture("desk_red.png", Color.RED);
        File blue = picture("desk_blue.png", Color.BLUE);
        // Registered under MediaStore.AUTHORITY, so the app's media queries reach these rows.
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        media.addImage(red, "image/png");
        media.addImage(blue, "image/png");

        Activity picker = openPicker(R.id.ll_picture, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        // Three cells: the camera cell and the two pictures.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // cell 0 is the camera
        grid.getChildAt(1).findViewById(R.id.select_area).performClick();
        grid.getChildAt(2).findViewById(R.id.select_area).performClick();
        picker.findViewById(R.id.photo_num_ok).performClick();
        assertTrue(picker.isFinishing());

        Activity upload = startNext(picker, UploadPictureActivity.class);
        PictureArticleViewModel model = ViewModelProviders.of((UploadPictureActivity) upload).get(PictureArticleViewModel.class);
        waitFor(model::canPublish);
        // canPublish turning true comes before checking that both picked pictures are in the
        // model.
        assertEquals(2, model.getUploadPicsLive().getValue().size());

        EditTextWithScrollView desc = upload.findViewById(R.id.et_desc);
        desc.setText("My desk from two sides ");
        // The cursor goes to the end so the "#" is typed after the text; that typed "#" is what
        // opens the challenge picker below.
        desc.setSelection(desc.length());
        desc.append("#");
        Activity challenges = startNext(upload, SelectChallengeActivity.class);
        clickFirstItem(challenges, R.id.content_rv);
        // The chosen challenge reaches the upload screen only once its result is delivered.
        deliverResult(upload, challenges);

        openTagPickerAndChoose(upload, "游戏");

        ToolBar toolBar = upload.findViewById(R.id.tb_toolbar);
        toolBar.getRightText().performClick();
        waitFor(upload::isFinishing);

        // Looks the article up through the challenge's topic, so finding it there proves the
        // challenge was attached.
        JsonNode article = newestArticleOfTopic(501);
        assertEquals(2, article.path("summary").path("picList").size());
        // The picture order follows the selection order: red first, then blue.
        assertArrayEquals(Files.readAllBytes(red.toPath()), download(article.path("summary").path("picList").path(0).asText()));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), download(article.path("summary").path("picList").path(1).asText()));
        // The tag can sit anywhere in the article's JSON, so the whole text is searched.
        assertTrue(article.toString().contains("游戏"));
    }

    @Test
    public void theChosenPreviewLayoutIsTheArticlesSummary() throws Exception {
        signIn("13800000001");
        File red = picture("shelf_red.png", Color.RED);
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        media.addImage(red, "image/png");
        media.addImage(picture("shelf_blue.png", Color.BLUE), "image/png");
        Activity picker = openPicker(R.id.ll_picture, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.select_area).performClick();
        grid.getChildAt(2).findViewById(R.id.select_area).performClick();
        picker.findViewById(R.id.photo_num_ok).performClick();
        Activity upload = startNext(picker, UploadPictureActivity.class);
        waitFor(ViewModelProviders.of((UploadPictureActivity) upload).get(PictureArticleViewModel.class)::canPublish);
        ((TextView) upload.findViewById(R.id.et_desc)).setText("My shelf, two angles ");

        // the "preview layout" row, then the one-picture layout, then back
        ((View) upload.findViewById(R.id.tv_type).getParent()).performClick();
        Activity preview = startNext(upload, SelectPreviewActivity.class);
        RecyclerView layouts = preview.findViewById(R.id.rl_content);
        // Six layouts to choose from, while the strip shows the two selected pictures.
        waitFor(() -> layouts.getChildCount() == 6);
        assertEquals("the pictures' strip", 2, ((RecyclerView) preview.findViewById(R.id.rv_horizontal)).getAdapter().getItemCount());
        layouts.getChildAt(0).findViewById(R.id.tv_type).performClick();
        idle();
        preview.findViewById(R.id.toolbar_back).performClick();
        deliverResult(upload, preview);
        // After the result comes back the row reads the one-picture layout.
        assertEquals(upload.getString(R.string.picture_num, 1), ((TextView) upload.findViewById(R.id.tv_type)).getText().toString());

        openTagPickerAndChoose(upload, "游戏");
        ((ToolBar) upload.findViewById(R.id.tb_toolbar)).getRightText().performClick();
        waitFor(upload::isFinishing);

        JsonNode summary = newestArticleOf(100001).path("summary");
        // picCount still counts both pictures while picList holds only the one the layout shows,
        // the first picked (red).
        assertEquals(2, summary.path("picCount").asInt());
        assertEquals(1, summary.path("picList").size());
        assertArrayEquals(Files.readAllBytes(red.toPath()), download(summary.path("picList").path(0).asText()));
    }

    @Test
    public void oneVideoIsPublishedWithItsFirstFrameAsCover() throws Exception {
        signIn("13800000002");
        // The clip lives in DCIM/Camera like the pictures, so the media store row points at a real
        // file.
        File clip = new File(mediaDir(), "boss_run.mp4");
        Activity upload = uploadedVideo(clip);

        EditTextWithScrollView desc = upload.findViewById(R.id.et_desc);
        desc.setText("Lava boss, no hits ");
        openTagPickerAndChoose(upload, "游戏");
        ToolBar toolBar = upload.findViewById(R.id.tb_toolbar);
        toolBar.getRightText().performClick();
        waitFor(upload::isFinishing);

        JsonNode article = newestArticleOf(100002);
        JsonNode video = article.path("summary").path("videoList").path(0);
        // Width, height and duration match the metadata uploadedVideo gave the metadata shadow,
        // not anything read from the file.
        assertEquals(320, video.path("width").asInt());
        assertEquals(180, video.path("high").asInt());
        assertEquals(42000, video.path("duration").asLong());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(video.path("url").asText()));
        // download already asserts status 200, so this checks that the cover was uploaded and is
        // served.
        assertNotNull(download(video.path("cover").asText()));
    }

    @Test
    public void aVideoIsPublishedAfterTheAddTagPrompt() throws Exception {
        signIn("13800000002");
        File clip = new File(mediaDir(), "jump.mp4");
        Activity upload = uploadedVideo(clip);

        ((TextView) upload.findViewById(R.id.et_desc)).setText("Double jump at the end ");
        ToolBar toolBar = upload.findViewById(R.id.tb_toolbar);
        toolBar.getRightText().performClick();
        // Publishing with no tag shows the add-tag prompt instead of publishing.
        idle();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(upload.getString(R.string.upload_add_tag_desc), ((TextView) prompt.findViewById(R.id.desc)).getText().toString());
        // Tapping rl_bg of the prompt and then picking a tag is the path back to a publishable
        // article.
        prompt.findViewById(R.id.rl_bg).performClick();
        idle();
        openTagPickerAndChoose(upload, "游戏");
        // a person's second tap on 发布 comes well after the app's one-second double-tap guard
        Thread.sleep(1000);
        toolBar.getRightText().performClick();
        waitFor(upload::isFinishing);

        JsonNode video = newestArticleOf(100002).path("summary").path("videoList").path(0);
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(video.path("url").asText()));
    }

    /** A tag found and picked again in the tag picker is handed back once. */
    @Test
    public void aTagPickedTwiceIsHandedBackOnce() {
        SelectTagActivity tags = Robolectric.buildActivity(SelectTagActivity.class).setup().visible().get();
        TextView search = tags.findViewById(R.id.et_search_tag);
        View results = tags.findViewById(R.id.content_rv);
        // The same search and the same first result twice; the result must still hold the tag
        // once.
        for (int i = 0; i < 2; i++) {
            search.setText("游戏");
            waitFor(() -> results.getVisibility() == View.VISIBLE);
            clickFirstItem(tags, R.id.content_rv);
        }
        assertEquals(1, shadowOf(tags).getResultIntent().getParcelableArrayListExtra("param_tag_selected_list").size());
    }

    @Test
    public void signedOutPublishingAsksToSignIn() throws Exception {
        AccountManager2.getInstance().logout();
        // logout is awaited because the signed-out state may not show at once.
        waitFor(() -> !AccountManager2.getInstance().isLoggedIn());
        Activity main = openPublish(R.id.ll_picture);
        // peek leaves the intent queued; the login screen is not built, only identified.
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmingWithNoPictureIsRefused() throws Exception {
        signIn("13800000003");
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        media.addImage(picture("cat.png", Color.GRAY), "image/png");
        Activity picker = openPicker(R.id.ll_picture, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        // Two cells: the camera and the one picture, of which none is selected.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        picker.findViewById(R.id.photo_num_ok).performClick();
        idle();

        // The picker stays open, starts nothing and explains itself with the upload_picture_tip
        // toast.
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).peekNextStartedActivity());
        assertEquals(picker.getString(R.string.upload_picture_tip), ShadowToast.getTextOfLatestToast());
    }

    /** A picture deleted from a full grid of nine leaves eight and brings the add button back. */
    @Test
    public void deletingOneOfNinePicturesBringsTheAddButtonBack() throws Exception {
        signIn("13800000003");
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 9; i++) {
            // Each picture gets a different red so their files differ.
            media.addImage(picture("nine_" + i + ".png", Color.rgb(20 * i, 0, 0)), "image/png");
        }
        Activity picker = openPicker(R.id.ll_picture, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        // Ten cells: the camera plus nine pictures, and every picture is selected below.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 10);
        for (int i = 1; i <= 9; i++) {
            grid.getChildAt(i).findViewById(R.id.select_area).performClick();
        }
        picker.findViewById(R.id.photo_num_ok).performClick();
        Activity upload = startNext(picker, UploadPictureActivity.class);
        PictureArticleViewModel model = ViewModelProviders.of((UploadPictureActivity) upload).get(PictureArticleViewModel.class);
        waitFor(model::canPublish);
        RecyclerView pictures = upload.findViewById(R.id.rl_content);
        // With nine pictures the grid is full and shows no add cell.
        waitFor(() -> pictures.getChildCount() == 9);

        // the count the grid is told of, as RecyclerView follows it
        int[] told = {pictures.getAdapter().getItemCount()};
        // Counts from 9 and follows every insertion and removal the adapter reports to
        // RecyclerView.
        pictures.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        ((UploadAddPictureBinding) ((BaseRecyclerHolder) pictures.findViewHolderForAdapterPosition(3)).getBinding()).ivSelect.performClick();
        idle();

        // The model drops to eight pictures while the adapter still has nine items, the ninth
        // being the add cell of view type -1.
        assertEquals(8, model.getUploadPicsLive().getValue().size());
        assertEquals(9, pictures.getAdapter().getItemCount());
        // told[0] ending at 9 means each removal reported was matched by an insertion, so
        // RecyclerView's count agrees with getItemCount.
        assertEquals(9, told[0]);
        assertEquals(-1, pictures.getAdapter().getItemViewType(8));
    }

    @Test
    public void aSavedDraftComesBackWhenPublishingIsOpenedAgain() throws Exception {
        signIn("13800000003");
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        media.addImage(picture("draft.png", Color.YELLOW), "image/png");
        Activity picker = openPicker(R.id.ll_picture, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.select_area).performClick();
        picker.findViewById(R.id.photo_num_ok).performClick();
        Activity upload = startNext(picker, UploadPictureActivity.class);
        PictureArticleViewModel model = ViewModelProviders.of((UploadPictureActivity) upload).get(PictureArticleViewModel.class);
        waitFor(model::canPublish);
        EditTextWithScrollView desc = upload.findViewById(R.id.et_desc);
        desc.setText("Half done, later");

        // Back on a started article asks whether to save it; the dialog's save button is found by
        // its text.
        upload.onBackPressed();
        idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), upload.getString(R.string.save)));
        idle();
        assertTrue(upload.isFinishing());

        // With a draft saved, the picture choice opens the upload screen directly, with the text
        // and picture restored.
        Activity reopened = openPicker(R.id.ll_picture, UploadPictureActivity.class);
        PictureArticleViewModel restored = ViewModelProviders.of((UploadPictureActivity) reopened).get(PictureArticleViewModel.class);
        assertEquals("Half done, later", ((TextView) reopened.findViewById(R.id.et_desc)).getText().toString());
        assertEquals(1, restored.getUploadPicsLive().getValue().size());
        assertTrue(restored.canPublish());

        // the picture opens its preview
        RecyclerView pictures = reopened.findViewById(R.id.rl_content);
        waitFor(() -> pictures.getChildCount() > 0);
        pictures.getChildAt(0).performClick();
        Activity preview = startNext(reopened, UploadPreviewActivity.class);
        // The preview title is position over count: the first of one picture.
        assertEquals("1/1", ((ToolBar) preview.findViewById(R.id.tb_toolbar)).getTitle().getText().toString());
    }

    // ---- the user's steps ----

    /** Opens publishing from the main screen's publish button (storage granted) and taps picture or video. */
    private static Activity openPicker(int choice, Class<? extends Activity> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so the picker opens without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return startNext(openPublish(choice), expected);
    }

    /** Puts a 320x180, 42 s video at {@code clip} into the media store, picks it and waits for its upload. */
    private static Activity uploadedVideo(File clip) throws IOException {
        // The bytes are arbitrary; width, height, duration and frame come from the metadata
        // shadow, keyed by a DataSource made from the file path.
        Files.write(clip.toPath(), "not really a video, but bytes to upload".getBytes("UTF-8"));
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "42000");
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // the first frame, at the time the no-argument getFrameAtTime asks the shadow for
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        DeviceMediaStore media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // 42000 ms matches the duration metadata and lies within whatever longest duration the app
        // passes to the media store query.
        media.addVideo(clip, 42000);

        Activity picker = openPicker(R.id.ll_video, PhotoPickerActivity.class);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        // The video grid has no camera cell: its one child is the clip, chosen through an item
        // click.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Activity upload = startNext(picker, UploadVideoActivity.class);
        VideoArticleViewModel model = ViewModelProviders.of((UploadVideoActivity) upload).get(VideoArticleViewModel.class);
        // Returns only once the cover picture exists and its status has reached 2.
        waitFor(() -> model.getCoverPicLive().getValue() != null && model.getCoverPicLive().getValue().status.get() == 2);
        return upload;
    }

    private static Activity openPublish(int choice) {
        // A new main screen each time, made visible so its clicks reach the publish menu.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_publish).performClick();
        idle();
        main.findViewById(choice).performClick();
        idle();
        return main;
    }

    private static void openTagPickerAndChoose(Activity upload, String keyword) {
        // The add-tag control is found by its text anywhere in the window.
        clickText(upload.getWindow().getDecorView(), upload.getString(R.string.add_tag));
        Activity tags = startNext(upload, SelectTagActivity.class);
        TextView search = tags.findViewById(R.id.et_search_tag);
        search.setText(keyword);
        clickFirstItem(tags, R.id.content_rv);
        // Finishes the tag screen so its result is set before it is delivered.
        tags.finish();
        deliverResult(upload, tags);
    }

    /**
     * Depth-first search for the first TextView whose text equals text, clicking it and returning
     * performClick's result; false if none matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickFirstItem(Activity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Waits for the list to be populated, then clicks its first visible row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        idle();
    }

    private static void deliverResult(Activity caller, Activity called) {
        ShadowActivity shadowCaller = shadowOf(caller);
        // The pending for-result request gives the intent to answer; with none pending, the called
        // activity's own intent is used instead.
        ShadowActivity.IntentForResult request = shadowCaller.getNextStartedActivityForResult();
        ShadowActivity shadowCalled = shadowOf(called);
        // receiveResult matches the intent to the caller's request and hands it the called
        // screen's result code and data.
        shadowCaller.receiveResult(request != null ? request.intent : called.getIntent(),
                shadowCalled.getResultCode(), shadowCalled.getResultIntent());
        idle();
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Runs queued work first so a start posted by the last click is recorded.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The intent is consumed above, so each started screen is built only once.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup().visible();
        idle();
        return controller.get();
    }

    // ---- device and account ----

    private static void signIn(String phone) throws Exception {
        // The captcha is requested first so lastCaptcha has one for this phone.
        call("/misdk/v2/getcaptcha?phonenum=" + phone);
        JsonNode login = call("/misdk/v2/loginbyphone?phonenum=" + phone + "&captcha=" + server.lastCaptcha(phone));
        // data.uid comes back as text and is parsed into the uuid the session is saved under.
        long uuid = Long.parseLong(login.path("data").path("uid").asText());
        PrefsStore.saveSession(uuid, AesCrypto.encrypt(login.path("data").path("serviceToken").asText()));
        // Loads the account for the saved session; being logged in is awaited because the load is
        // asynchronous.
        AccountManager2.getInstance().requestAccountInfo(new CompositeDisposable());
        waitFor(() -> AccountManager2.getInstance().isLoggedIn());
    }

    private static File mediaDir() {
        // DCIM/Camera under shared storage, created if missing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    private static File picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid 64 by 48 picture per color, so files of different colors have different bytes.
        bitmap.eraseColor(color);
        File file = new File(mediaDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the server, read as any client would ----

    private static JsonNode newestArticleOfTopic(long topicId) throws IOException {
        JsonNode list = call("/topic/getBoundArticles?data=" + URLEncoder.encode(
                "{\"topicId\":" + topicId + ",\"sortType\":1,\"page\":0,\"count\":20}", "UTF-8"));
        // The first entry of the topic's list is the article the tests treat as newest.
        return list.path("data").path("articleList").path(0);
    }

    private static JsonNode newestArticleOf(long uuid) throws IOException {
        // Scans up to 50 recommended articles for the first one whose author has this uuid.
        JsonNode page = call("/recommend/recmPage?data=" + URLEncoder.encode("{\"count\":50}", "UTF-8"));
        for (JsonNode item : page.path("data").path("articleList")) {
            if (item.path("articleInfo").path("userInfo").path("uuid").asLong() == uuid) {
                return item.path("articleInfo");
            }
        }
        // fail throws, so the null after it is never returned; the message includes the whole
        // page.
        fail("no article of " + uuid + " in " + page);
        return null;
    }

    private static JsonNode call(String pathAndQuery) throws IOException {
        // Reads the whole response from the server's base address and parses it as JSON.
        return JSON.readTree(download(server.getBaseUrl() + pathAndQuery));
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test, with the URL as message, before the body is
        // read.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- time ----

    private static void idle() {
        // With the looper paused this runs every task already due, without moving the clock
        // forward.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 15 seconds of real time; work is run before every check, and the 20 ms sleeps give
        // background threads time to post results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
