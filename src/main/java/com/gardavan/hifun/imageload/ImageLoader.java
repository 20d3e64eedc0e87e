/*
 * Static helpers that start Glide loads into an ImageView or a custom target from a URL string, a
 * Uri, a file path or a resource id. They choose memory and disk caching, target size and bitmap
 * transformations from the arguments. The many loadImage overloads funnel into loadImageInternal
 * or loadUriInternal, which build one RequestOptions step by step before issuing the request. A
 * passed ImageLoadListener gets its placeholder set before the request starts and is attached as
 * the request listener. Empty input resets the view to the placeholder instead of loading, and
 * most methods print and swallow any throwable.
 */
package com.gardavan.hifun.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestBuilder;
import com.gardavan.hifun.R;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.imageload.progress.ProgressImageLoader;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    /**
     * Path fragment that marks a URL as a downloaded file. Such URLs bypass the memory cache and
     * keep only the source data on disk.
     */
    private static final String DOWNLOAD_DIR = "download/Wali";

    /**
     * 释放资源
     */
    public static void resetView(Context context, ImageView v, int placeholderResId) {
        // Sets the background only for a non-zero id but always clears the drawable. A null view
        // or any other throwable is printed, not thrown.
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
        // Decodes the resource as an animated GIF sized to 150 by 150 pixels and caches the
        // transformed result on disk.
        RequestOptions opt = new RequestOptions();
        opt.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        opt.override(150, 150);
        try {
            Glide.with(context)
                    .asGif()
                    .load(resourceId)
                    .apply(opt)
                    .into(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadResourceBitmap(Context context, ImageView v, int resourceId) {
        // Same options as loadResource, but decodes to a static Bitmap.
        RequestOptions opt = new RequestOptions();
        opt.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        opt.override(150, 150);
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(resourceId)
                    .apply(opt)
                    .into(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, Transformation transformation) {
        // Passes no listener and zero width and height, so only the given transformation applies,
        // with no size override or center crop.
        loadImage(context, v, url, placeholderResId, null, 0, 0, transformation);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, Transformation<Bitmap> transformation) {
        // A rotation of 0 adds no rotation step.
        loadImage(context, v, url, placeholderResId, listener, width, height, transformation, 0);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height) {
        // No transformation, and diskCacheEnable is true.
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, null, 0, false, true);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, int rotateDegree) {
        // The angle goes in as Glide's Rotate, used as the custom transformation, with
        // rotateDegree 0, so RotateTransformation is not used on this path.
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, new Rotate(rotateDegree), 0, false, false);
    }

    public static void loadImage(final Context context, final ImageView v, Uri uri, int placeholderResId, final ImageLoadListener listener, int width, int height) {
        // Uri variant with delayEnable true, so the memory cache is skipped.
        loadUriInternal(context, v, uri, placeholderResId, listener, width, height, null, 0, true, true);
    }

    public static void loadImage(final Context context, final ImageView v, String url, int placeholderResId, final ImageLoadListener listener, int width, int height, Transformation<Bitmap> transformation, int rotateDegree) {
        loadImageInternal(context, v, url, placeholderResId, listener, width, height, transformation, rotateDegree, false, false);
    }

    /**
     * A plain substring test on the whole URL, so the fragment may sit anywhere in it. Null or
     * empty input gives false.
     */
    public static boolean isDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(DOWNLOAD_DIR);
    }

    public static void loadImageInternal(final Context context, final ImageView v, final String url, int placeholderResId, final ImageLoadListener listener, final int width, final int height, Transformation<Bitmap> transformation, int rotateDegree, boolean delayEnable, boolean diskCacheEnable) {
        // No load starts for a destroyed or finishing Activity, because Glide.with rejects a
        // destroyed one. The view is left as it is.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            resetView(context, v, placeholderResId);
            return;
        }
        // The placeholder goes on first so it is visible during the load. The listener removes it
        // in onResourceReady.
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        RequestOptions opt = new RequestOptions();
        // A true delayEnable bypasses the memory cache for this request.
        opt.skipMemoryCache(delayEnable);
        // Download URLs always skip the memory cache and store only the fetched bytes on disk.
        // Other URLs turn off Glide's default animation.
        if (isDownloadUrl(url)) {
            opt = opt.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA);
        } else {
            opt = opt.dontAnimate();
        }
        // Transformations are collected in the order they apply: rotation, then center crop, then
        // the caller's. For example, rotateDegree 90, 200 by 200 and a custom T give
        // [RotateTransformation(90), CenterCrop, T].
        List<Transformation<Bitmap>> list = new ArrayList<>(4);
        // Only positive angles rotate. Zero or negative angles add nothing.
        if (rotateDegree > 0) {
            list.add(new RotateTransformation(rotateDegree));
        }
        // CENTER_OUTSIDE decodes so the bitmap covers the requested box on both sides, which
        // leaves CenterCrop only to trim the overflow.
        if (width > 0 || height > 0) {
            opt = opt.override(width, height).downsample(DownsampleStrategy.CENTER_OUTSIDE);
            list.add(new CenterCrop());
        }
        if (transformation != null) {
            list.add(transformation);
        }
        // When any transformation is present, download URLs still cache only source data. Other
        // URLs cache the transformed result, so the cropped or rotated copy is reused.
        if (list.size() > 0) {
            if (isDownloadUrl(url)) {
                opt = opt.transform(new MultiTransformation(list)).diskCacheStrategy(DiskCacheStrategy.DATA);
            } else {
                opt = opt.transform(new MultiTransformation(list)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
        }
        if (diskCacheEnable) {
            opt = opt.dontTransform();
        }
        // Any throwable from starting the request is printed and ignored, leaving whatever the
        // placeholder step set.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(opt)
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Like loadImageInternal but for a Uri. Nothing goes to the disk cache, fitCenter is the base
     * transformation, and collected transformations do not change the cache strategy.
     */
    public static void loadUriInternal(final Context context, final ImageView v, final Uri uri, int placeholderResId,
                                        final ImageLoadListener listener, final int width, final int height, Transformation<Bitmap> transformation,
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
        RequestOptions opt = new RequestOptions();
        opt.skipMemoryCache(delayEnable);
        // NONE keeps every result from this Uri out of the disk cache, so each load decodes from
        // the source again.
        opt = opt.diskCacheStrategy(DiskCacheStrategy.NONE);
        opt = opt.fitCenter();
        List<Transformation<Bitmap>> list = new ArrayList<>(4);
        if (rotateDegree > 0) {
            list.add(new RotateTransformation(rotateDegree));
        }
        if (width > 0 || height > 0) {
            opt = opt.override(width, height).downsample(DownsampleStrategy.CENTER_OUTSIDE);
            list.add(new CenterCrop());
        }
        if (transformation != null) {
            list.add(transformation);
        }
        if (list.size() > 0) {
            opt = opt.transform(new MultiTransformation(list));
        }
        if (diskCacheEnable) {
            opt = opt.dontTransform();
        }
        try {
            Glide.with(context)
                    .load(uri)
                    .apply(opt)
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImageFile(final Context context, final ImageView v, String filePath,
                                     int placeholderResId, final ImageLoadListener listener, int width, int height, Transformation<Bitmap> transformation) {
        // Delegates with rotateDegree 0, meaning no rotation.
        loadImageFile(context, v, filePath, placeholderResId, listener, width, height, transformation, 0);
    }

    /**
     * Unlike the URL path, this makes no Activity state check. Each option is set by its own
     * transform call rather than by one MultiTransformation.
     */
    public static void loadImageFile(final Context context, final ImageView v, String filePath,
                                     int placeholderResId, final ImageLoadListener listener, int width, int height, Transformation<Bitmap> transformation, int rotateDegree) {
        if (TextUtils.isEmpty(filePath)) {
            resetView(context, v, placeholderResId);
            return;
        }
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        RequestOptions opt = new RequestOptions();
        opt = opt.fitCenter();
        // A rotation or a custom transformation switches disk caching to the transformed result.
        if (rotateDegree > 0) {
            opt = opt.transform(new RotateTransformation(rotateDegree)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        if (transformation != null) {
            opt = opt.transform(transformation).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // A requested size also center-crops to that size.
        if (width > 0 || height > 0) {
            opt = opt.override(width, height).centerCrop();
        }
        try {
            // The path is wrapped in a File so Glide reads it from local storage.
            File file = new File(filePath);
            Glide.with(context)
                    .load(file)
                    .apply(opt)
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(v);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //预先加载图片
    public static void preloadImage(Context context, String url, ImageLoadListener listener) {
        // Fetches at high priority into Glide's caches without a view, so a later load with the
        // same URL and options can be served from cache. The listener still sees success or
        // failure.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .preload();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //WiFi下或开启自动播放时加载主图片（可带备用图片），否则只加载备用图片
    public static void loadImageWithFallback(final Context context, final ImageView v, String uri, String fallbackUrl,
                                             final ImageLoadListener listener, int width, int height) {
        if (listener != null) {
            // The placeholder here is always the dark empty-corner drawable.
            listener.setPlaceholderRes(R.drawable.pic_corner_empty_dark);
        }
        try {
            // The main image loads only on Wi-Fi or when the auto_start_anim_gc preference is
            // true. Otherwise only the fallback is tried, and with no fallback the view is reset.
            if (!TextUtils.isEmpty(uri) && (NetworkUtils.isWifiConnected() ||
                    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_start_anim_gc", false))) {
                if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                    // Relative paths are joined to the CDN base; for example, "a/b.webp" becomes
                    // ApiPaths.CDN_DOWNLOAD_URL followed by "a/b.webp".
                    uri = ApiPaths.CDN_DOWNLOAD_URL + uri;
                }
                RequestOptions opt = RequestOptions.overrideOf(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(uri)
                        .apply(opt);
                if (listener != null) {
                    builder = builder.listener(listener);
                }
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    opt = RequestOptions.overrideOf(width, height);
                    RequestBuilder<Drawable> request = Glide.with(context)
                            .load(fallbackUrl)
                            .apply(opt);
                    // The fallback runs only if the main request fails. It uses the same size but
                    // default caching.
                    builder = builder.error(request);
                }
                builder.into(v);
            } else if (!TextUtils.isEmpty(fallbackUrl)) {
                RequestOptions opt = RequestOptions.overrideOf(width, height);
                // The fallback-only branch also center-crops to the requested size.
                opt = opt.centerCrop();
                Glide.with(context)
                        .load(fallbackUrl)
                        .apply(opt)
                        .listener(listener)
                        .into(v);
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
            // Requests a Bitmap at its original size and waits on the future. Any failure,
            // including interruption or a decode error, yields null.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static void loadImageToTarget(final Context context, String url, int placeholderResId, final ImageLoadListener listener, final com.bumptech.glide.request.target.Target<Drawable> target, Transformation transformation) {
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        RequestOptions opt = new RequestOptions();
        opt = opt.fitCenter();
        // dontTransform clears the fitCenter set just above, so only the caller's transformation,
        // if any, applies.
        opt = opt.dontTransform();
        if (transformation != null) {
            opt = opt.transform(transformation);
        }
        opt = opt.skipMemoryCache(true); // 取消延迟加载
        // The URL is logged at error level on every call.
        LogUtils.logError("loadImageToTarget url=" + url);
        try {
            // The request goes through ProgressImageLoader instead of Glide.with, and the given
            // target receives the result.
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
                                       final com.bumptech.glide.request.target.SimpleTarget<File> target) {
        if (listener != null) {
            listener.setPlaceholderRes(placeholderResId);
        }
        RequestOptions opt = new RequestOptions();
        opt = opt.fitCenter();
        // Same fitCenter-then-dontTransform sequence as loadImageToTarget, so the file request
        // carries no transformation.
        opt = opt.dontTransform();
        opt = opt.skipMemoryCache(true); // 取消延迟加载
        LogUtils.logError("loadImageToTarget url=" + url);
        // Not wrapped in try/catch, so an exception from building or starting the request reaches
        // the caller.
        ProgressImageLoader
                .with(context)
                .load(url)
                .listener(listener)
                .apply(opt).intoTarget(target);
    }

    public static void clearImage(final Context context, ImageView v) {
        // Skipped for a destroyed or finishing Activity. Otherwise the view gets a transparent
        // background and no drawable.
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
