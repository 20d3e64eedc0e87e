/*
 * Declares the binding for the immersive_feed_video layout. It holds fifteen typed views, among
 * them a video player view, a Lottie loading animation, a nested comment list and a loading and
 * retry layout, plus two bindable variables: the feed item and its view model handler. A subclass
 * supplies the setters and the binding pass. This class only stores the views its constructor
 * receives and offers inflate and bind factories that go through DataBindingUtil.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.NestRecyclerView;
import com.gardavan.hifun.ui.widget.NestTextView;
import com.gardavan.hifun.video.VideoPlayerView;

public abstract class ImmersiveFeedVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final FrameLayout coverContainer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LottieAnimationView lottieLoading;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final LoadingAndRetryLayout loadingRetry;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final NestRecyclerView commentList;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final TextView durationView;
    @NonNull
    public final NestTextView descriptionView;
    @NonNull
    public final ImageView shareIcon;
    /**
     * Written only through setFeedItem in a subclass; getFeedItem returns the last stored item, or
     * null before any.
     */
    @Bindable
    protected FeedItem feedItem;
    /**
     * Written only through setHandler in a subclass; getHandler returns the last stored view
     * model, or null before any.
     */
    @Bindable
    protected ImmersiveViewModel handler;
    @NonNull
    public final VideoPlayerView videoPlayer;

    protected ImmersiveFeedVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView coverImage
            , FrameLayout coverContainer
            , TextView titleView
            , LottieAnimationView lottieLoading
            , FrameLayout videoContainer
            , LoadingAndRetryLayout loadingRetry
            , RelativeLayout topLayout
            , RelativeLayout bottomLayout
            , RelativeLayout rightLayout
            , NestRecyclerView commentList
            , View placeholderView
            , TextView durationView
            , NestTextView descriptionView
            , ImageView shareIcon
            , VideoPlayerView videoPlayer
    ) {
        // localFieldCount comes from the subclass and is the number of observable fields it may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.coverContainer = coverContainer;
        this.titleView = titleView;
        this.lottieLoading = lottieLoading;
        this.videoContainer = videoContainer;
        this.loadingRetry = loadingRetry;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.rightLayout = rightLayout;
        this.commentList = commentList;
        this.placeholderView = placeholderView;
        this.durationView = durationView;
        this.descriptionView = descriptionView;
        this.shareIcon = shareIcon;
        // None of these views is an included binding, so unlike the detail video base nothing is
        // registered with setContainedBinding.
        this.videoPlayer = videoPlayer;
    }

    /**
     * The subclass decides whether storing the item marks views dirty and schedules a rebind.
     */
    public abstract void setFeedItem(@Nullable FeedItem FeedItem);

    @Nullable
    public FeedItem getFeedItem() {
        return feedItem;
    }

    /**
     * As with setFeedItem, any rebind on a new handler depends on the subclass.
     */
    public abstract void setHandler(@Nullable ImmersiveViewModel Handler);

    @Nullable
    public ImmersiveViewModel getHandler() {
        return handler;
    }

    @NonNull
    public static ImmersiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImmersiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ImmersiveFeedVideoBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_feed_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImmersiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImmersiveFeedVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so no parent supplies layout params for the
        // root.
        return (ImmersiveFeedVideoBinding) DataBindingUtil.inflate(inflater, R.layout.immersive_feed_video, null, false, bindingComponent);
    }

    public static ImmersiveFeedVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImmersiveFeedVideoBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds an already-inflated view, using the layout id to choose the binding class.
        return (ImmersiveFeedVideoBinding)bind(bindingComponent, view, R.layout.immersive_feed_video);
    }
}
