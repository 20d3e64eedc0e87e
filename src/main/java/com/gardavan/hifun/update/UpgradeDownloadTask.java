/*
 * Downloads the upgrade APK described by an UpgradeResult on a background thread, updating a
 * progress notification while bytes arrive. It checks the file's MD5 against the expected value
 * and only then records the path and version code under the PrefsStore keys that ApkInstaller
 * reads. Back on the main thread it cancels the notification, then shows a failure toast or
 * launches ApkInstaller.installApk. It does either only while the app is in the foreground;
 * otherwise a verified file stays recorded for a later install.
 */
package com.gardavan.hifun.update;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UpgradeResult;
import com.gardavan.hifun.notification.NotificationHelper;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.FileUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;

public class UpgradeDownloadTask extends AsyncTask<Void, Void, File> implements ProgressListener {
    private UpgradeResult upgradeResult;
    /**
     * Static, so every task instance shows, updates and cancels the same notification.
     */
    private final static int notificationId = NotificationHelper.nextNotificationId();

    private static final String APK_FILE_NAME = "hifun.apk";

    public UpgradeDownloadTask(UpgradeResult updateData) {
        this.upgradeResult = updateData;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (upgradeResult != null) {
            // Shows an initial notification with rate 0/S and progress 0 before any bytes arrive.
            NotificationHelper.showProgress(notificationId, HiFunApp.getAppContext().getString(R.string.app_name) , "0/S", 0, null);
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        return downloadApk(params);
    }

    protected File downloadApk(Void... params) {
        if (upgradeResult == null) {
            return null;
        }

        // Clearing both keys first means a failed or unverified download leaves no record, so
        // installApk returns early and isDownloadedApkValid returns false.
        PrefsStore.removeKey("new_apk_local_file_path");
        PrefsStore.removeKey("new_apk_local_file_VERSIONCODE");
        // A millisecond prefix gives each download its own name, such as
        // <cache>/<millis>_hifun.apk.
        StringBuilder fileName = new StringBuilder(HiFunApp.getAppContext().getCacheDir().getAbsolutePath()).append("/").append(String.valueOf(System.currentTimeMillis())).append('_').append(APK_FILE_NAME);


        File apk = new File(fileName.toString());

        if (apk.exists()) {
            apk.delete();
        }

        HttpConnection conn = new HttpConnection(upgradeResult.downloadPath);
        conn.setProgressInterval(200);
        // downloadFile sends GET whether or not this flag is set.
        conn.setGetMethod(true);
        HttpConnection.ResultCode2 resultCode2 = conn.downloadFile(apk, this);
        if (resultCode2 != HttpConnection.ResultCode2.OK) {
            return null;
        }

        try {
            String md5 = StorageUtils.computeMd5(new FileInputStream(apk));
            // Any mismatch, or an exception while hashing, returns null so the download counts as
            // failed.
            if (!TextUtils.equals(md5, upgradeResult.fileMD5)) {
                return null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("chmod 644" + " " + apk.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Written only after the hash matched, so the stored path always points at a verified
        // file.
        PrefsStore.setStringSafely("new_apk_local_file_path", apk.getAbsolutePath());
        PrefsStore.setInt("new_apk_local_file_VERSIONCODE", upgradeResult.versionCode);
        return apk;
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloadFinished(file);
    }

    /**
     * Runs on the main thread via onPostExecute, which makes the toast and the activity launch
     * legal here.
     */
    protected void onDownloadFinished(File file) {
        super.onPostExecute(file);
        NotificationHelper.cancel(notificationId);
        boolean isForeground = AppUtils.isAppForeground();

        if (file == null) {
            if (isForeground) {
                Toast.makeText(HiFunApp.getAppContext(), R.string.download_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isForeground) {
                ApkInstaller.installApk(HiFunApp.getAppContext());
            }
        }
    }


    @Override
    public void onProgress(int index, float progress) {
        // The rate shown is derived from the read count alone. For example, 10 reads since the
        // last callback gives formatFileSize(6400) followed by /S.
        NotificationHelper.showProgress(notificationId, HiFunApp.getAppContext().getString(R.string.app_name), FileUtils.formatFileSize(index * 5 * 128) + "/S", progress, null);
    }

    @Override
    public void onFinish() {

    }
}
