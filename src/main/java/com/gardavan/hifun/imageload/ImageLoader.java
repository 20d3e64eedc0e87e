package com.gardavan.hifun.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.e.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.d.a.n;
import com.bumptech.glide.load.d.a.x;
import com.bumptech.glide.load.d.c.c_2;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.m;
import com.bumptech.glide.o;
import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.progress.ProgressImageLoader;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    private static final String DOWNLOAD_DIR = "download/Wali";

    /**
     * 释放资源
     */
    public static void resetView(Context context, ImageView v, int placeholderResId) {
        try {
            if (placeholderResId != 0) {
                v.setBackgroundResource(placeholderResId);
            }
            v.setImageDrawable(null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadResource(Context context, ImageView v, int resourceId) {
        g opt = new g();
        opt.b(i.d);
        opt.b(150, 150);
        try {
            f_2.c(context)
                    .k()
                    .b(resourceId)
                    .a(opt)
                    .a(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadResourceBitmap(Context context, ImageView v, int resourceId) {
        g opt = new g();
        opt.b(i.d);
        opt.b(150, 150);
        try {
            f_2.c(context)
                    .j()
                    .b(resourceId)
                    .a(opt)
                    .a(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, m transformation) {
        loadImage(context, v, url, placeholderResId, null, 0, 0, transformation);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, m<Bitmap> transformation) {
        loadImage(context, v, url, placeholderResId, listener, width, height, transformation, 0);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height) {
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, null, 0, false, true);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, int rotateDegree) {
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, new x(rotateDegree), 0, false, false);
    }

    public static void loadImage(final Context context, final ImageView v, Uri uri, int placeholderResId, final ImageLoadListener listener, int width, int height) {
        loadUriInternal(context, v, uri, placeholderResId, listener, width, height, null, 0, true, true);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, m<Bitmap> transformation, int rotateDegree) {
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, transformation, rotateDegree, false, false);
    }

    public static boolean isDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(DOWNLOAD_DIR);
    }

    public static void loadImageInternal(final Context context, final ImageView v, final String url, int placeholderResId, final ImageLoadListener listener, final int width, final int height, m<Bitmap> transformation, int rotateDegree, boolean delayEnable, boolean diskCacheEnable) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            resetView(context, v, placeholderResId);
            return;
        }
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        g opt = new g();
        opt.e(delayEnable);
        if (isDownloadUrl(url)) {
            opt = opt.e(true).b(i.c);
        } else {
            opt = opt.u();
        }
        List<m<Bitmap>> list = new ArrayList<>(4);
        if (rotateDegree > 0) {
            list.add(new RotateTransformation(rotateDegree));
        }
        if (width > 0 || height > 0) {
            opt = opt.b(width, height).b(n.b);
            list.add(new j());
        }
        if (transformation != null) {
            list.add(transformation);
        }
        if (list.size() > 0) {
            if (isDownloadUrl(url)) {
                opt = opt.b(new h(list)).b(i.c);
            } else {
                opt = opt.b(new h(list)).b(i.d);
            }
        }
        if (diskCacheEnable) {
            opt = opt.s();
        }
        try {
            f_2.c(context)
                    .b(url)
                    .a(opt)
                    .a(listener)
                    .a(c_2.a())
                    .a(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadUriInternal(final Context context, final ImageView v, final Uri uri, int placeholderResId,
                                        final ImageLoadListener listener, final int width, final int height, m<Bitmap> transformation,
                                        int rotateDegree, boolean delayEnable, boolean diskCacheEnable) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        if (uri == null) {
            resetView(context, v, placeholderResId);
            return;
        }
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        g opt = new g();
        opt.e(delayEnable);
        opt = opt.b(i.b);
        opt = opt.o();
        List<m<Bitmap>> list = new ArrayList<>(4);
        if (rotateDegree > 0) {
            list.add(new RotateTransformation(rotateDegree));
        }
        if (width > 0 || height > 0) {
            opt = opt.b(width, height).b(n.b);
            list.add(new j());
        }
        if (transformation != null) {
            list.add(transformation);
        }
        if (diskCacheEnable) {
            opt = opt.s();
        }
        try {
            f_2.c(context)
                    .b(uri)
                    .a(opt)
                    .a(listener)
                    .a(c_2.a())
                    .a(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImageFile(final Context context, final ImageView v, String filePath,
                                     int placeholderResId, final ImageLoadListener listener, int width, int height, m<Bitmap> transformation) {
        loadImageFile(context, v, filePath, placeholderResId, listener, width, height, transformation, 0);
    }

    public static void loadImageFile(final Context context, final ImageView v, String filePath,
                                     int placeholderResId, final ImageLoadListener listener, int width, int height, m<Bitmap> transformation, int rotateDegree) {
        if (TextUtils.isEmpty(filePath)) {
            resetView(context, v, placeholderResId);
            return;
        }
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        g opt = new g();
        opt = opt.o();
        if (rotateDegree > 0) {
            opt = opt.b(new RotateTransformation(rotateDegree)).b(i.d);
        }
        if (transformation != null) {
            opt = opt.b(transformation).b(i.d);
        }
        if (width > 0 || height > 0) {
            opt = opt.b(width, height).m();
        }
        try {
            File file = new File(filePath);
            f_2.c(context)
                    .b(file)
                    .a(opt)
                    .a(listener)
                    .a(c_2.a())
                    .a(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //预先加载图片
    public static void preloadImage(Context context, String url, ImageLoadListener listener) {
        try {
            f_2.c(context)
                    .b(url)
                    .a(g.a(l.HIGH))
                    .a(listener)
                    .a(c_2.a())
                    .d();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //WiFi下或开启自动播放时加载主图片（可带备用图片），否则只加载备用图片
    public static void loadImageWithFallback(final Context context, final ImageView v, String uri, String fallbackUrl,
                                             final ImageLoadListener listener, int width, int height) {
        if (listener != null) {
            listener.setPlaceholderRes(R.drawable.pic_corner_empty_dark);
        }
        try {
            if (!TextUtils.isEmpty(uri) && (NetworkUtils.isWifiConnected() ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_start_anim_gc", false))) {
                if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                    uri = "http://cdn.example/download/" + uri;
                }
                g opt = g.a(width, height).b(i.d);
                o<Drawable> builder = f_2.c(context)
                        .b(uri)
                        .a(opt);
                if (listener != null) {
                    builder = builder.a(listener);
                }
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    opt = g.a(width, height);
                    o<Drawable> request = f_2.c(context)
                            .b(fallbackUrl)
                            .a(opt);
                    builder = builder.b(request);
                }
                builder.a(v);
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                g opt = g.a(width, height);
                opt = opt.m();
                f_2.c(context)
                        .b(fallbackUrl)
                        .a(opt)
                        .a(listener)
                        .a(v);
            } else {
                resetView(context, v, R.drawable.pic_corner_empty_dark);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 此方法会阻塞，只在后台线程中调用
     */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            return f_2.c(context)
                    .j()
                    .b(url)
                    .c()
                    .get();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static void loadImageToTarget(final Context context, String url, int placeholderResId, final ImageLoadListener listener, final com.bumptech.glide.e.a.o<Drawable> target, m transformation) {
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        g opt = new g();
        opt = opt.o();
        opt = opt.t();
        if (transformation != null) {
            opt = opt.b(transformation);
        }
        opt = opt.e(true); // 取消延迟加载
        LogUtils.logError("loadImageToTarget url=" + url);
        try {
            ProgressImageLoader
                    .with(context)
                    .asDrawable()
                    .load(url)
                    .listener(listener)
                    .apply(opt)
                    .into(target);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImageToFile(final Context context, String url, int placeholderResId, final ImageLoadListener listener,
                                       final com.bumptech.glide.e.a.m<File> target) {
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        g opt = new g();
        opt = opt.o();
        opt = opt.t();
        opt = opt.e(true); // 取消延迟加载
        LogUtils.logError("loadImageToTarget url=" + url);
        ProgressImageLoader
                .with(context)
                .load(url)
                .listener(listener)
                .apply(opt).intoTarget(target);
    }

    public static void clearImage(final Context context, ImageView v) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }

        v.setBackgroundResource(R.drawable.transparent_background);
        v.setImageDrawable(null);
    }

    public static void noOp(int value) {

    }
}
