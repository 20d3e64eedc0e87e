/*
 * Drives editing of the current user's profile from an Activity: choosing an avatar source,
 * capturing or picking an image, cropping it, uploading it to KS3 storage, then saving nickname
 * and avatar to the server. pickAvatarSource shows a bottom dialog, checks or requests permissions
 * and launches the camera or gallery. The host Activity must forward onActivityResult and
 * onRequestPermissionsResult here; these chain on to cropPicture and then processPickedImage. The
 * upload fetches a signed authorization from the API, runs Ks3Uploader in the background and
 * stores a key from the returned object name in avatarKey, which uploadUserInfo later sends.
 * Fields such as pickSource, cameraUri and cropResultUri carry state across these Activity round
 * trips, and onDestroy disposes the RxJava subscriptions gathered in disposables.
 */
package com.gardavan.hifun.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.util.Md5Utils;
import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.Task;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.dialog.BottomSelectDialogView;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.model.FileInfo;
import com.gardavan.hifun.model.Ks3Auth;
import com.gardavan.hifun.model.SingleData;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.net.info.Ks3TokenInfo;
import com.gardavan.hifun.ui.upload.ks3.Ks3Uploader;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.ui.view.BaseDialog2;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.FileTypeUtils;
import com.gardavan.hifun.util.BitmapUtils;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.StorageUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.util.UriUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.Callback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class ProfileEditor {
    /**
     * Cast to Activity for startActivityForResult and finish, so it must be an Activity instance;
     * it is also used to build dialogs and check permissions.
     */
    private Context context;
    /**
     * Output Uri handed to the camera intent; kept here because the capture result does not return
     * it, and the crop step reads it back.
     */
    private Uri cameraUri;
    /**
     * Temporary file the crop app writes into; read when the crop result arrives, then passed to
     * the listener and to the upload.
     */
    private Uri cropResultUri;
    /**
     * Part after the underscore of the uploaded object name; it stays null until an upload
     * succeeds, and uploadUserInfo only sends it when it is non-empty.
     */
    private String avatarKey;
    /**
     * Remembers whether the user chose the gallery or the camera, so a permission result can
     * resume the matching action.
     */
    private int pickSource;
    /**
     * CROP_HEADER is the only mode defined; it adds a 1:1 aspect and a 320x320 output to the crop
     * intent.
     */
    private int cropMode = CROP_HEADER;

    private BaseDialog2 cameraDialog;
    /**
     * Built lazily the first time storage permission is missing, then reused on later gallery
     * picks.
     */
    private BaseDialog2 storageDialog;

    /**
     * Collects the user-info and KS3 auth subscriptions so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Told about the cropped image Uri as soon as a crop result comes back, before the upload
     * starts.
     */
    private AvatarPickListener listener;

    public ProfileEditor(Context context, AvatarPickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds a partial UserModel from the arguments and the last uploaded avatar key, posts it as
     * JSON on an IO thread and handles the reply on the main thread. A uuid that is empty or not a
     * number leaves the model's uuid at its default instead of failing the call. A network error
     * only logs and shows a toast.
     */
    public void uploadUserInfo(String uuid, String nickname) {
        UserModel updateUser = new UserModel();
        if (!TextUtils.isEmpty(uuid)) {
            try {
                updateUser.uuid = Long.valueOf(uuid);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        updateUser.nickname = nickname;
        if (!TextUtils.isEmpty(avatarKey)) {
            // Parsed as a number, so the key must hold only digits; with no upload yet, the head
            // image field keeps its default.
            updateUser.headImgTs = Long.valueOf(avatarKey);
        }
        updateUser.updateTs = System.currentTimeMillis();
        updateUser.nnUnused = 2;
        String json = RequestBodies.toJson(updateUser);
        // The header uuid is read from stored prefs, not taken from the uuid argument.
        Disposable subscribe = RetrofitClient.getInstance()
                .createServiceWithOptions(ApiService.class, null, true)
                .setUserInfo(json, String.valueOf(PrefsStore.getUuid()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SingleData>) (singleData) -> onUserInfoResult(updateUser, singleData),
                        (Consumer<Throwable>) (throwable) -> {
                            LogUtils.logError("set userinfo failed throwable is " + throwable.toString());
                            ToastUtils.showToast(HiFunApp.getAppContext(), R.string.net_err);
                        });
        // Registered so that onDestroy disposes it if the screen closes before the reply arrives.
        disposables.add(subscribe);
    }

    /**
     * Success needs a non-null body with code 0; only then does the local account get the new
     * model, a state event get posted and the Activity close. A non-zero code shows the server's
     * msg as a toast and keeps the screen open.
     */
    private void onUserInfoResult(UserModel updateUser, SingleData s) {
        if (s == null) {
            LogUtils.logDebug("set userinfo result is null");
            ToastUtils.showToast(HiFunApp.getAppContext(), R.string.net_err);
            return;
        }
        if (s.code != 0) {
            ToastUtils.showToast(HiFunApp.getAppContext(), s.msg);
            return;
        }
        AccountManager2.getInstance().setCurrentUser(updateUser, true);
        EventPoster.postState(1);
        if (context != null) {
            ((Activity) context).finish();
        }
    }

    private static final int CROP_HEADER = 1;

    /**
     * Request codes that onActivityResult switches on; the permission codes below reuse the same
     * values, which works because permission results arrive through a separate callback.
     */
    private static final int REQUEST_IMAGE_FROM_CAMERA = 1;
    private static final int REQUEST_IMAGE_FROM_GALLERY = 2;
    private static final int REQUEST_IMAGE_CROP = 3;

    /**
     * Values stored in pickSource.
     */
    private static final int IMAGE_FROM_GALLERY = 2;
    private static final int IMAGE_FROM_CAMERA = 3;

    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_GALLERY_PERMISSION = 2;

    /**
     * The top option picks from the gallery and the bottom one from the camera. The gallery path
     * checks storage permissions first and, if they are missing, shows an explanation dialog
     * before asking; the camera path asks directly. When requestPermissions returns false the
     * source opens at once; otherwise the flow resumes in onRequestPermissionsResult, which reads
     * pickSource.
     */
    public void pickAvatarSource() {
        DialogUtils.showBottomSelectDialog(context, R.string.get_photo_from_gallery, R.string.get_photo_from_camera,
                new BottomSelectDialogView.OnSelectClickListener() {
                    @Override
                    public void onTopClick() {
                        // Set before any permission request so that a resumed flow knows to open
                        // the gallery.
                        pickSource = IMAGE_FROM_GALLERY;
                        if (PermissionUtils2.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                PermissionUtils2.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            openGallery();
                        } else {
                            // Explain the storage read/write permissions before requesting them
                            if (storageDialog == null) {
                                storageDialog = new BaseDialog2.Builder(context)
                                        .setDescCentered(context.getString(R.string.read_and_write_desc), false)
                                        .setCancelButton(context.getString(R.string.cancel), (v,dialog)->dismissDialog(v,dialog))
                                        .setOkButton(context.getString(R.string.agree), (v,dialog) ->onReadWriteAgree(v,dialog))
                                        .setImage((Integer) null)
                                        .setClickToDismiss(true)
                                        .build();
                            }
                            storageDialog.show();
                        }
                    }

                    private void dismissDialog(View v, BaseDialog2 dialog) {
                        dialog.dismiss();
                    }

                    // Runs when the user agrees in the explanation dialog: it closes the dialog,
                    // then requests both storage permissions.
                    private void onReadWriteAgree(View v,BaseDialog2 dialog) {
                        dialog.dismiss();
                        if (!PermissionUtils2.requestPermissions(context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY_PERMISSION)) {
                            openGallery();
                        }
                    }

                    private void onCameraCancel(View v,BaseDialog2 dialog) {
                        if (cameraDialog != null) {
                            cameraDialog.dismiss();
                        }
                    }

                    private void onCameraAgree(View v,BaseDialog2 dialog) {
                        if (cameraDialog != null) {
                            cameraDialog.dismiss();
                        }
                        if (!PermissionUtils2.requestPermissions(context, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION)) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onBottomClick() {
                        // Needs CAMERA plus both storage permissions before openCamera runs; this
                        // path shows no explanation dialog.
                        pickSource = IMAGE_FROM_CAMERA;
                        if (!PermissionUtils2.requestPermissions(context, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION)) {
                            openCamera();
                        }
                    }

                    // Cancelling does nothing, and pickSource keeps whatever an earlier choice
                    // set.
                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Creates the temporary output Uri on the background executor, then on the main thread stores
     * it in cameraUri and starts the capture intent. The capture result comes back to
     * onActivityResult under REQUEST_IMAGE_FROM_CAMERA, which crops the file at cameraUri.
     */
    private void openCamera() {
        BackgroundExecutor.getInstance().execute(new Task<Uri>() {
                                                     @Override
                                                     public Uri compute() {
                                                         return createCameraUri();
                                                     }

                                                     public Uri createCameraUri() {
                                                         return StorageUtils.getTempFileUri("/tmp_camera.jpg");
                                                     }

                                                     @Override
                                                     public boolean isCallbackOnMainThread() {
                                                         return true;
                                                     }
                                                 },
                new Task.Callback<Uri>() {
                    @Override
                    public void call(Uri result) {
                        launchCamera(result);
                    }

                    public void launchCamera(Uri uri) {
                        cameraUri = uri;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        StorageUtils.grantUriPermission(context, uri, intent);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        // With EXTRA_OUTPUT set, the camera writes the full image to this Uri
                        // instead of returning it in the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // If no camera app is available or the start fails, a toast is shown
                        // instead of crashing.
                        try {
                            ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_FROM_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.camera_failed);
                        }
                    }
                }
        );
    }

    /**
     * Starts a pick over external images; the chosen item comes back as the data Uri of the result
     * intent.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_FROM_GALLERY);
    }

    /**
     * Any result that is not OK, such as a cancelled pick or crop, is dropped. Camera results crop
     * cameraUri; gallery results adjust the returned Uri and crop it; crop results notify the
     * listener and start the upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    cropPicture(cameraUri, "/tmp_crop.jpg");
                }
                break;
            case REQUEST_IMAGE_FROM_GALLERY:
                if (data == null || data.getData() == null) {
                    break;
                }
                Uri uri1 = data.getData();
                // On API 24 and above, Uris from two provider hosts are rebuilt into path-based
                // Uris before cropping; all other Uris are cropped as given.
                if (Build.VERSION.SDK_INT >= 24) {
                    // For this host, the last path segment is treated as a file path.
                    if (TextUtils.equals("com.miui.gallery.open", uri1.getHost())) {
                        cropPicture(UriUtils.getUriFromPath(context, data.getData().getLastPathSegment()), "/tmp_gallery.jpg");
                    } else if (TextUtils.equals("com.android.fileexplorer.myprovider", uri1.getHost())) {
                        // File manager content uri: rebuild the path below external storage
                        String uriString = data.getData().toString();
                        try {
                            uriString = uriString.split("external_files")[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                            cropPicture(data.getData(), "/tmp_gallery.jpg");
                            break;
                        }
                        String storagePath = Environment.getExternalStorageDirectory() + uriString;
                        cropPicture(UriUtils.getUriFromPath(context, storagePath), "/tmp_gallery.jpg");
                    } else {
                        cropPicture(data.getData(), "/tmp_gallery.jpg");
                    }
                } else {
                    cropPicture(data.getData(), "/tmp_gallery.jpg");
                }
                break;
            // The crop app writes into cropResultUri, so that field, not the result intent,
            // carries the image.
            case REQUEST_IMAGE_CROP:
                listener.onImagePicked(cropResultUri);
                if (resultCode == Activity.RESULT_OK) {
                    processPickedImage(cropResultUri);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the Uri to a file path and passes it through BitmapUtils.downloadBitmapToPath on
     * the background executor, then hands the resulting path to uploadAvatar on the main thread.
     */
    public void processPickedImage(Uri uri) {
        BackgroundExecutor.getInstance().execute(new Task<String>() {
            @Override
            public String compute() {
                return resolvePath();
            }

            public String resolvePath() {
                return BitmapUtils.downloadBitmapToPath(StorageUtils.getPathFromUri(uri));
            }

            @Override
            public boolean isCallbackOnMainThread() {
                return true;
            }
        }, (Task.Callback<String>) path -> uploadAvatar(path));
    }

    /**
     * A null path only logs. On success only avatarKey changes; the user record is not saved until
     * uploadUserInfo runs. An upload failure is logged and leaves avatarKey as it was.
     */
    private void uploadAvatar(String path) {
        if (path != null) {
            LogUtils.logDebug("success to save pic success. path:" + path);
            uploadToKs3(path, new UploadCallback() {
                @Override
                public void onFailure(int statusCode, Ks3Error error, Header[] headers, String response, Throwable throwable, StringBuffer errorResponse) {
                    LogUtils.logError("avatar upload to server failed throwable is " + throwable.toString());
                }

                @Override
                public void onSuccess(String objectName) {
                    // Takes the part after a single underscore, so user_12345 gives 12345; names
                    // with no underscore or with more than one leave avatarKey unchanged.
                    if (objectName.contains("_")) {
                        String[] split = objectName.split("_");
                        if (split != null && split.length == 2) {
                            String objectKey = split[1];
                            avatarKey = objectKey;
                        }
                    }
                    LogUtils.logDebug("upload avatar success. objectKey is " + objectName);
                }
            });
        } else {
            LogUtils.logError("failed to save pic");
        }
    }

    /**
     * The uri argument is a file system path. Describes the file (MD5, MIME type, extension, PUT
     * verb) in a signing request, asks the API for a KS3 authorization, then runs Ks3Uploader with
     * the returned bucket, key and signature; callback receives the upload outcome. A missing,
     * non-regular or empty file returns before any request is made.
     */
    private void uploadToKs3(String uri, UploadCallback callback) {
        Ks3TokenInfo ks3Info = new Ks3TokenInfo();
        ks3Info.authType = 3;
        try {
            File file = new File(uri);
            if (!file.exists() || !file.isFile() || file.length() == 0) {
                LogUtils.logDebug("file has been deleted or not exist");
                return;
            }
            // If hashing throws, the error is only logged and the request goes ahead without
            // contentMd5.
            String md5 = Md5Utils.md5AsBase64(file);
            ks3Info.contentMd5 = md5;
            LogUtils.logDebug("anim upload file, file Md5 = " + md5);
        } catch (Exception e) {
            LogUtils.logDebug(e.toString());
        }
        ks3Info.contentType = FileTypeUtils.getMimeType(2, uri);
        ks3Info.canonicalizedHeaders = "";
        ks3Info.isWeb = 0;
        ks3Info.httpVerb = "PUT";
        ks3Info.suffix = FileTypeUtils.getFileExtension(uri);

        Log.d("v", "ks3Info=" + ks3Info.toString());
        String ks3JsonString = RequestBodies.toJson(ks3Info);
        // The auth reply is delayed by 500 ms before delivery; subscribing and disposing run on
        // IO, and the reply is handled on the main thread.
        Disposable subscribe = RetrofitClient.getInstance().createServiceWithOptions(ApiService.class, null, true)
                .getKs3Auth(ks3JsonString)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so the reply is cast to the expected response body
                        // here.
                        handleAuthResponse((BaseResponseBody) o);
                    }

                    public void handleAuthResponse(BaseResponseBody<Ks3Auth> ks3AuthBaseResponse) {
                        // A reply without data ends the flow silently, and callback is never
                        // called in that case.
                        Ks3Auth ks3Auth = ks3AuthBaseResponse.data;
                        if (ks3Auth == null) {
                            return;
                        }
                        // The upload itself is posted to the background executor so it runs off
                        // the main thread.
                        BackgroundExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                FileInfo data = ks3Auth.fileInfo;
                                String url = data.url;
                                long attachmentId = FileTypeUtils.nextAttachmentId();
                                new Ks3Uploader(uri, url, data.bucket, data.objectKey, data.acl, attachmentId,
                                        ks3Auth.authorization, ks3Auth.date, callback).start(2);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.logError("get upload token failed throwable is" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Disposing cancels only the pending auth request; an upload already handed to Ks3Uploader
        // is not tied to disposables.
        disposables.add(subscribe);
    }

    /**
     * Ignores results whose arrays are empty or differ in length, then lets PermissionUtils2
     * decide. Its first action repeats the request for the source in pickSource, which opens the
     * gallery or camera once requestPermissions returns false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && permissions.length != 0
                && grantResults != null && grantResults.length == permissions.length) {
            PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, (Activity) context,
                    new Callback() {
                        @Override
                        public void onFirstAction() {
                            // Continue with the source the user picked before the permission request
                            if (pickSource == IMAGE_FROM_GALLERY) {
                                if (!PermissionUtils2.requestPermissions(context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_GALLERY_PERMISSION)) {
                                    openGallery();
                                }
                            } else if (pickSource == IMAGE_FROM_CAMERA) {
                                if (!PermissionUtils2.requestPermissions(context, new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION)) {
                                    openCamera();
                                }
                            }
                        }

                        // The second action does nothing, so the pick flow simply stops.
                        @Override
                        public void onSecondAction() {

                        }
                    });
        }
    }

    /**
     * Creates the temporary output Uri named by fileName on the executor, then launches the system
     * crop intent on source. A null source yields a null Uri, and the crop is skipped.
     * cropResultUri is set just before launch so the crop result can find the output.
     */
    private void cropPicture(Uri source, String fileName) {
        BackgroundExecutor.getInstance().execute(new Task<Uri>() {
            @Override
            public Uri compute() {
                return createCropUri();
            }

            public Uri createCropUri() {
                if (source == null) {
                    return null;
                }
                return StorageUtils.getTempFileUri(fileName);
            }

            @Override
            public boolean isCallbackOnMainThread() {
                return true;
            }
        }, new Task.Callback<Uri>() {
            @Override
            public void call(Uri result) {
                launchCrop(result);
            }

            public void launchCrop(Uri uri) {
                if (uri == null) {
                    return;
                }
                cropResultUri = uri;
                Intent in = new Intent("com.android.camera.action.CROP");
                in.setDataAndType(source, "image/*");
                in.putExtra("crop", "true");
                // CROP_HEADER asks for a square 1:1 crop scaled to 320x320 pixels.
                if (cropMode == CROP_HEADER) {
                    in.putExtra("aspectX", 1);
                    in.putExtra("aspectY", 1);
                    in.putExtra("outputX", 320);
                    in.putExtra("outputY", 320);
                }
                in.putExtra("scale", true);
                in.putExtra("scaleUpIfNeeded", true);
                // With return-data false, the bitmap stays out of the result intent and is written
                // to the output Uri instead.
                in.putExtra("return-data", false);
                in.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                in.putExtra("noFaceDetection", true);
                StorageUtils.grantUriPermission(context, uri, in);
                in.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // If no app handles the crop action, the error is only printed and no crop result
                // arrives.
                try {
                    ((Activity) context).startActivityForResult(in, REQUEST_IMAGE_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Disposes any pending API subscriptions; after this, any later add disposes the new
     * subscription at once, so requests made after onDestroy deliver no result.
     */
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
