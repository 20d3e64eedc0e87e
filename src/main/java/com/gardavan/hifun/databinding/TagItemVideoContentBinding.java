/*
 * Exposes the card and the video player view of a feed video item, and holds two bindable
 * variables: the feed item and its view-model handler. The static inflate and bind overloads reach
 * DataBindingUtil with this layout's id. A subclass implements the two setters and passes the
 * views through the protected constructor.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.video.VideoPlayerView;

/**
 * This class is generated from layout res/layout/tag_item_video_content.xml.
 */
public abstract class TagItemVideoContentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CardView card;
    @NonNull
    public final VideoPlayerView videoContent;
    // variables
    @Bindable
    protected FeedItem feedItem;
    @Bindable
    protected FeedViewModel handler;
    /**
     * localOffset goes straight to ViewDataBinding, and the card and player are stored in the
     * order they are given.
     */
    protected TagItemVideoContentBinding(DataBindingComponent bindingComponent, View root, int localOffset
            , CardView card
            , VideoPlayerView videoContent
    ) {
        super(bindingComponent, root, localOffset);
        this.card = card;
        this.videoContent = videoContent;
    }

    // getters

    @Nullable
    public FeedItem getFeedItem() {
        return feedItem;
    }

    @Nullable
    public FeedViewModel getHandler() {
        return handler;
    }

    // setters
    public abstract void setFeedItem(@Nullable FeedItem FeedItem);

    /**
     * Both setters are abstract, so whether a new value reaches the views depends on the subclass.
     */
    public abstract void setHandler(@Nullable FeedViewModel Handler);

    @NonNull
    public static TagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component; the four-argument overload performs the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.tag_item_video_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment: the caller still has to add the returned root to a
        // container.
        return DataBindingUtil.inflate(inflater, R.layout.tag_item_video_content, null, false, bindingComponent);
    }

    public static TagItemVideoContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TagItemVideoContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout, and casts the binding found for it to
        // this type.
        return (TagItemVideoContentBinding) bind(bindingComponent, view, R.layout.tag_item_video_content);
    }

}
