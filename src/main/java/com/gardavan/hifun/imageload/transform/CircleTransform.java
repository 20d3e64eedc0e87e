/*
 * Draws a bitmap at its own size with a chosen set of corners rounded. A rounded rectangle is
 * filled using a shader of the source, and then each corner that is missing from the corner mask
 * is painted again as a square of the same image, so that corner comes out sharp. The radius and
 * the mask together form equals, hashCode and the disk cache key.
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

import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {
    private static final String ID = "circleImageTransformation";
    /**
     * Rebuilt on every transform call and read only inside it.
     */
    private RectF bounds;
    private int radius;
    private int corners;

    /**
     * Each flag is a single bit, so callers OR them into the mask; CORNER_TOP_LEFT |
     * CORNER_BOTTOM_RIGHT gives 9.
     */
    public static final int CORNER_TOP_LEFT = 1; //01 [0001]
    public static final int CORNER_TOP_RIGHT = 1 << 1; //02 [0010]
    public static final int CORNER_BOTTOM_LEFT = 1 << 2; //04 [0100]
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;//08 [1000]
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;//0f [1111]

    /**
     * The radius is applied in source pixels without scaling, and corners is a mask built from the
     * CORNER_ flags.
     */
    public CircleTransform(int radius, int corners) {
        this.radius = radius;
        this.corners = corners;
    }

    /**
     * Changing the radius also changes what equals, hashCode and the cache key report for this
     * instance.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = null;
        if (pool.get(width, height, Bitmap.Config.ARGB_8888) == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The output has the source's size, so the CLAMP shader maps pixels one to one and every
        // shape drawn with this paint shows the matching part of the image.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        bounds = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        // corners that are not in the rounded set are drawn square again
        int cornorsNotRound = (corners ^ CORNER_ALL);

        // XOR with CORNER_ALL flips the mask: a corners value of 3 (both top corners) gives 12, so
        // only the two bottom corners are squared off.
        if ((cornorsNotRound & CORNER_TOP_LEFT) != 0) {
            // Each square is radius by radius, which is exactly the area the arc removed at that
            // corner, and the shared shader paint fills it with the image.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((cornorsNotRound & CORNER_TOP_RIGHT) != 0) {
            // Right and bottom squares are measured back from the bounds edges: for a width of 200
            // and a radius of 20, this covers x from 180 to 200.
            canvas.drawRect(bounds.right - radius, 0, bounds.right, radius, paint);
        }
        if ((cornorsNotRound & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, bounds.bottom - radius, radius, bounds.bottom, paint);
        }
        if ((cornorsNotRound & CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(bounds.right - radius, bounds.bottom - radius, bounds.right, bounds.bottom, paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            if (messageDigest != null) {
                // For radius 16 with every corner rounded, the key is the ID followed by "16_15";
                // the underscore keeps the radius apart from the mask.
                messageDigest.update((ID + radius + "_" + corners).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, folded with the usual factor of 31.
        int hashCode = corners;
        hashCode = 31 * hashCode + radius;
        hashCode = 31 * hashCode + ID.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleTransform) {
            CircleTransform other = (CircleTransform) o;
            return other.corners == corners && other.radius == radius;
        } else {
            return false;
        }
    }
}
