/*
 * Requests KS3 upload credentials from the API for a local file, then uploads it with Ks3Uploader;
 * it also submits article data. uploadFile builds a Ks3TokenInfo from the file's MD5, MIME type
 * and extension and sends it through requestMultiply. On success, startUpload moves to
 * BackgroundExecutor and starts a Ks3Uploader under a fresh attachment id. Failure to get
 * credentials reaches the same UploadCallback as upload failures.
 */
package com.gardavan.hifun.ui.upload.presenter;

import android.util.Log;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RequestBodies;
import com.gardavan.hifun.model.FileInfo;
import com.gardavan.hifun.model.Ks3Auth;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.Ks3TokenInfo;
import com.gardavan.hifun.net.info.UploadArticleData;
import com.gardavan.hifun.paging.RequestPresenter;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.upload.ks3.Ks3Uploader;
import com.gardavan.hifun.ui.upload.ks3.UploadCallback;
import com.gardavan.hifun.util.FileTypeUtils;
import com.gardavan.hifun.util.LogUtils;
import com.ksyun.ks3.util.Md5Utils;

import java.io.File;

public class UploadPresenter extends RequestPresenter {

    public UploadPresenter(RouteViewModel routeViewModel) {
        super(routeViewModel);
    }

    public void uploadFile(final String path, final int type, final UploadCallback callback) {
        // 准备上传文件
        Ks3TokenInfo ks3Info = new Ks3TokenInfo();
        // 按文件类型选择鉴权类型
        if (type == 2) {
            ks3Info.authType = 1;
        } else if (type == 4) {
            ks3Info.authType = 7;
        }

        try {
            File f = new File(path);
            // A missing, non-regular or empty file ends the call without any callback.
            if (!f.exists() || !f.isFile() || f.length() == 0) {
                LogUtils.logDebug("file has been deleted or not exist");
                return;
            }
            // Base64 MD5 of the file contents. If hashing throws, the exception is only logged and
            // the request goes ahead without this value set.
            ks3Info.contentMd5 = Md5Utils.md5AsBase64(f);
            LogUtils.logDebug("anim upload file, file Md5 = " + ks3Info.contentMd5);
        } catch (Exception e) {
            LogUtils.logDebug(e.toString());
        }

        ks3Info.contentType = FileTypeUtils.getMimeType(type, path);
        ks3Info.canonicalizedHeaders = "";
        ks3Info.isWeb = 0;
        // PUT matches the HTTP method Ks3Uploader sets on its request.
        ks3Info.httpVerb = "PUT";
        ks3Info.suffix = FileTypeUtils.getFileExtension(path);

        Log.d("v", "ks3Info=" + ks3Info.toString());

        final ApiService service = getService(ApiService.class);

        requestMultiply(service.getKs3Auth(RequestBodies.toJson(ks3Info)), new RequestMultiplyCallback() {

            @Override
            public void onSuccess(Object o) {
                // The response object is cast to Ks3Auth, the type expected from getKs3Auth.
                Ks3Auth auth = (Ks3Auth) o;
                handleAuth(auth);
            }

            public void handleAuth(Ks3Auth auth) {
                startUpload(path, auth, type, callback);
            }

            @Override
            public void onFail(BaseException e) {
                // Reported with status 0 and null details, the same shape Ks3Uploader uses when
                // the network is unavailable.
                callback.onFailure(0, null, null, null, null, null);
            }
        });
    }

    private void startUpload(final String path, final Ks3Auth auth, final int type, final UploadCallback callback) {
        BackgroundExecutor.getInstance().post(new Runnable() {

            @Override
            public void run() {
                FileInfo fileInfo = auth.fileInfo;
                String attUrl = fileInfo.url;
                // A fresh id becomes the uploader's key in Ks3Uploader.uploaders.
                long uploadId = FileTypeUtils.nextAttachmentId();
                // auth.authorization and auth.date fill the constructor's accessKey and secretKey
                // slots, which Ks3Uploader returns as the AuthResult for every request.
                Ks3Uploader uploader = new Ks3Uploader(path, attUrl, fileInfo.bucket, fileInfo.objectKey, fileInfo.acl, uploadId, auth.authorization, auth.date, callback);
                // The boolean result is not used; outcomes come through the callback.
                uploader.start(type);
            }
        });
    }

    /**
     * 提交稿件
     */
    public void submitArticle(UploadArticleData uploadArticleData, RequestMultiplyCallback requestCallback) {
        ApiService apiService = getService(ApiService.class);
        // Serializes the article data to JSON and posts it to publishArticle; the result goes to
        // requestCallback.
        requestMultiply(apiService.publishArticle(RequestBodies.toJson(uploadArticleData)), requestCallback);
    }

    /**
     * 保存稿件
     */
    public void saveArticle(UploadArticleData uploadArticleData, RequestMultiplyCallback callback) {
        ApiService apiService = getService(ApiService.class);
        requestMultiply(apiService.publishArticle(RequestBodies.toJson(uploadArticleData)), callback);
    }
}
