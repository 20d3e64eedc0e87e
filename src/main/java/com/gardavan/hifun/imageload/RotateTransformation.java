/*
 * Glide bitmap transformation that rotates the whole image by a fixed angle. Its disk cache key,
 * equals and hashCode all depend on that angle, so results are cached and compared per angle.
 */
package com.gardavan.hifun.imageload;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    private static final String ROTATE_KEY = "com.xiaomi.gamecenter.rotate";

    private float degrees = 0;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);
        // Rotates about the origin and lets createBitmap size the output to the rotated bounds,
        // with filtering. outWidth, outHeight and the pool are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (messageDigest == null) {
            return;
        }
        try {
            // Putting the angle in the key keeps, for example, 90 and 180 degree results apart in
            // the disk cache.
            messageDigest.update((ROTATE_KEY + degrees).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        // Equal angles give equal hashes, matching equals; for example, 90 gives 2790 plus the key
        // string's hash.
        return (int) (degrees * 31) + ROTATE_KEY.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }
}
