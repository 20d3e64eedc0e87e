/*
 * Answers the app's media queries from rows that tests add with addImage and addVideo, as a
 * content provider registered under the media authority. Each row is an Object array laid out like
 * IMAGE_COLUMNS or VIDEO_COLUMNS, and query picks the list by whether the URI path contains
 * "/video/", then filters rows by selectionArgs alone, ignoring the selection text, projection and
 * sort order. Rows come back in the order they were added, and writes through the provider are
 * refused.
 */
package com.gardavan.hifun.ui.upload;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store (authority "media") as MediaLoader queries it: one row per file a test
 * puts there. Image queries are filtered by mime type, video queries by the longest duration.
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * query and addImage/addVideo index rows by position, so row fields must follow these column
     * orders: index 3 is the image mime type and index 5 the video duration.
     */
    private static final String[] IMAGE_COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED};
    private static final String[] VIDEO_COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MINI_THUMB_MAGIC, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_TAKEN};

    /**
     * Rows kept in insertion order; ids are 1-based, taken from the list size when a row is added.
     */
    private final List<Object[]> images = new ArrayList<>();
    private final List<Object[]> videos = new ArrayList<>();

    void addImage(File file, String mimeType) {
        // DATE_MODIFIED is in seconds: a file modified at 1,700,000,000,123 ms gets 1,700,000,000.
        images.add(new Object[]{images.size() + 1, file.getAbsolutePath(), file.length(), mimeType,
                file.lastModified() / 1000});
    }

    void addVideo(File file, long durationMs) {
        File dir = file.getParentFile();
        // The bucket id is the hash of the parent directory's absolute path, so files in one
        // folder share a bucket; DATE_TAKEN stays in milliseconds.
        videos.add(new Object[]{videos.size() + 1, file.getAbsolutePath(), 0, dir.getAbsolutePath().hashCode(),
                dir.getName(), durationMs, file.lastModified()});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI whose path lacks "/video/" is served from the image rows.
        boolean video = uri.getPath().contains("/video/");
        MatrixCursor cursor = new MatrixCursor(video ? VIDEO_COLUMNS : IMAGE_COLUMNS);
        for (Object[] row : video ? videos : images) {
            // selectionArgs must be non-null; for videos only its first entry counts, as the
            // longest duration allowed: with "60000" a 42000 ms clip is kept. Images are kept when
            // their mime type equals any of the arguments.
            boolean wanted = video
                    ? (long) row[5] <= Long.parseLong(selectionArgs[0])
                    : Arrays.asList(selectionArgs).contains((String) row[3]);
            if (wanted) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are added only through addImage and addVideo; insert, delete and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
