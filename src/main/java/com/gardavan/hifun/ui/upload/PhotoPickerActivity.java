/*
 * Lets the user pick photos or a video from device media, or take a new photo, and passes the
 * chosen file paths on. onCreate reads the picker mode from the intent, sets up the bottom bar and
 * asks MediaLoader to load media. The loader reports back through showFolders, which builds
 * photoAdapter and the folder list, or through showEmptyView. Photo selections arrive as PageState
 * events on EventBus and are copied into the adapter, while video taps and camera results go
 * straight to submitSelection. Most handlers use photoAdapter, so they rely on showFolders having
 * run first.
 */
package com.gardavan.hifun.ui.upload;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavan.hifun.R;
import com.gardavan.hifun.event.PageState;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.BaseActivity;
import com.gardavan.hifun.ui.upload.adapter.FolderAdapter;
import com.gardavan.hifun.ui.upload.adapter.PhotoAdapter;
import com.gardavan.hifun.ui.upload.photo.DisplayUtil;
import com.gardavan.hifun.ui.upload.media.MediaLoader;
import com.gardavan.hifun.ui.upload.model.Photo;
import com.gardavan.hifun.ui.upload.model.PhotoAlbum;
import com.gardavan.hifun.ui.upload.view2.UploadView;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.Callback;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.SpannableUtils;
import com.gardavan.hifun.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片选择
 */
public class PhotoPickerActivity extends BaseActivity implements PhotoAdapter.PhotoActionListener,UploadView {
    private GridView photoGridView;
    private RelativeLayout bottomTabBar;
    private TextView photoNumOkView;
    private TextView folderNameView;
    private ListView folderListView;
    private ToolBar toolBar;
    private TextView folderNameLabel;
    /**
     * Set in initViews: true only when picker_type is 1. It decides whether the adapter shows the
     * camera cell.
     */
    private boolean isPhotoMode = true;
    /**
     * Raw picker_type extra, default 1. submitSelection routes only the values 1 (pictures) and 2
     * (videos).
     */
    private int pickerType;
    /**
     * Compared against TYPE_PHOTO and TYPE_VIDEO: 1 when pickerType is 1, otherwise 0.
     */
    private int pickerTypeCode = 1;
    private PhotoAdapter photoAdapter;
    private List<Photo> photoList = new ArrayList<>();
    private Map<String, PhotoAlbum> folderMap;
    private MediaLoader photoLoader;
    /**
     * Name of the "all" folder for the current mode, used as the key into folderMap. Folder
     * switching changes only the label text and leaves this value unchanged.
     */
    private String currentFolderName;
    private LoadingAndRetryLayout loadingRetryLayout;
    /**
     * Paths handed on by submitSelection. They are filled from the adapter, from a video tap or
     * from a camera capture just before each submit.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * File that the camera writes into. onActivityResult reads it to add the captured path or to
     * delete the file when capture is cancelled.
     */
    private File cameraImageFile;
    private ChallengeData challengeData;
    public static final String TAG = "PhotoPickerActivity";
    // 返回结果的Key
    public static final String PICKER_RESULT_KEY = "picker_result";
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int DEFAULT_MAX_NUM = 9;
    //最多选择张数
    private int maxNum;

    /**
     * Shown while media loads and dismissed by showFolders or showEmptyView. It stays null when
     * there is no SD card, which is why onDestroy checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Tracks whether the folder panel is shown. It flips as soon as an animation starts, not when
     * the animation ends.
     */
    boolean folderPanelOpen = false;

    /**
     * Guards the one-time inflation of the folder panel stub, its listeners and its animations.
     */
    boolean folderPanelInflated = false;

    /**
     * Filled in by prepareFolderAnimations on the first showFolderList call and replayed on each
     * later toggle.
     */
    AnimatorSet openAnimator = new AnimatorSet();

