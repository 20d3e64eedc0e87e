/*
 * Lets the user edit profile fields and the avatar. The binding shows the UserModel from
 * UserInfoPresenter, and uploadUserInfo copies the nickname, signature and sex back into it and
 * uploads it. Choosing an avatar runs a chain of steps: chooseImg asks for storage or camera
 * permissions, the gallery picker or the camera supplies an image, and cropImage sends that image
 * to a crop activity with a temp output file. When the ACTION_CROP result arrives, the cropped
 * file is shown and uploaded. pendingAction, cameraUri and cropUri carry state between these
 * steps, because each step finishes in a separate callback.
 */
package com.gardavan.hifun.ui.mine.userInfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.R;
import com.gardavan.hifun.Task;
import com.gardavan.hifun.databinding.ActivityUserInfoBinding;
import com.gardavan.hifun.dialog.BottomSelectDialogView;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.mine.userInfo.avatar.UserInfoPresenter;
import com.gardavan.hifun.ui.view.BaseDialog2;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.AppStringUtils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.Callback;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.StorageUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.util.UriUtils;

public class UserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Temp file the camera writes into; it is saved in the instance state so it survives a
     * recreation of the activity while the camera app is open.
     */
    private Uri cameraUri;
    /**
     * Output file of the last crop request, read back when the crop result arrives.
     */
    private Uri cropUri;

    /**
     * Built the first time it is needed and reused on later taps.
     */
    private BaseDialog2 cameraDialog;
    private BaseDialog2 galleryDialog;

    private BaseActivity.ActivityHandler uiHandler;
    /**
     * Records which permission-gated action to resume after a permission result: ACTION_GALLERY
     * for the picker, or the literal 3 for the camera.
     */
    private int pendingAction;

    private static final int ACTION_CAMERA = 1;
    private static final int ACTION_GALLERY = 2;
    private static final int ACTION_CROP = 3;

    /**
     * With value 1 the crop is limited to a square with a 320 by 320 output; any other value adds
     * no aspect or size extras.
     */
    private int cropType = 1;

    private ToolBar toolBar;

    @Override
    protected void initView() {
        toolBar = (ToolBar) ((ActivityUserInfoBinding) binding).toolbar;
        // Created here and used by onFocusChange to post delayed caret moves.
        uiHandler = new BaseActivity.ActivityHandler(this);
    }


    @Override
    protected void initListener() {
        ((ActivityUserInfoBinding) binding).setUser(((UserInfoPresenter) viewModel).getUserModel());
    }

    protected UserInfoPresenter initPageData() {
        viewModel = ViewModelProviders.of(this).get(UserInfoPresenter.class);
        return (UserInfoPresenter) viewModel;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData2() {
        // Listeners are attached here and toolBar is read, so this relies on initView having
        // stored toolBar first.
        toolBar.getBackBtn().setOnClickListener(view -> onBackClick(view));
        toolBar.setTitleText(getString(R.string.edit_user));
        ((ActivityUserInfoBinding) binding).nicknameEt.setOnFocusChangeListener(this);
        ((ActivityUserInfoBinding) binding).signatureEt.setOnFocusChangeListener(this);
    }

    public void chooseImg(View view) {

        // Result code 1 is set as soon as the chooser opens, even if no avatar is saved later.
        setResult(1);
        DialogUtils.showBottomSelectDialog(this, R.string.get_photo_from_gallery, R.string.get_photo_from_camera, new BottomSelectDialogView.OnSelectClickListener() {
            @Override
            public void onTopClick() {
                // pendingAction is set before any permission request, so
                // onRequestPermissionsResult knows to continue with the gallery.
                pendingAction = ACTION_GALLERY;
                // When either storage permission is missing, an explanation dialog comes first,
                // and only its agree button requests the permissions.
                if (!PermissionUtils2.checkPermission(getSelf(), Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        !PermissionUtils2.checkPermission(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (galleryDialog == null) {
                        galleryDialog = new BaseDialog2.Builder(getSelf())
                                .setDescCentered(getSelf().getString(R.string.read_and_write_desc), false)
                                .setCancelButton(getSelf().getString(R.string.cancel), (v, dialog) -> {
                                    if (galleryDialog != null) {
                                        galleryDialog.dismiss();
                                    }
                                })
                                .setOkButton(getSelf().getString(R.string.agree), (v, dialog) -> {
                                    if (galleryDialog != null) {
                                        galleryDialog.dismiss();
                                    }
                                    // When requestPermissions returns false the picker opens at
                                    // once; when it returns true the flow continues in
                                    // onRequestPermissionsResult.
                                    boolean userStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    }, PermissionUtils2.TYPE_UPLOAD);

                                    if (!userStorageRequested) {
                                        observeViewModel();
                                    }
                                })
                                .setImage((Integer) null)
                                .setClickToDismiss(true)
                                .build();
                    }

                    galleryDialog.show();
                } else {
                    // Both permissions are already held here, yet the request call is still made,
                    // and its return value decides whether the picker opens now.
                    boolean userStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, PermissionUtils2.TYPE_UPLOAD);

                    if (!userStorageRequested) {
                        observeViewModel();
                    }
                }
            }

            @Override
            public void onBottomClick() {
                // The camera path stores the literal 3, which is the value
                // onRequestPermissionsResult checks for.
                pendingAction = 3;
                // Camera capture needs all three permissions; if any one is missing, cameraDialog
                // is shown first.
                if (!PermissionUtils2.checkPermission(getSelf(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !PermissionUtils2.checkPermission(getSelf(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !PermissionUtils2.checkPermission(getSelf(), Manifest.permission.CAMERA)) {
                    if (cameraDialog == null) {
                        cameraDialog = new BaseDialog2.Builder(getSelf())
                                .setDescCentered(getSelf().getString(R.string.camera_desc), false)
                                .setCancelButton(getSelf().getString(R.string.cancel), (v, dialog) -> {
                                    if (cameraDialog != null) {
                                        cameraDialog.dismiss();
                                    }
                                })
                                .setOkButton(getSelf().getString(R.string.agree), (v, dialog) -> {
                                    if (cameraDialog != null) {
                                        cameraDialog.dismiss();
                                    }
                                    boolean cameraAndStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    }, PermissionUtils2.TYPE_CAMERA);

                                    if (!cameraAndStorageRequested) {
                                        openCamera();
                                    }
                                })
                                .setImage((Integer) null)
                                .setClickToDismiss(true)
                                .build();
                    }

                    cameraDialog.show();
                } else {
                    boolean cameraAndStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, PermissionUtils2.TYPE_CAMERA);

                    if (!cameraAndStorageRequested) {
                        openCamera();
                    }
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Starts the system image picker on external images; its answer arrives in onActivityResult
     * with request code ACTION_GALLERY.
     */
    private void observeViewModel() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, ACTION_GALLERY);
    }

    private void openCamera() {
        // The temp file uri is made on a background thread. The callback that launches the camera
        // runs on the main thread because isCallbackOnMainThread returns true.
        BackgroundExecutor.getInstance().execute(new Task() {
            @Override
            public Object compute() {
                return getCameraFileUri();
            }

            private Uri getCameraFileUri() {
                return StorageUtils.getTempFileUri("/tmp_camera.jpg");
            }

            @Override
            public boolean isCallbackOnMainThread() {
                return true;
            }
        }, new Task.Callback() {
            @Override
            public void call(Object arg) {
                // arg is the uri returned by compute, cast back from Object.
                launchCamera((Uri) arg);
            }

            private void launchCamera(Uri target) {
                // Stored before launch so that the ACTION_CAMERA result knows which file to crop.
                cameraUri = target;

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                StorageUtils.grantUriPermission(UserInfoActivity.this, target, intent);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, target);

                // If no app can handle the capture intent, a toast appears instead of a crash.
                try {
                    startActivityForResult(intent, ACTION_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.camera_failed);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // cameraUri may still be null here if the camera was never opened.
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the uri written by onSaveInstanceState, so a camera result that arrives after
        // recreation still has its file.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result is ignored, so a cancelled crop neither changes the shown
        // avatar nor uploads anything.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ACTION_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The photo goes to the cropper with its output in tmp_crop.jpg, which is kept
                    // apart from the gallery's tmp_gallery.jpg.
                    cropImage(cameraUri, "/tmp_crop.jpg");
                }
                break;
            case ACTION_GALLERY:
                // A picker result without a uri is ignored.
                if (data == null || data.getData() == null) return;
                Uri uri = data.getData();
                // From API 24 on, uris from two hosts are turned into a file path before cropping.
                // Every other uri, and all uris on older versions, go to the cropper unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // For this host the last path segment of the uri is treated as a file path and
                    // turned into a uri through UriUtils.
                    if (TextUtils.equals("com.miui.gallery.open", uri.getHost())) {
                        // special case for Xiaomi
                        Uri xiaomi = UriUtils.getUriFromPath(this, data.getData().getLastPathSegment());
                        cropImage(xiaomi, "/tmp_gallery.jpg");
                    } else if (TextUtils.equals("com.android.fileexplorer.myprovider", uri.getHost())) {
                        // special case for file explorer
                        String extras = data.getData().toString();
                        try {
                            // Keeps the path after "external_files" and appends it to the external
                            // storage directory. For example, ".../external_files/DCIM/a.jpg"
                            // becomes "<external>/DCIM/a.jpg". Without that marker the uri is
                            // cropped as returned.
                            extras = extras.split("external_files")[1];
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            cropImage(data.getData(), "/tmp_gallery.jpg");
                            break;
                        }
                        uri = UriUtils.getUriFromPath(this, Environment.getExternalStorageDirectory() + extras);
                        cropImage(uri, "/tmp_gallery.jpg");
                    } else {
                        cropImage(data.getData(), "/tmp_gallery.jpg");
                    }
                } else {
                    cropImage(data.getData(), "/tmp_gallery.jpg");
                }
                break;
            // The cropped file at cropUri is shown in the binding and then passed to the presenter
            // for upload.
            case ACTION_CROP:

                ((ActivityUserInfoBinding) binding).setAvatarUri(cropUri);

                if (resultCode == RESULT_OK) {
                    ((UserInfoPresenter) viewModel).uploadAvatar(cropUri);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Crops sourceUri into a temp file named by filename. StorageUtils turns that name into a uri
     * on a background thread, and the crop activity is then started from the main-thread callback.
     * A null sourceUri gives a null target; startCrop then returns without starting anything, so
     * cropUri keeps its earlier value.
     */
    private void cropImage(Uri sourceUri, String filename) {
        BackgroundExecutor.getInstance().execute(new Task() {
            @Override
            public Object compute() {
                return getTargetUri();
            }

            private Uri getTargetUri() {
                if (sourceUri == null) {
                    return null;
                }
                return StorageUtils.getTempFileUri(filename);
            }

            @Override
            public boolean isCallbackOnMainThread() {
                return true;
            }
        }, new Task.Callback() {
            @Override
            public void call(Object arg) {
                startCrop((Uri) arg);
            }

            private void startCrop(Uri target) {
                if (target == null) return;
                cropUri = target;

                // Relies on an activity that answers the "com.android.camera.action.CROP" action;
                // if none does, the exception is only printed and the avatar does not change.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(sourceUri, "image/*");
                intent.putExtra("crop", "true");
                if (cropType == 1) {
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 320);
                    intent.putExtra("outputY", 320);
                }
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                // The ACTION_CROP branch reads the image from cropUri, not from the result intent,
                // so the crop output has to go to the EXTRA_OUTPUT file.
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                StorageUtils.grantUriPermission(UserInfoActivity.this, target, intent);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, target);

                try {
                    startActivityForResult(intent, ACTION_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * An invalid nickname ends the save here with no message from this method; the check itself is
     * in AppStringUtils.
     */
    public void uploadUserInfo(View view) {
        if (!AppStringUtils.isValidNickname(((ActivityUserInfoBinding) binding).nicknameEt.getText())) {
            return;
        }
        UserModel user = ((UserInfoPresenter) viewModel).getUserModel();

        // Surrounding spaces are trimmed, so "  abc " is stored as "abc".
        user.nickname = ((ActivityUserInfoBinding) binding).nicknameEt.getText().toString().trim();
        user.signature = ((ActivityUserInfoBinding) binding).signatureEt.getText().toString().trim();
        user.nnUnused = 2;

        // Sex is stored as 1 for the male button, 2 for the female button and 0 when neither
        // button is checked.
        switch (((ActivityUserInfoBinding) binding).sexRg.getCheckedRadioButtonId()) {
            case R.id.male_rb:
                user.sex = 1;
                break;
            case R.id.female_rb:
                user.sex = 2;
                break;
            default:
                user.sex = 0;
                break;
        }

        ((UserInfoPresenter) viewModel).uploadUserInfo(user, true);
        // Result code 1 is set right after uploadUserInfo is called.
        setResult(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with no permissions, or with arrays of unequal length, are dropped; Android
        // delivers empty arrays when a request is interrupted.
        if (null == permissions || permissions.length == 0 || null == grantResults || grantResults.length != permissions.length) {
            return;
        }

        // The pending action is retried through onFirstAction: the same request is made again, and
        // if requestPermissions returns false the picker or the camera opens. onSecondAction does
        // nothing.
        PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, this, new Callback() {
            @Override
            public void onFirstAction() {
                if (pendingAction == ACTION_GALLERY) {
                    boolean userStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, PermissionUtils2.TYPE_UPLOAD);

                    if (!userStorageRequested) {
                        observeViewModel();
                    }
                } else if (pendingAction == 3) {
                    boolean cameraAndStorageRequested = PermissionUtils2.requestPermissions(UserInfoActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, PermissionUtils2.TYPE_CAMERA);

                    if (!cameraAndStorageRequested) {
                        openCamera();
                    }
                }
            }

            @Override
            public void onSecondAction() {
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final EditText editText = (EditText) v;
            final String text = editText.getText().toString();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(text.length());
                }
            }, 150);
        }
    }
}
