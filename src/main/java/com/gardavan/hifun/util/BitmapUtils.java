package com.gardavan.hifun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Longest side of a picture copied by downloadBitmapToPath.
     */
    private static final int MAX_SIDE = 1080;

    /**
     * Copies the picture at path into the image directory as a JPEG whose longest side is at most
     * MAX_SIDE, and returns the copy's path; null when the path is empty, the picture can't be
     * decoded or the copy can't be written.
     */
    public static String downloadBitmapToPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dir = FileUtils.getImageDir();
        if (bitmap == null || dir == null) {
            return null;
        }
        String target = FileUtils.getFreshFilePath(dir, "pick_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * Scales the bitmap to fit within width x height, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Writes the bitmap as a JPEG named fileName in the image directory and returns its path; null
     * when there is no bitmap or it can't be written.
     */
    public static String saveBitmapAsPath(Bitmap bitmap, String fileName) {
        File dir = FileUtils.getImageDir();
        if (bitmap == null || dir == null) {
            return null;
        }
        File target = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A snapshot of what the view draws now, at its size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
