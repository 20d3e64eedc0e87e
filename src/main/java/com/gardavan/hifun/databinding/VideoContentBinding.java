/*
 * Abstract base for the video content layout (R.layout.detail_item_video_content), exposing its
 * VideoPlayerView. It declares no bindable variables, and it can be inflated or attached to an
 * existing view through the static factory methods.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.video.VideoPlayerView;

public abstract class VideoContentBinding extends ViewDataBinding {

    /**
     * Taken from the mapped layout by the subclass constructor and fixed afterwards.
     */
    @NonNull
    public final VideoPlayerView videoPlayer;


    /**
     * localFieldCount is passed straight to ViewDataBinding for the subclass's observable slots.
     */
    protected VideoContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  VideoPlayerView videoPlayer) {
        super(bindingComponent, root, localFieldCount);
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    public static VideoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static VideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // parent.
        return (VideoContentBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_video_content, null, false, bindingComponent);
    }


    @NonNull
    public static VideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static VideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding registered for this layout.
        return (VideoContentBinding)DataBindingUtil.inflate(inflater, R.layout.detail_item_video_content, root, attachToRoot, bindingComponent);
    }


    public static VideoContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VideoContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from R.layout.detail_item_video_content for the cast to hold.
        return (VideoContentBinding)bind(bindingComponent, view, R.layout.detail_item_video_content);
    }
}
