/*
 * Converts between file paths and URIs. Outgoing files are wrapped in content URIs through the
 * app's FileProvider authority, and incoming URIs are turned back into paths, querying the content
 * resolver for content URIs.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件URI帮助类
 */

public class UriUtils {
    public static Uri getUriFromPath(Context context, String path) {
        File file = new File(path);
        return getUriFromFile(context, file);
    }

    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.gardavan.hifun.fileProvider", file);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String path;
        if (TextUtils.equals(uri.getScheme(), "content")) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // A document id such as "video:42" splits into the type "video" and the id "42",
                // which is looked up by _id in external video media. Any other document goes to
                // the resolver as given.
                String type = split[0];
                if ("video".equals(type)) {
                    path = FileUtils.getFilePathFromUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, context.getContentResolver(), "_id=?", new String[]{split[1]});
                } else {
                    path = FileUtils.getFilePathFromUri(uri, context.getContentResolver(), null, null);
                }
            } else {
                path = FileUtils.getFilePathFromUri(uri, context.getContentResolver(), null, null);
            }
        } else {
            // Other schemes, such as file, return the URI's path directly.
            path = uri.getPath();
        }
        return path;
    }
}