    AnimatorSet closeAnimator = new AnimatorSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any load lets PageState events from the grid reach onEventMainThread.
        // The isRegistered check prevents a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.act_photo_picker_layout);
        initStrictMode();
        // initViews must run before initBottomBar, because it sets pickerTypeCode and
        // photoGridView, which the bottom-bar setup reads.
        initViews();
        initBottomBar();
        // The second argument is this activity as the UploadView, so load results come back
        // through showFolders or showEmptyView.
        photoLoader = new MediaLoader(this,this);
        if (!DisplayUtil.hasSdCard()) {
            Toast.makeText(this, "No SD card!", Toast.LENGTH_SHORT).show();
            // Returning early skips the loading dialog and the media load, so the grid stays
            // empty.
            return;
        }
        progressDialog = ProgressDialog.show(this,
                null, getString(R.string.loading));
        folderNameLabel.setText(currentFolderName);
        photoLoader.loadMedia(currentFolderName, pickerType);
    }

    // 放宽 VM 策略，以便相机可以使用 file:// Uri
    private void initStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Both folderNameView and folderNameLabel point to the same floder_name view.
        photoGridView = (GridView) findViewById(R.id.photo_gridview);
        folderNameView = (TextView) findViewById(R.id.floder_name);
        folderNameLabel = (TextView) findViewById(R.id.floder_name);
        loadingRetryLayout = (LoadingAndRetryLayout) findViewById(R.id.loadingRetry);
        toolBar = (ToolBar) findViewById(R.id.tb_toolbar);

        bottomTabBar = (RelativeLayout) findViewById(R.id.bottom_tab_bar);
        // The listener consumes every touch on the bottom bar, so taps on it never fall through to
        // the grid behind it.
        bottomTabBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //获取是选择图片还是视频
        if (getIntent() != null) {
            // Extras written by start, startWithChallenge and startForResult. challengeData is
            // present only when it was passed through startWithChallenge.
            pickerType = getIntent().getIntExtra("picker_type", 1);
            challengeData = getIntent().getParcelableExtra("challenge");
        }
        // Any picker_type other than 1 is treated as video mode, with the video title and the "all
        // videos" folder.
        if (pickerType == 1) {
            isPhotoMode = true;
            toolBar.setTitleText(getString(R.string.select_picture));
            currentFolderName = getString(R.string.all_picture);
            pickerTypeCode = 1;
        } else {
            isPhotoMode = false;
            currentFolderName = getString(R.string.all_video);
            toolBar.setTitleText(getString(R.string.select_video));
            pickerTypeCode = 0;
        }
    }

    /**
     * 初始化底部栏
     */
    private void initBottomBar() {
        this.maxNum = getIntent().getIntExtra("max_num",
                DEFAULT_MAX_NUM);
        // In photo mode the bar holds an OK button that shows a selected/max count, starting at 0
        // of maxNum.
        if (pickerTypeCode == TYPE_PHOTO) {
            bottomTabBar.setVisibility(View.VISIBLE);

            photoNumOkView = (TextView) findViewById(R.id.photo_num_ok);
            photoNumOkView.setVisibility(View.VISIBLE);
            photoNumOkView.setText(SpannableUtils.getFormattedString(R.string.pick_photo_ok,0,maxNum));
            photoNumOkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the adapter's current selection into selectedPaths before submitting.
                    // An empty selection produces a toast in submitSelection rather than a result.
                    selectedPaths.addAll(photoAdapter.getSelectedPaths());
                    submitSelection();
                }
            });
        } else {
            // In video mode the bar is hidden and the grid's bottom margin is set to zero, so the
            // grid fills the space the bar used.
            FrameLayout.LayoutParams votLp = (FrameLayout.LayoutParams) photoGridView
                    .getLayoutParams();
            votLp.bottomMargin = 0;
            photoGridView.requestLayout();
            bottomTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化目录和目录适配器
     */
    private void setupFolderAndAdapter() {
        // Called from showFolders once media has loaded. The current folder's photos seed
        // photoList, which the adapter is built around.
        progressDialog.dismiss();
        photoList.addAll(folderMap.get(currentFolderName).getPhotos());
        photoAdapter = new PhotoAdapter(this,photoList);
        photoAdapter.setShowCamera(isPhotoMode);
        photoAdapter.setPreviewMode(pickerTypeCode);
        photoAdapter.setMaxCount(maxNum);
        photoAdapter.setListener(this);
        photoGridView.setAdapter(photoAdapter);
        Set<String> keys = folderMap.keySet();
        // 默认加载默认文件夹（所有图片）文件夹
        final List<PhotoAlbum> albums = new ArrayList<>();
        // Builds the folder list once, with the current "all" folder marked selected and moved to
        // the front. For keys A, All, B (with All current) the list becomes All, A, B.
        for (String key : keys) {
            if (currentFolderName.equals(key)) {
                PhotoAlbum photoAlbum = folderMap.get(key);
                photoAlbum.setSelected(true);
                albums.add(0, photoAlbum);
            } else {
                albums.add(folderMap.get(key));
            }
        }
        // The same albums list is captured here and reused on every later opening of the panel.
        folderNameView.setOnClickListener(new View.OnClickListener() {

            @TargetApi(19)
            public void onClick(View v) {

                showFolderList(albums);
            }
        });

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onPhotoSingleSelected(photoAdapter.getPhoto(position));
            }
        });
    }

    /**
     * Video mode submits on a single tap. In photo mode a tap does nothing here, because selection
     * changes arrive as PageState events.
     */
    private void onPhotoSingleSelected(Photo photo){
        if (null == photo)return;
        String path = photo.getPath();
        if (pickerTypeCode == TYPE_VIDEO) {
            selectedPaths.add(path);
            submitSelection();
        }
    }

    @Override
    public void initPageData() {
        //控制底部栏状态
        if (pickerTypeCode == TYPE_PHOTO){
            List<String> selectedPaths = photoAdapter.getSelectedPaths();
            if (selectedPaths != null && selectedPaths.size() > 0) {
                photoNumOkView.setEnabled(true);
            }
            photoNumOkView.setEnabled(true);
            photoNumOkView.setText(SpannableUtils.getFormattedString(R.string.pick_photo_ok,
                    selectedPaths.size(),maxNum));
        } else {
            selectedPaths.addAll(photoAdapter.getSelectedPaths());
            submitSelection();
        }
    }

    @Override
    public void initAppConfig() {
        // The camera opens here only when requestPermissions returns false. Otherwise the flow
        // continues in onRequestPermissionsResult with the same request code.
        boolean permission = PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
        if(!permission){
            openCamera();
        }
    }

    private void submitSelection(){
        // Each branch shows a toast when nothing is selected. Otherwise, if the matching upload
        // screen is already on ActivityStack, the paths go back through setResult; if not, that
        // screen is started with the paths and any challenge. The picker finishes in both cases.
        switch (pickerType){
            case 1:
                //判断有没有选择图片
                if (AppUtils.isListEmpty(selectedPaths)) {
                    ToastUtils.showToast(R.string.upload_picture_tip);
                } else {
                    if (ActivityStack.isActivityOpen("UploadPictureActivity")) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra(PICKER_RESULT_KEY, selectedPaths);
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent(PhotoPickerActivity.this, UploadPictureActivity.class);
                        intent.putStringArrayListExtra(PICKER_RESULT_KEY, selectedPaths);
                        if (challengeData != null) {
                            intent.putExtra("challenge", challengeData);
                        }
                        ActivityUtils.startActivitySafely(this,intent);
                    }
                    finish();
                }
                break;
            case 2:
                //判断有没有选择视频
                if (AppUtils.isListEmpty(selectedPaths)) {
                    ToastUtils.showToast(R.string.upload_video_tip);
                } else {
                    if (ActivityStack.isActivityOpen("UploadVideoActivity")) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra(PICKER_RESULT_KEY, selectedPaths);
                        setResult(RESULT_OK, intent);
                    } else {
                        Intent intent = new Intent(PhotoPickerActivity.this, UploadVideoActivity.class);
                        intent.putStringArrayListExtra(PICKER_RESULT_KEY, selectedPaths);
                        if (challengeData != null) {
                            intent.putExtra("challenge", challengeData);
                        }
                        ActivityUtils.startActivitySafely(this,intent);
                    }
                    finish();
                }
                break;
        }
    }

    private void showFolderList(final List<PhotoAlbum> folders) {
        // The first call inflates the folder panel stub and sets up its adapter, listeners and
        // animations. Every call then toggles the panel open or closed.
        if (!folderPanelInflated) {
            ViewStub folderStub = (ViewStub) findViewById(R.id.floder_stub);
            folderStub.inflate();
            final View dimView = findViewById(R.id.dim_layout);
            folderListView = (ListView) findViewById(R.id.listview_floder);
            final FolderAdapter adapter = new FolderAdapter(this,
                    folders);
            folderListView.setAdapter(adapter);
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks only the tapped album as selected, swaps its photos into photoList and
                    // re-attaches the adapter. The panel then closes.
                    for (PhotoAlbum f : folders) {
                        f.setSelected(false);
                    }
                    final PhotoAlbum folder = folders.get(position);
                    folder.setSelected(true);
                    adapter.notifyDataSetChanged();
                    photoList.clear();
                    photoList.addAll(folder.getPhotos());
                    // The camera cell is shown only when the tapped folder is the initial "all"
                    // folder, and only in photo mode.
                    if (currentFolderName.equals(folder.getName())) {
                        photoAdapter.setShowCamera(isPhotoMode);
                    } else {
                        photoAdapter.setShowCamera(false);
                    }
                    photoAdapter.updatePaths(photoList);
                    photoGridView.setAdapter(photoAdapter);
                    folderNameView.setText(folder.getName());
                    toggleFolderPanel();
                }
            });
            // While the panel is open, a touch on the dim layer closes it and is consumed. When
            // the panel is closed, touches pass through.
            dimView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (folderPanelOpen) {
                        toggleFolderPanel();
                        return true;
                    }
                    return false;
                }
            });
            prepareFolderAnimations(dimView);
            folderPanelInflated = true;
        }
        toggleFolderPanel();

    }

    /**
     * Plays the open or close animator and flips folderPanelOpen immediately, so the next call
     * plays the opposite animation.
     */
    private void toggleFolderPanel() {
        if (folderPanelOpen) {
            closeAnimator.start();
            folderPanelOpen = false;
        } else {
            openAnimator.start();
            folderPanelOpen = true;
        }
    }

    private void prepareFolderAnimations(View dimView) {
        int dimen = 0;
        TypedValue tv = new TypedValue();
        // The offscreen offset is the real display height minus three action-bar heights. For
        // example, 2000 px minus 3 × 168 px gives 1496 px. If the attribute does not resolve, the
        // full display height is used.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            dimen = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        final int currentHeight = ScreenUtils.getRealDisplayHeight(this) - (dimen*3);

        // The dim layer fades between alpha 0 and 0.7 while the list slides between the offset and
        // 0. Both animators run for 300 ms with linear timing.
        final ObjectAnimator dimAppear = ObjectAnimator.ofFloat(dimView, "alpha", 0.0f, 0.7f);
        final ObjectAnimator dimDisappear = ObjectAnimator.ofFloat(dimView, "alpha", 0.7f, 0.0f);

        final ObjectAnimator folderAppear = ObjectAnimator.ofFloat(folderListView, "translationY",
                currentHeight, 0);
        final ObjectAnimator folderDisappear = ObjectAnimator.ofFloat(folderListView, "translationY",
                0, currentHeight);

        LinearInterpolator interpolator = new LinearInterpolator();
        openAnimator.play(folderAppear).with(dimAppear);
        openAnimator.setDuration(300);
        openAnimator.setInterpolator(interpolator);
        closeAnimator.play(folderDisappear).with(dimDisappear);
        closeAnimator.setDuration(300);
        closeAnimator.setInterpolator(interpolator);
    }

    /**
     * Replaces the adapter's data with one album's photos and redraws the grid, without touching
     * photoList.
     */
    public void showAlbumPhotos(PhotoAlbum photoAlbum) {
        photoAdapter.setPhotos(photoAlbum.getPhotos());
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFolders(Map<String, PhotoAlbum> folderMap) {
        this.folderMap = folderMap;
        setupFolderAndAdapter();
    }

    /**
     * 控制入口，外部使用
     * @param pickerType 选择图片还是选择视频
     */
    public static void start(Context context,int pickerType,int maxNum) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("picker_type", pickerType);
        intent.putExtra("max_num", maxNum);
        context.startActivity(intent);
    }

    /**
     * 控制入口，外部使用
     * @param pickerType 选择图片还是选择视频
     */
    public static void startWithChallenge(Context context,int pickerType,int maxNum,ChallengeData data) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("picker_type", pickerType);
        intent.putExtra("max_num", maxNum);
        if (data != null) {
            intent.putExtra("challenge", data);
        }
        context.startActivity(intent);
    }

    /**
     * 有返回值的启动picker
     * @param pickerType 选择图片还是视频
     * @param maxNum 最多选择张数
     */
    public static void startForResult(Activity activity, int pickerType, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra("picker_type", pickerType);
        intent.putExtra("max_num", maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     *  showEmptyView
     * @param pickerType 1图片 0视频
     */
    @Override
    public void showEmptyView(int pickerType) {
        // Loader callback when no media is found: it closes the loading dialog and shows the empty
        // message for the mode it was given.
        progressDialog.dismiss();
        loadingRetryLayout.setVisibility(View.VISIBLE);
        if (pickerType == 1) {
            loadingRetryLayout.showEmptyRes(R.string.empty_picture);
        } else {
            loadingRetryLayout.showEmptyRes(R.string.empty_video);
        }
    }

    //拍照
    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // A capture is attempted only if some app can handle ACTION_IMAGE_CAPTURE and the target
        // file could be created. Otherwise a camera_failed toast is shown.
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            cameraImageFile = DisplayUtil.createImageFile(getApplicationContext());
            if (cameraImageFile == null) {
                ToastUtils.showToast(R.string.camera_failed);
                return;
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
            startActivityForResult(openCameraIntent,REQUEST_CODE_CAMERA);
        } else {
            ToastUtils.showToast(R.string.camera_failed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the new file is announced to the media scanner, added to selectedPaths and
        // submitted. On cancel or failure the file created for the capture is deleted.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (cameraImageFile != null) {
                    // sendBroadcast
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + cameraImageFile.getAbsolutePath())));
                    selectedPaths.add(cameraImageFile.getAbsolutePath());
                    submitSelection();
                }

            } else {

                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with no permissions, or whose grant count does not match the permission count,
        // are ignored before PermissionUtils2 handles them.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (grantResults == null || grantResults.length != permissions.length) {
            return;
        }
        PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, PhotoPickerActivity.this, new Callback() {
            @Override
            public void onFirstAction() {
                boolean permission = PermissionUtils2.requestPermissions(PhotoPickerActivity.this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
                if (!permission){
                    openCamera();
                }
            }

            @Override
            public void onSecondAction() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a finishing
        // window. The EventBus registration is then removed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PageState photoState) {
        if (photoState == null) {
            return;
        } else {
            if (photoState.getPage() < 0){
                return;
            }
            if (photoState.isInitial()) {
                selectedPaths.addAll(photoAdapter.getSelectedPaths());
                submitSelection();
            }  else {

                // When the camera cell is shown, the page is shifted by one before indexing
                // photoList. For example, page 2 reads photoList entry 3.
                int position = photoAdapter.isShowCamera() ? photoState.getPage() + 1 : photoState.getPage();
                // This local list, not the selectedPaths field, is edited and then pushed back to
                // the adapter after the label refresh.
                List<String> selectedPaths = photoAdapter.getSelectedPaths();
                if (photoState.isHasMore()) {//选中
                    selectedPaths.add(photoList.get(position).getPath());
                } else {
                    selectedPaths.remove(photoList.get(position).getPath());
                }
                initPageData();
                photoAdapter.setSelectedPaths(selectedPaths);
            }
        }

    }
}
