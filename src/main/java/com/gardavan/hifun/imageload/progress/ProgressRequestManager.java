/*
 * A Glide RequestManager that hands out ProgressRequestBuilder instances instead of plain builders
 * and keeps its default options as ProgressRequestOptions. Each asX, load and download override
 * calls the base method and casts the result. That cast holds only because the base methods create
 * their builder through the overridden as(...). setRequestOptions wraps any other RequestOptions
 * type before storing it.
 */
package com.gardavan.hifun.imageload.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.net.URL;

public class ProgressRequestManager extends RequestManager {
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // 非ProgressRequestOptions类型的选项先包装再设置
        if (options instanceof ProgressRequestOptions){
            // The options are already the progress type, so they are stored as they are.
            super.setRequestOptions(options);
        }else  {
            // apply copies the given settings onto a fresh ProgressRequestOptions, so the stored
            // options keep their values but gain the subclass type.
            super.setRequestOptions(new ProgressRequestOptions().apply(options));
        }
    }

    public ProgressRequestManager(@NonNull Glide coreGlide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(coreGlide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> ProgressRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every typed builder starts here; the glide and context fields come from the base
        // RequestManager.
        return new ProgressRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }
    @NonNull
    public ProgressRequestManager applyOptions(@NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults, unlike applyOptionsCopy, which
        // replaces them; the cast returns this same manager.
        return (ProgressRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    public ProgressRequestManager applyOptionsCopy(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults outright. The base setDefaultRequestOptions passes them to
        // setRequestOptions, so they get wrapped there.
        return (ProgressRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Bitmap> asBitmap() {
        // Like the other casts below, this relies on super.asBitmap building its builder through
        // the overridden as(Bitmap.class).
        return (ProgressRequestBuilder) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (ProgressRequestBuilder) super.asGif();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> asDrawable() {
        return (ProgressRequestBuilder) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (ProgressRequestBuilder) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (ProgressRequestBuilder) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable String string) {
        return (ProgressRequestBuilder) super.load(string);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (ProgressRequestBuilder) super.load(uri);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable File file) {
        return (ProgressRequestBuilder) super.load(file);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ProgressRequestBuilder) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public ProgressRequestBuilder<Drawable> load(@Nullable URL url) {
        return (ProgressRequestBuilder)super.load(url);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (ProgressRequestBuilder)super.load(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> loadGeneric(@Nullable Object model) {
        // Forwards any model object to the base load(Object), which picks a loader from the
        // model's runtime type.
        return (ProgressRequestBuilder)super.load(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> asFile() {
        return (ProgressRequestBuilder)super.asFile();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> download(@Nullable Object model) {
        // The builder yields a File for the model rather than a decoded image.
        return (ProgressRequestBuilder)super.download(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> downloadOnly() {
        return (ProgressRequestBuilder)super.downloadOnly();
    }

}
