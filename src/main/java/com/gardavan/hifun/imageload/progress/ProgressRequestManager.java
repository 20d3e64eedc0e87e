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

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.o;
import com.bumptech.glide.p;

import java.io.File;
import java.net.URL;

public class ProgressRequestManager extends p {
    @Override
    @CheckResult
    @NonNull
    public o a(@NonNull Class aClass) {
        return this.as(aClass);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Bitmap bitmap) {
        return this.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Drawable drawable) {
        return this.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Uri uri) {
        return this.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable File file) {
        return this.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@DrawableRes @Nullable @RawRes Integer integer) {
        return this.load(integer);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable Object obj) {
        return this.loadGeneric(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable String s) {
        return this.load(s);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL url) {
        return this.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object a(@Nullable byte[] bytes) {
        return this.load(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Bitmap bitmap) {
        return this.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Drawable drawable) {
        return this.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Uri uri) {
        return this.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable File file) {
        return this.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@DrawableRes @Nullable @RawRes Integer integer) {
        return this.load(integer);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable Object obj) {
        return this.loadGeneric(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable String s) {
        return this.load(s);
    }

    @Override
    @Deprecated
    @CheckResult
    public o b(@Nullable URL url) {
        return this.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public o b(@Nullable byte[] bytes) {
        return this.load(bytes);
    }

    @Override
    @NonNull
    public p b(@NonNull g options) {
        return this.applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public o c(@Nullable Object obj) {
        return this.download(obj);
    }

    @Override
    @NonNull
    public p c(@NonNull g options) {
        return this.applyOptionsCopy(options);
    }

    @Override
    @CheckResult
    @NonNull
    public o j() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public o k() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public o l() {
        return asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public o m() {
        return asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public o n() {
        return downloadOnly();
    }

    @Override
    protected void a(@NonNull g options) {
        // 非ProgressRequestOptions类型的选项先包装再设置
        if (options instanceof ProgressRequestOptions){
            super.a(options);
        }else  {
            super.a(new ProgressRequestOptions().b(options));
        }
    }

    public ProgressRequestManager(@NonNull f_2 coreGlide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(coreGlide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> ProgressRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ProgressRequestBuilder<>(this.a, this, resourceClass, this.b);
    }
    @NonNull
    public ProgressRequestManager applyOptions(@NonNull g requestOptions) {
        return (ProgressRequestManager) super.b(requestOptions);
    }

    @NonNull
    public ProgressRequestManager applyOptionsCopy(@NonNull g requestOptions) {
        return (ProgressRequestManager) super.c(requestOptions);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Bitmap> asBitmap() {
        return (ProgressRequestBuilder) super.j();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<com.bumptech.glide.load.d.e.c_2> asGif() {
        return (ProgressRequestBuilder) super.k();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> asDrawable() {
        return (ProgressRequestBuilder) super.l();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (ProgressRequestBuilder) super.b(bitmap);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (ProgressRequestBuilder) super.b(drawable);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable String string) {
        return (ProgressRequestBuilder) super.b(string);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (ProgressRequestBuilder) super.b(uri);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable File file) {
        return (ProgressRequestBuilder) super.b(file);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ProgressRequestBuilder) super.b(resourceId);
    }

    @Deprecated
    @CheckResult
    public ProgressRequestBuilder<Drawable> load(@Nullable URL url) {
        return (ProgressRequestBuilder)super.b(url);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (ProgressRequestBuilder)super.b(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<Drawable> loadGeneric(@Nullable Object model) {
        return (ProgressRequestBuilder)super.b(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> asFile() {
        return (ProgressRequestBuilder)super.m();
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> download(@Nullable Object model) {
        return (ProgressRequestBuilder)super.c(model);
    }

    @CheckResult
    @NonNull
    public ProgressRequestBuilder<File> downloadOnly() {
        return (ProgressRequestBuilder)super.n();
    }

}
