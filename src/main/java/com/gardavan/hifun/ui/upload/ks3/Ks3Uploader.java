/*
 * Uploads one local file to a KS3 bucket with a single PUT and reports progress and outcome
 * through an UploadCallback. start checks the file and the network. getClient then reuses or
 * creates a Ks3Client and registers it in the static uploaders map under uploadId, and doUpload
 * posts the request to MainHandler2. The uploaders map is the shared state that marks an upload as
 * active: each response callback checks it, and once the id is gone the request is aborted instead
 * of reported.
 */
package com.gardavan.hifun.ui.upload.ks3;

import android.text.TextUtils;

import com.ksyun.ks3.model.HttpMethod;
import com.ksyun.ks3.model.acl.CannedAccessControlList;
import com.ksyun.ks3.services.AuthListener;
import com.ksyun.ks3.services.AuthResult;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.util.FileTypeUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.NetworkUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;

public class Ks3Uploader {
  /**
   * ACL：私有
   */
  static public final String ACL_PRIVATE = "private";

  /**
   * ACL：公共读
   */
  static public final String ACL_PUBLIC_READ = "public-read";

  /**
   * ACL：公共读写
   */
  static public final String ACL_PUBLIC_READ_WRITE = "public-read-write";

  /**
   * Shared by all instances; maps an upload id to its Ks3Client. An existing entry lets a later
   * uploader with the same id reuse that client, and removing the entry is what isCancelled treats
   * as cancellation.
   */
  static public final ConcurrentHashMap<Long, Ks3Client> uploaders = new ConcurrentHashMap<Long, Ks3Client>();
  private long uploadId;
  private UploadCallback callback;
  private String accessKey;
  private String secretKey;
  private String bucketName = "";
  private String objectId = "";
  private String filePath;
  private String attUrl;
  private CannedAccessControlList acl = CannedAccessControlList.PublicRead;

  private int retryCount;

  /**
   * Cached per instance after the first getClient call.
   */
  private Ks3Client client;

  public Ks3Uploader(String fPath, String aUrl, String bucket, String ojbectId, String aclName, long uploadId, String accessKey, String secretKey, UploadCallback clbk) {
    this.filePath = fPath;
    this.attUrl = aUrl;
    this.bucketName = bucket;
    this.objectId = ojbectId;
    this.accessKey = accessKey;
    this.acl = parseAcl(aclName);
    this.secretKey = secretKey;
    this.callback = clbk;
    this.uploadId = uploadId;
  }

  private Ks3Client getClient() {

    // Returns the cached client, else the one already registered for uploadId, else a new one. In
    // every case it is put back under uploadId, which also makes isCancelled false again for that
    // id.
    if (this.client == null) {
      if (uploaders.containsKey(this.uploadId)) {
        this.client = uploaders.get(this.uploadId);
      } else {
        // The signing callback ignores the request fields it receives and returns the accessKey
        // and secretKey pair given to the constructor.
        AuthListener provider = new AuthListener() {
          @Override
          public AuthResult onCalculateAuth(String verb, String contentMd5, String contentType, String date, String canonicalizedKSSHeaders, String canonicalizedResourcePath) {
            return new AuthResult(accessKey, secretKey);
          }
        };
        this.client = new Ks3Client(provider, HiFunApp.getAppContext());
        // The endpoint can be overridden with the hifun.server system property; without it the
        // built-in default host is used.
        this.client.setEndpoint(System.getProperty("hifun.server", "ks3-cn-beijing.ksyun.com"));
        this.client.setConfiguration(Ks3ClientConfiguration.getDefaultConfiguration());
      }
    }
    uploaders.put(this.uploadId, this.client);

    return this.client;
  }

  public CannedAccessControlList parseAcl(String aclName) {
    // Case-insensitive match: "PRIVATE" gives Private and "public-read-write" gives
    // PublicReadWrite. Null, empty, "public-read" or any unknown name gives PublicRead.
    if (TextUtils.isEmpty(aclName)) {
      return CannedAccessControlList.PublicRead;
    }

    if (aclName.equalsIgnoreCase(ACL_PRIVATE)) {
      return CannedAccessControlList.Private;
    } else if (aclName.equalsIgnoreCase(ACL_PUBLIC_READ_WRITE)) {
      return CannedAccessControlList.PublicReadWrite;
    } else {
      return CannedAccessControlList.PublicRead;
    }
  }

