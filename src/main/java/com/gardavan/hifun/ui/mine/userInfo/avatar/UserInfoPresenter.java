/*
 * Drives the profile-editing flow for the signed-in user. It lazily takes a copy of the current
 * account's UserModel and saves edits through the uploader. A save is written back to the account
 * manager and followed by navigation only when the server accepts it. An avatar change runs as a
 * chain: the picked image Uri is resolved and written to a local file on a background task, that
 * file goes to KS3 storage, and the timestamp embedded in the returned object key is set on the
 * cached model, which is then saved as profile info. The avatar chain reads the cached userModel
 * field, so getUserModel must have run first to fill it.
 */
package com.gardavan.hifun.ui.mine.userInfo.avatar;

import android.net.Uri;

import com.ksyun.ks3.exception.Ks3Error;
import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.Task;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.mine.userInfo.upload.UserInfoUploader;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.util.BitmapUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.StorageUtils;

import org.apache.http.Header;

public class UserInfoPresenter extends RouteViewModel {

    /**
     * Cached copy from getUserModel; edits are made on it and only become the current user after
     * the server accepts them.
     */
    private UserModel userModel;
    private UserInfoUploader uploader;

    public UserInfoPresenter() {
        // The uploader is bound to this view model and disposed in onCleared, so it lives as long
        // as this presenter.
        uploader = new UserInfoUploader(this);
    }

    public UserModel getUserModel() {
        if (userModel == null) {
            // Taken once on the first call; later calls return the same instance, including any
            // edits already made to it.
            userModel = AccountManager2.getInstance().getCurrentUserCopy();
        }
        return userModel;
    }

    /**
     * refresh chooses what happens after a successful save: true finishes the screen, false stays
     * and shows the avatar-upload success message, which is how the avatar chain calls it.
     */
    public void uploadUserInfo(final UserModel model, final boolean refresh) {
        uploader.uploadUserInfo(model, new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                handleResponse(response);
            }

            public void handleResponse(CommonResponse response) {
                // A code of 0 marks success; any other code leaves the account untouched and
                // passes the server message to navigateToTab.
                if (response.code == 0) {
                    // Only here is the edited model made the current user, so a rejected save
                    // never changes the stored account.
                    AccountManager2.getInstance().setCurrentUser(model, true);
                    if (refresh) {
                        navigateFinish();
                    } else {
                        navigateToTab(HiFunApp.getAppContext().getString(R.string.upload_avatar_success));
                    }
                } else {
                    navigateToTab(response.msg);
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param uri 要上传的图片的Uri
     */
    public void uploadAvatar(final Uri uri) {
        // Resolving and copying the image runs off the main thread; the resulting path, or null,
        // is handed to the callback below.
        BackgroundExecutor.getInstance().execute(new Task<String>() {

            @Override
            public String compute() {
                return savePicture();
            }

            /**
             * 将图片缓存在手机中
             * @return 文件路径
             */
            public String savePicture() {
                String path = StorageUtils.getPathFromUri(uri);
                return BitmapUtils.downloadBitmapToPath(path);
            }

            @Override
            public boolean isCallbackOnMainThread() {
                // Returning true asks for the callback on the main thread, where uploadAvatarFile
                // starts the network step.
                return true;
            }
        }, (Task.Callback<String>) path -> {
            uploadAvatarFile(path);
        });
    }

    /**
     * 上传头像文件到服务器
     *
     * @param path 图片文件路径
     */
    private void uploadAvatarFile(String path) {
        // A null path means the image could not be saved locally, so nothing is uploaded and only
        // an error is logged.
        if (path != null) {
            LogUtils.logDebug("success to save pic success. path:" + path);
            uploader.uploadFile(path, new UploadCallback() {
                @Override
                public void onSuccess(String objectKey) {
                    // The key must be exactly two parts joined by one underscore, the second
                    // numeric; for example, "abc_12345" gives headImgTs 12345. A key with no
                    // underscore, more than one, or a non-numeric tail skips the profile save,
                    // though the success is still logged.
                    if (objectKey.contains("_")) {
                        String[] array = objectKey.split("_");
                        if (array != null && array.length == 2) {
                            String headImgTs = array[1];
                            if (StorageUtils.isNumber(headImgTs)) {
                                // This is the cached model itself, not a copy, so the new
                                // timestamp stays on it even if the save below fails.
                                UserModel user = userModel;
                                user.headImgTs = Long.parseLong(headImgTs);
                                uploadUserInfo(user, false);
                            }
                        }
                    }
                    LogUtils.logDebug("upload avatar success. objectKey is " + objectKey);
                }

                @Override
                public void onFailure(int i, Ks3Error error, Header[] header, String s, Throwable throwable, StringBuffer stringBuffer) {
                    // Failures are only logged; the model and the profile are left unchanged.
                    LogUtils.logError("avatar upload to server failed throwable is " + throwable.toString());
                }
            });
        } else {
            LogUtils.logError("failed to save pic");
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Hands cleanup to the uploader's dispose when this view model is cleared.
        if (uploader != null) {
            uploader.dispose();
        }
    }
}
