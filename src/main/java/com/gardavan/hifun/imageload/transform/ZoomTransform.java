/*
 * Rescales a bitmap to a width picked from the screen's shorter side, keeps its aspect ratio, and
 * ignores the requested output size. On screens up to 720 the source width stays the same, up to
 * 1080 it doubles, and above that it quadruples. The width is then capped at the shorter side and,
 * when ScreenMetrics.sCurrentMode is positive, reduced so the height stays within that value. The
 * disk key is a fixed ID, so settings never split the cache.
 */
package com.gardavan.hifun.imageload.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gardavan.hifun.util.ScreenMetrics;

import java.security.MessageDigest;

public class ZoomTransform extends BitmapTransformation {

    private static final String ID = "ZoomTransform";

    public ZoomTransform() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        return scaleBitmap(pool, source, source.getWidth(), source.getHeight());
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            if (messageDigest != null) {
                messageDigest.update(ID.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap scaleBitmap(BitmapPool pool, Bitmap bitmap, int width, int height) {
        // A zero side returns the source unchanged, which also keeps the divisions by width and
        // height below from failing.
        if (width == 0 || height == 0) {
            return bitmap;
        }
        int destWidth;
        // With a shorter side of 1080, a 400 pixel wide source becomes 800; with 1440, it becomes
        // 1600 and is then capped at 1440.
        if (ScreenMetrics.getInstance().getMinSide() <= 720) {
            destWidth = width * 1;
        } else if (ScreenMetrics.getInstance().getMinSide() <= 1080) {
            destWidth = width * 2;
        } else {
            destWidth = width * 4;
        }
        if (destWidth > ScreenMetrics.getInstance().getMinSide()) {
            destWidth = ScreenMetrics.getInstance().getMinSide();
        }

        // For a 400x1000 source at width 800, the height would be 2000; if sCurrentMode is 1600,
        // the width drops to 1600*400/1000 = 640, using integer math.
        if (ScreenMetrics.sCurrentMode > 0 && (destWidth * height / width) > ScreenMetrics.sCurrentMode) {
            destWidth = ScreenMetrics.sCurrentMode * width / height;
        }
        // Continuing the example, the height becomes 1000*640/400 = 1600.
        int destHeight = height * destWidth / width;

        Bitmap resizeBitmap = pool.get(destWidth, destHeight, Bitmap.Config.ARGB_8888);    //尝试使用bitmap池内资源以降低内存占用
        if (resizeBitmap == null) {
            resizeBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        }
        // A single scale factor is taken from the width, so integer truncation of destHeight can
        // leave the scaled image a pixel off along the bottom.
        float widthScale = (float) destWidth / (float) width;
        //create the matrix to scale it
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(widthScale, widthScale);

        //draw the original image onto the scaled bitmap
        Canvas canvas = new Canvas(resizeBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, scaleMatrix, paint);

        return resizeBitmap;
    }

}
