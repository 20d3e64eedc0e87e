package com.gardavan.hifun.imageload;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.d.a.g;

import java.security.MessageDigest;

public class RotateTransformation extends g {
    private static final String ROTATE_KEY = "com.xiaomi.gamecenter.rotate";

    private float degrees = 0;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap a(@NonNull e pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        if (messageDigest == null) {
            return;
        }
        try {
            messageDigest.update(ROTATE_KEY.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        return (int) (degrees * 31) + ROTATE_KEY.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }
}
