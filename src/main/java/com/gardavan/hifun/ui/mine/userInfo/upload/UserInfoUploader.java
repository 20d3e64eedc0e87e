/*
 * Sends profile edits and files to the backend for the user-info screens. uploadUserInfo
 * serialises a UserModel to JSON and posts it, keyed by the user's uuid, with the caller's
 * callback. uploadFile works in two steps. First it builds a KS3 signing request from the local
 * file (Base64 MD5, MIME type, extension, PUT verb) and asks the API for authorization. Only when
 * that succeeds does it start a Ks3Uploader on a background thread with the returned endpoint,
 * bucket, object key and signature.
 */
package com.gardavan.hifun.ui.mine.userInfo.upload;

import android.util.Log;

import com.ksyun.ks3.util.Md5Utils;
import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.FileInfo;
import com.gardavan.hifun.model.Ks3Auth;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.info.Ks3TokenInfo;
import com.gardavan.hifun.paging.RequestPresenter;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.upload.ks3.Ks3Uploader;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.util.FileTypeUtils;
import com.gardavan.hifun.util.LogUtils;

import java.io.File;

public class UserInfoUploader extends RequestPresenter {

    public UserInfoUploader(RouteViewModel viewModel) {
        super(viewModel);
    }

    /**
     * 保存基本信息
     *
     * @param model    UserModel实体类
     */
    public void uploadUserInfo(UserModel model, final RequestCallback<CommonResponse> callback) {
        String body = RequestBodies.toUserModelJson(model);
        // The uuid goes as text beside the JSON body; the caller's callback is handed straight to
        // requestDelayed.
        requestDelayed(getService(ApiService.class).setUserInfoRaw(body, String.valueOf(model.uuid)), callback);
    }

    public void uploadFile(String filePath, final UploadCallback callback) {

        final Ks3TokenInfo ks3Info = new Ks3TokenInfo();
        ks3Info.authType = 3;
        try {
            File file = new File(filePath);
            // A missing, non-regular or empty file ends the upload here without calling the
            // callback, so the caller hears neither success nor failure.
            if (!file.exists() || !file.isFile() || file.length() == 0) {
                LogUtils.logDebug("file has been deleted or not exist");
                return;
            }
            String contentMd5 = Md5Utils.md5AsBase64(file);
            LogUtils.logDebug("anim upload file, file Md5 = " + contentMd5);
            ks3Info.contentMd5 = contentMd5;
        } catch (Exception e) {
            LogUtils.logDebug(e.toString());
        }
        ks3Info.contentType = FileTypeUtils.getMimeType(2, filePath);
        // No extra canonicalized headers are included in what is signed.
        ks3Info.canonicalizedHeaders = "";
        ks3Info.isWeb = 0;
        ks3Info.httpVerb = "PUT";
        ks3Info.suffix = FileTypeUtils.getFileExtension(filePath);
        Log.d("v", "ks3Info=" + ks3Info.toString());
        // Only onSuccess is overridden, and it continues to startUpload with the returned auth and
        // the same path and callback.
        requestSingle(getService(ApiService.class).getKs3Auth(RequestBodies.toJson(ks3Info)), new RequestCallback<Ks3Auth>() {
            @Override
            public void onSuccess(Ks3Auth auth) {
                handleAuth(auth);
            }

            public void handleAuth(Ks3Auth auth) {
                startUpload(filePath, auth, callback);
            }
        });

    }

    /**
     * 获取到ks3鉴权信息，开始上传
     *
     * @param filePath   文件在本地存储的绝对路径
     * @param auth       ks3鉴权信息
     * @param callback   上传结果回调
     */
    private void startUpload(final String filePath, final Ks3Auth auth, final UploadCallback callback) {
        // The KS3 transfer is posted to the background executor, so the upload does not run on the
        // thread that delivered the auth reply; results reach the UploadCallback from Ks3Uploader.
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FileInfo fileInfo = auth.fileInfo;
                String ks3EndPoiont = fileInfo.url;
                String bucket = fileInfo.bucket;
                String objectKey = fileInfo.objectKey;
                String acl = fileInfo.acl;
                // A fresh id from nextAttachmentId is passed as the timestamp for each upload.
                long timestamp = FileTypeUtils.nextAttachmentId();
                String authorization = auth.authorization;
                String date = auth.date;
                new Ks3Uploader(filePath, ks3EndPoiont, bucket, objectKey, acl, timestamp, authorization, date, callback)
                        .start(2);
            }
        });
    }
}
