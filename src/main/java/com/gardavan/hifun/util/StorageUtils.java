package com.gardavan.hifun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.gardavan.hifun.HiFunApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StorageUtils {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes; null for null text.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lower-case hex MD5 of everything the stream holds. The stream is closed.
     */
    public static String computeMd5(FileInputStream in) throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A file uri in the app's image directory, for another app (camera, crop) to write to; null
     * when external storage is not mounted.
     */
    public static Uri getTempFileUri(String fileName) {
        File dir = FileUtils.getImageDir();
        if (dir == null) {
            return null;
        }
        return Uri.fromFile(new File(dir, fileName));
    }

    /**
     * The file path behind a picked uri, as UriUtils finds it; null when there is none.
     */
    public static String getPathFromUri(Uri uri) {
        return UriUtils.getPathFromUri(HiFunApp.getAppContext(), uri);
    }

    /**
     * Lets every app that handles the intent read and write the uri.
     */
    public static void grantUriPermission(Context context, Uri uri, Intent intent) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
        for (ResolveInfo info : context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
    }

    /**
     * A system property, "" when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens this app's page in the system settings, where its permissions are granted.
     */
    public static Intent getSettingsIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    /**
     * The app's folder on external storage; null when it is not mounted or can't be made.
     */
    public static String getStorageDir() {
        File dir = FileUtils.getAppDir();
        return dir == null ? null : dir.getPath();
    }

    /**
     * True for a non-empty run of decimal digits.
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
