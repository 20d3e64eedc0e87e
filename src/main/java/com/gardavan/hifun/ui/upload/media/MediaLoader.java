/*
 * Loads the device's images or videos from MediaStore on an AsyncTask and groups them into albums.
 * There is one album per parent directory, keyed by its absolute path, plus an aggregate album
 * keyed by allFolderName that receives every accepted item. loadMedia sets allFolderName before
 * starting the task, so the background query uses the name from that call. Results go to the
 * UploadView on the main thread: showFolders with the map, or showEmptyView with 1 for images or 2
 * for videos when the task's result is null. Each Photo object is shared between its folder album
 * and the aggregate album.
 */
package com.gardavan.hifun.ui.upload.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.ui.BasePresenter;
import com.gardavan.hifun.ui.upload.model.Photo;
import com.gardavan.hifun.ui.upload.model.PhotoAlbum;
import com.gardavan.hifun.ui.upload.view2.UploadView;
import com.gardavan.hifun.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLoader extends BasePresenter {
    /**
     * Compared with the MediaStore SIZE column in bytes: 200 * 1024 * 1024 = 209,715,200, so
     * larger images are skipped.
     */
    private final int MAX_IMAGE_SIZE = 200 * 1024 * 1024; //200MB
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, the upper bound used in the video query.
     */
    public static final int VIDEO_MAX_DURATION_MS = 60 * 60 * 1000;//60mins;

    private UploadView listener;
    /**
     * Key and display name of the aggregate album; each loadMedia call overwrites it before its
     * task runs.
     */
    private String allFolderName;

    public MediaLoader(Context context, UploadView listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Data loader
     */
    public void loadMedia(String allFolderName, int mediaType) {
        this.allFolderName = allFolderName;
        // 1 selects images; any other value loads videos.
        if (mediaType == 1) {
            new ImageLoadTask().execute();
        } else {
            new VideoLoadTask().execute();
        }
    }

    /**
     * query videos from MediaStore
     *
     * @return Cursor
     */
    private Cursor queryVideos() {
        // Returns null when no resolver is available, which loadVideoFolders treats the same as no
        // rows.
        ContentResolver resolver = HiFunApp.getAppContext().getContentResolver();
        Cursor cursor;

        String durationStr = String.valueOf(VIDEO_MAX_DURATION_MS);
        // The bound is passed as a selection argument, so a video of 3,600,000 ms is kept and one
        // of 3,600,001 ms is excluded.
        String selection = "duration <=? ";
        String[] selectionArgs = new String[]{ durationStr };


        if (resolver == null) {
            return null;
        } else {
            String[] columns = new String[]{
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MINI_THUMB_MAGIC,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_TAKEN,
            };

            // Newest first by DATE_TAKEN, so every album lists its videos in that order.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        }
        return cursor;
    }


    /**
     * doInBackground runs the query on a worker thread; onPostExecute runs on the main thread,
     * where the listener is called.
     */
    private class VideoLoadTask extends AsyncTask<Void, Void, Map<String, PhotoAlbum>> {
        @Override
        protected Map<String, PhotoAlbum> doInBackground(Void... params) {
            return loadFolders(params);
        }

        @Override
        protected void onPostExecute(Map<String, PhotoAlbum> map) {
            deliverResult(map);
        }

        protected Map<String, PhotoAlbum> loadFolders(Void... arg) {
            final Map<String, PhotoAlbum> photoAlbumMap = loadVideoFolders();
            // Null also covers an empty video result, because loadVideoFolders returns null when
            // the cursor has no rows.
            if (photoAlbumMap == null || photoAlbumMap.size() <= 0) {
                return null;
            }
            return photoAlbumMap;
        }

        /**
         * Deliver all photos and folders to listener.
         */
        protected void deliverResult(Map<String, PhotoAlbum> mediaAlbumMap) {
            super.onPostExecute(mediaAlbumMap);
            if (mediaAlbumMap != null) {
                listener.showFolders(mediaAlbumMap);
            } else {
                // 2 tells the view the empty result is for videos.
                listener.showEmptyView(2);
            }
        }
    }

    /**
     * Same flow as VideoLoadTask, with loadImageFolders as the source.
     */
    private class ImageLoadTask extends AsyncTask<Void, Void, Map<String, PhotoAlbum>> {
        @Override
        protected Map<String, PhotoAlbum> doInBackground(Void... params) {
            return loadFolders(params);
        }

        @Override
        protected void onPostExecute(Map<String, PhotoAlbum> map) {
            deliverResult(map);
        }

        protected Map<String, PhotoAlbum> loadFolders(Void... arg) {
            final Map<String, PhotoAlbum> photoAlbumMap = loadImageFolders();
            if (photoAlbumMap == null || photoAlbumMap.size() <= 0) {
                return null;
            }
            return photoAlbumMap;
        }

        /**
         * Deliver all photos and folders to listener.
         */
        protected void deliverResult(Map<String, PhotoAlbum> mediaAlbumMap) {
            super.onPostExecute(mediaAlbumMap);
            if (mediaAlbumMap != null) {
                listener.showFolders(mediaAlbumMap);
            } else {
                // 1 tells the view the empty result is for images, matching loadMedia's mediaType.
                listener.showEmptyView(1);
            }
        }
    }

    /**
     * query images from MediaStore
     */
    private Map<String, PhotoAlbum> loadImageFolders() {
        Map<String, PhotoAlbum> photoDirs = new HashMap<String, PhotoAlbum>();

        // The aggregate album goes in first so every accepted photo can be appended to it inside
        // the loop.
        PhotoAlbum allPhotos = new PhotoAlbum();
        allPhotos.setName(allFolderName);
        // The aggregate's cover path is the folder name itself, not a file path.
        allPhotos.setCoverPath(allFolderName);
        allPhotos.setPhotos(new ArrayList<Photo>());
        photoDirs.put(allFolderName, allPhotos);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = this.mContext.getContentResolver();

        // The null projection returns all columns; only JPEG and PNG rows are matched, newest
        // modified first.
        Cursor mCursor = mContentResolver.query(mImageUri,
                null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // Column indices are looked up once, before iterating.
        int pathIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int sizeIndex = mCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        if (mCursor.moveToFirst()) {
            do {
                int size = mCursor.getInt(sizeIndex);
                // In a do-while, continue jumps to the moveToNext condition, so skipped rows still
                // advance the cursor.
                if (size > MAX_IMAGE_SIZE) {
                    continue;
                }
                String path = mCursor.getString(pathIndex);
                // A path with no directory component has a null parent and is left out of every
                // album.
                File parentFile = new File(path).getParentFile();
                if (parentFile != null) {
                    String fileDir = parentFile.getAbsolutePath();
                    // The first photo from a directory creates its album; later ones are appended
                    // to it.
                    if (photoDirs.containsKey(fileDir)) {
                        Photo photo = new Photo(path);
                        photoDirs.get(fileDir).getPhotos().add(photo);
                        photoDirs.get(allFolderName).getPhotos().add(photo);
                    } else { // add new folders
                        PhotoAlbum photoAlbum = new PhotoAlbum();
                        List<Photo> photoList = new ArrayList<Photo>();
                        Photo photo = new Photo(path);
                        photoList.add(photo);
                        photoAlbum.setPhotos(photoList);
                        photoAlbum.setCoverPath(fileDir);
                        // The album name is the last path segment, e.g.
                        // "/storage/emulated/0/DCIM/Camera" gives "Camera"; the cover path holds
                        // the whole directory.
                        photoAlbum.setName(fileDir.substring(fileDir.lastIndexOf(File.separator) + 1, fileDir.length()));
                        photoDirs.put(fileDir, photoAlbum);
                        photoDirs.get(allFolderName).getPhotos().add(photo);
                    }
                }
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return photoDirs;
    }

    private Map<String, PhotoAlbum> loadVideoFolders() {
        // Built like loadImageFolders, but returns null when the query has no cursor or no rows.
        Map<String, PhotoAlbum> videoDirs = new HashMap<String, PhotoAlbum>();

        PhotoAlbum allVideos = new PhotoAlbum();
        allVideos.setName(allFolderName);
        allVideos.setCoverPath(allFolderName);
        allVideos.setPhotos(new ArrayList<Photo>());
        videoDirs.put(allFolderName, allVideos);

        Cursor cursor = queryVideos();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // All three columns are in the queryVideos projection, so these lookups find them.
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int takenTimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
                do {
                    // Durations are int milliseconds; combined with the query bound, kept videos
                    // run from 1,000 to 3,600,000 ms.
                    int duration = cursor.getInt(durationColumn);
                    // 跳过不足 1 秒的视频
                    if (duration < 1000) {
                        continue;
                    }
                    // The retriever is opened only to test that the file can be read. An
                    // IllegalArgumentException skips the row, and the finally block releases the
                    // retriever on both paths, even before continue.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(cursor.getString(pathColumn));
                    } catch (IllegalArgumentException ex) {
                        LogUtils.logError(ex.toString());
                        continue;
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                            LogUtils.logError(e.toString());
                        }
                    }
                    String path = cursor.getString(pathColumn);
                    File parentFile = new File(path).getParentFile();
                    if (parentFile != null) {
                        String fileDir = parentFile.getAbsolutePath();
                        if (videoDirs.containsKey(fileDir)) {
                            Photo photo = new Photo(path);
                            // DATE_TAKEN is stored through setDateAdded, alongside the duration.
                            long takenTime = cursor.getLong(takenTimeColumn);
                            photo.setDuration(duration);
                            photo.setDateAdded(takenTime);
                            videoDirs.get(fileDir).getPhotos().add(photo);
                            videoDirs.get(allFolderName).getPhotos().add(photo);
                        } else { // add new folders
                            PhotoAlbum photoAlbum = new PhotoAlbum();
                            List<Photo> photoList = new ArrayList<Photo>();
                            Photo photo = new Photo(path);
                            long takenTime = cursor.getLong(takenTimeColumn);
                            photo.setDuration(duration);
                            photo.setDateAdded(takenTime);
                            photoList.add(photo);
                            photoAlbum.setPhotos(photoList);
                            photoAlbum.setCoverPath(fileDir);
                            photoAlbum.setName(fileDir.substring(fileDir.lastIndexOf(File.separator) + 1, fileDir.length()));
                            videoDirs.put(fileDir, photoAlbum);
                            videoDirs.get(allFolderName).getPhotos().add(photo);
                        }
                    }
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
                // A non-empty cursor always yields a map, even if every row was skipped and only
                // the empty aggregate album remains.
                return videoDirs;
            }
        }
        // Reached when the cursor is null or has no rows; the caller then shows the video empty
        // view.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

}
