/*
 * Keeps the top part of a bitmap so that, when scaled to the screen width, it is no taller than
 * the full screen. The ratio of screen width to bitmap width decides whether the scaled height
 * goes past the screen height, and only then are the rows cut.
 */
package com.gardavan.hifun.imageload.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.util.ScreenUtils;

import java.security.MessageDigest;

public class CropTransform extends BitmapTransformation {
    private final String className = getClass().getName();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Log.d("user2048", "CropTransform, width = " + width + ",height = " + height);
        // For a 1080 pixel wide screen and a 540x2000 source, the ratio is 2 and the scaled height
        // is 4000; with a full height of 2160 this keeps min(2000, 1080) = 1080 rows from the top.
        float ratio = (float) ScreenUtils.getScreenWidth() / width;

        Bitmap bitmap;
        if (height * ratio > ScreenUtils.getScreenHeight()) {
            int targetHeight = Math.min(height, (int) (ScreenUtils.getFullScreenHeight(HiFunApp.getAppContext()) / ratio));
            bitmap = Bitmap.createBitmap(source, 0, 0, width, targetHeight);
        } else {
            bitmap = Bitmap.createBitmap(source, 0, 0, width, height);
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CropTransform) {
            // Only the same instance counts as equal, even though every instance shares the same
            // hash and disk key.
            return this == o;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(className.hashCode());
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(className.getBytes(CHARSET));
    }
}
