/*
 * Blurs a bitmap by first drawing it shrunk by the sampling factor into an ARGB_8888 bitmap, then
 * blurring that smaller copy with RenderScript on API 18 and up, or with FastBlur on older devices
 * or when RenderScript throws. Every shorter constructor passes its arguments to the four-argument
 * one, filling in a radius of 25, a sampling of 1 and Glide's shared bitmap pool where they are
 * left out. Equality, hashing and the disk cache key all use radius and sampling, so Glide keeps a
 * separate cached result for each pair.
 */
package com.gardavan.hifun.imageload.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransform extends BitmapTransformation {
    private static String CHARSET_NAME = "UTF-8";
    private static final String ID = "com.example.glidetest.BlurTransformation";
    private static Charset CHARSET = Charset.forName(CHARSET_NAME);
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;
    private Context context;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    public BlurTransform(Context context) {
        this(context, Glide.get(context).getBitmapPool(), DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransform(Context context, BitmapPool pool) {
        this(context, pool, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransform(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_SAMPLING);
    }

    public BlurTransform(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_SAMPLING);
    }

    public BlurTransform(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransform(Context context, BitmapPool pool, int radius, int sampling) {
        // Only the application context is kept, and that is the context the RenderScript blur
        // receives later.
        this.context = context.getApplicationContext();
        this.bitmapPool = pool;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        // Integer division, so a 1001x503 source with sampling 4 becomes 250x125; sampling must
        // not be zero, and a sampling larger than either side yields a zero size that createBitmap
        // rejects.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // A pooled bitmap of exactly the downscaled size is reused when one is available, and a
        // new one is allocated otherwise.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap: with sampling 2, an 800 pixel wide source covers 400 pixels; the
        // filter flag smooths this shrink.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        // RenderScript needs API 18, and RSRuntimeException drops back to the same CPU blur used
        // on older versions.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                bitmap = RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        } else {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }
        // The result keeps the downscaled size because outWidth and outHeight are never read, so
        // any enlarging is left to the view showing it.
        return bitmap;
    }

    /**
     * With the defaults, radius 25 and sampling 1, the hash is the ID hash plus 25000 plus 10.
     */
    @Override
    public int hashCode() {
        // The hash combines the ID with radius and sampling, matching equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public boolean equals(Object o) {
        // Context and pool are ignored, so two instances with the same radius and sampling count
        // as the same transformation.
        return o instanceof BlurTransform
                && ((BlurTransform) o).radius == radius
                && ((BlurTransform) o).sampling == sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key is the ID plus radius and sampling, so each setting is cached apart.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
