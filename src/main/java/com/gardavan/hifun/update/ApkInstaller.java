/*
 * Checks and installs an upgrade APK whose path and version code the download step saved in
 * PrefsStore. isDownloadedApkValid compares the saved file with the expected size and version
 * code, and deletes it on a mismatch. installApk hands the saved file to the system installer
 * through a VIEW intent, then registers a PackageInstallReceiver. That receiver deletes the APK
 * once this app's own package is reported as added or replaced. Each installApk call unregisters
 * the previous receiver first, so at most one is live.
 */
package com.gardavan.hifun.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;

import java.io.File;

public final class ApkInstaller {
    private static final String TAG = "c";
    /**
     * Static, so it survives across installApk calls and keeps the application context it was
     * built with.
     */
    private static PackageInstallReceiver sInstallReceiver;

    /**
     * Returns true only when the saved file exists, its length equals contentLength and the saved
     * version code equals verCode. For example, contentLength 1000 with a 999-byte file deletes
     * the file and returns false. A missing saved version reads as 0, so any nonzero verCode then
     * fails. Exceptions are logged and yield false.
     */
    public static boolean isDownloadedApkValid(long contentLength, int verCode) {
        boolean isValid = false;
        String file = PrefsStore.getStringOrDefault("new_apk_local_file_path", "");
        LogUtils.logError(TAG + " isDownloadUpdateFile =" + file);
        int versionCode = PrefsStore.getIntOrDefault("new_apk_local_file_VERSIONCODE", 0);
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        File f = null;
        try {
            f = new File(file);
            if (!f.exists()) {
                return false;
            }
            if (contentLength != f.length()) {
                f.delete();
                return false;
            }

            if (verCode != versionCode) {
                f.delete();
                return false;
            }
            isValid = true;
        } catch (Exception e) {
            LogUtils.logError(e + "");
        }

        return isValid;
    }

    public static void installApk(Context context) {
        String filePath = PrefsStore.getStringOrDefault("new_apk_local_file_path", "");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(filePath);
        try {
            Runtime runtime = Runtime.getRuntime();
            // Grants read access to other users so an installer running as a separate process can
            // open the file by its path.
            runtime.exec("chmod 644" + " " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            // setFlags overwrites any existing flags, which is why NEW_TASK is added afterwards
            // with addFlags instead.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Required because the caller may pass the application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ActivityUtils.startActivitySafely(context, intent);
        } catch (Exception e) {
            // When the launch throws, the APK is deleted, but the receiver below is still
            // registered.
            e.printStackTrace();
            file.delete();
        }
        //注册升级包安装完成监听器
        if (sInstallReceiver != null) {
            sInstallReceiver.unregister();
        }
        // Uses the application context so the receiver outlives whatever component called
        // installApk.
        sInstallReceiver = new PackageInstallReceiver(context.getApplicationContext(), file);
        sInstallReceiver.register();
    }

    public static final class PackageInstallReceiver {
        // 成功安装广播
        private BroadcastReceiver receiver;
        private Context context;
        private File apkFile;

        public void register() {
            // Prevents double registration; unregister clears receiver, so the same object can
            // register again afterwards.
            if (receiver != null) {
                return;
            }

            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    String action = intent.getAction();
                    if (action == null) {
                        return;
                    }

                    if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

                        //获取包名
                        String pkgName = intent.getDataString();
                        LogUtils.logDebug(PackageInstallReceiver.this.getClass().getSimpleName(), "pkgName=" + pkgName);

                        if (!TextUtils.isEmpty(pkgName)) {
                            // The data string has the form package:<name>, so the prefix is
                            // stripped before comparing with this app's package name.
                            if (pkgName.startsWith(PACKAGE_SCHEME)) {
                                pkgName = pkgName.substring(PACKAGE_SCHEME.length());
                            }

                            if (TextUtils.equals(pkgName, context.getPackageName())) {
                                //删除apk缓存
                                if (apkFile != null) {
                                    apkFile.delete();
                                }
                            }
                        }
                    }
                    // Any broadcast with a non-null action ends listening after one event, even
                    // one about a different package.
                    unregister();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");
            // Null permission means no sender permission is required, and a null handler delivers
            // onReceive on the main thread.
            context.registerReceiver(receiver, intentFilter, null, null);
        }

        public void unregister() {
            // Both checks make repeated calls, including the one from onReceive, into no-ops.
            if (receiver != null && context != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
        private PackageInstallReceiver(Context context, File apkFile) {
            this.context = context;
            this.apkFile = apkFile;
        }
        private static final String PACKAGE_SCHEME = "package:";

    }
}
