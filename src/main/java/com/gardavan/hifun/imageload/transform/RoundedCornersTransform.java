/*
 * Center-crops the source to the requested output size, then draws it into a bitmap of that same
 * size filled only inside a rounded rectangle, so the pixels outside the rectangle are not
 * painted. The disk cache key is the class name followed by the rounded radius.
 */
package com.gardavan.hifun.imageload.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Transformation that adds rounded corners to an image.
 */

public class RoundedCornersTransform extends BitmapTransformation {
    private float radius;


    /**
     * The int radius is stored as a float, and getId rounds it back, so the key reflects the same
     * whole number.
     */
    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

        // The crop scales the source to fill outWidth by outHeight and trims the overflow, so the
        // rounded corners fall on the final edges.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, source, outWidth, outHeight);

        return drawRoundedCorners(pool, bitmap);
    }

    private Bitmap drawRoundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // A pooled bitmap of the cropped size is reused when one is available, and a new one is
        // allocated otherwise.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF r = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used on both axes, so each corner is a circular arc.
        canvas.drawRoundRect(r, radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId() {
        // A radius of 12 gives the class name followed by "12".
        return getClass().getName() + Math.round(radius);
    }
}
