/*
 * Keeps the progress builder type through chained calls by casting the results of load, listener
 * and apply back. The cast holds because the inherited calls return this builder or a copy of it
 * with the same runtime type. load also records the string model. intoTarget uses that model to
 * start a separate File request on the same RequestManager, with this builder's options applied.
 */
package com.gardavan.hifun.imageload.progress;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * RequestBuilder of ProgressRequestManager: its chained calls keep this type, and intoTarget
 * downloads the same model to a file.
 */
public class ProgressRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    private final RequestManager requestManager;
    private Object model;

    ProgressRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
        this.requestManager = requestManager;
    }

    @NonNull
    @CheckResult
    @Override
    public ProgressRequestBuilder<TranscodeType> load(@Nullable String string) {
        // The model is recorded only through this overload. intoTarget loads whatever was last
        // recorded here.
        model = string;
        return (ProgressRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public ProgressRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ProgressRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public ProgressRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (ProgressRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public <Y extends Target<File>> Y intoTarget(@NonNull Y target) {
        // asFile switches the result type to File. apply(this) works because RequestBuilder is
        // itself a BaseRequestOptions, so this builder's options carry over to the file request.
        return requestManager.asFile().load(model).apply(this).into(target);
    }
}