  public boolean start(final int fileType) {
    // Returns false without uploading for an empty path or a missing, non-regular or zero-length
    // file. When offline it reports onFailure with status 0 and null details. True only means the
    // request was posted; the outcome arrives later through the callback.
    if (TextUtils.isEmpty(filePath)) {
      if (callback != null) {
        callback.onStart();
      }
      return false;
    }

    File file = new File(filePath);
    if (!file.exists() || !file.isFile() || file.length() == 0) {
      if (callback != null) {
        callback.onStart();
      }
      return false;
    }

    if (!NetworkUtils.isNetworkAvailable()) {
      if (callback != null) {
        callback.onFailure(0, null, null, null, null, null);
      }
      return false;
    }

    // getClient runs before doUpload so the id is registered and isCancelled reads false when
    // responses arrive.
    doUpload(bucketName, getClient(), fileType);
    return true;
  }

  // 开始上传
  public void doUpload(final String bucketName, final Ks3Client client, final int fileType) {
    // Checked again because doUpload is public and can be called without going through start.
    if (client == null || TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
      LogUtils.logInfo("failed to upload att because there is no res file or no client");
      return;
    }

    LogUtils.logInfo("upload bucketName = " + bucketName + " path = " + filePath + " client = " + client.toString() + " objectId = " + objectId);

    // The request is built inside the posted runnable, so this method returns before the upload
    // begins.
    MainHandler2.getInstance().post(new Runnable() {
      @Override
      public void run() {
        final PutObjectRequest putRequest = new PutObjectRequest(bucketName,
                objectId,
                new File(filePath));
        putRequest.setCannedAcl(acl); //设置ACL
        putRequest.setHttpMethod(HttpMethod.PUT);//设置PUT
        // Content type comes from the fileType passed to start together with the file path.
        putRequest.setContentType(FileTypeUtils.getMimeType(fileType, filePath));
        client.putObject(putRequest, new PutObjectResponseHandler() {
          @Override
          public void onTaskProgress(double percent) {
            // Progress on a cancelled upload aborts the request instead of being reported.
            if (isCancelled()) {
              putRequest.abort();
            } else {
              if (callback != null) {
                callback.onProgress(percent);
              }
            }
          }

          @Override
          public void onTaskSuccess(int statusCode,
                        Header[] headers, StringBuffer res) {
            if (isCancelled()) {
              putRequest.abort();
            } else {
              LogUtils.logInfo("Upload file success, att url is " + attUrl);
              if (callback != null) {
                // Reports objectId, not attUrl, then drops the callback so any later callback on
                // this uploader is skipped.
                callback.onSuccess(objectId);
                callback = null;
              }
            }
          }

          @Override
          public void onTaskStart() {

          }

          @Override
          public void onTaskFinish() {
            if (callback != null) {
              callback.onFinish();
            }
          }

          @Override
          public void onTaskCancel() {
            // A library-side cancel reaches the caller as onRetry.
            if (callback != null) {
              callback.onRetry();
            }
          }

          @Override
          public void onTaskFailure(int statusCode,
                        com.ksyun.ks3.exception.Ks3Error error, Header[] headers,
                        String responseBody, Throwable e, StringBuffer errorResponse) {
            LogUtils.logWarn("onTaskFailure " + (e != null ? e.getMessage() : "") + errorResponse);
            if (isCancelled()) {
              putRequest.abort();
            } else {
              if (callback != null) {
                callback.onFailure(statusCode, error, headers, responseBody, e, errorResponse);
                // Cleared after the first failure report, as on success, so the outcome is
                // delivered at most once per instance.
                callback = null;
              }
            }
          }
        });
      }
    });
  }

  // 上传 id 已不在 uploaders 中即视为取消
  private boolean isCancelled() {
    return !uploaders.containsKey(this.uploadId);
  }

}
