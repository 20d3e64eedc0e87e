/*
 * Declares the typed handle for the picture feed item layout. It holds the title text, the card,
 * the tag row and three nested bindings for the user bar, footer and action bar. It also holds
 * five bindable variables (page data, position, feed item, image URLs and the feed view model),
 * whose setters a subclass supplies. inflate and bind cast the binding for new_follow_feed_picture
 * to this type.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.report.view.HomeTagLinearLayout;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;

/**
 * footer, userBar and actionBar are bindings of included layouts rather than plain views.
 */
public abstract class NewFollowFeedPictureBinding extends ViewDataBinding {
    @NonNull
    public final TagItemFooterBinding footer;
    @NonNull
    public final HomeTagLinearLayout tagLayout;
    @NonNull
    public final UserTagBinding userBar;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TopReplyBinding actionBar;
    @NonNull
    public final TextView titleText;
    /**
     * All five variables stay null until their setters run. position is a boxed Integer, so
     * reading it as an int while it is unset throws NullPointerException.
     */
    @Bindable
    protected PageData pageData;
    @Bindable
    protected Integer position;
    @Bindable
    protected FeedItem feedItem;
    @Bindable
    protected List<String> imageUrls;
    @Bindable
    protected FeedViewModel listener;
    /**
     * The parameter order differs from the field order above; views must be passed as title, user
     * bar, card, tag layout, footer, action bar.
     */
    protected NewFollowFeedPictureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText, UserTagBinding userBar, CardView cardView, HomeTagLinearLayout tagLayout, TagItemFooterBinding footer, TopReplyBinding actionBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.userBar = userBar;
        // Registers each nested binding with this one so a rebind it requests is routed through
        // this binding. This is done for userBar, footer and actionBar but not for the plain
        // views.
        setContainedBinding(this.userBar);
        this.cardView = cardView;
        this.tagLayout = tagLayout;
        this.footer = footer;
        setContainedBinding(this.footer);
        this.actionBar = actionBar;
        setContainedBinding(this.actionBar);
    }
    @Nullable
    public PageData getPageData() {
        return pageData;
    }
    public abstract void setPageData(@Nullable PageData pageData);
    @Nullable
    public Integer getPosition() {
        return position;
    }
    public abstract void setPosition(@Nullable Integer position);
    @Nullable
    public FeedItem getFeedItem() {
        return feedItem;
    }
    public abstract void setFeedItem(@Nullable FeedItem feedItem);
    @Nullable
    public List<String> getImageUrls() {
        return imageUrls;
    }
    public abstract void setImageUrls(@Nullable List<String> imageUrls);
    @Nullable
    public FeedViewModel getListener() {
        return listener;
    }
    public abstract void setListener(@Nullable FeedViewModel listener);
    @NonNull
    public static NewFollowFeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewFollowFeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable DataBindingComponent component) {
        // Like the other overloads, this cast assumes the layout's binding is a
        // NewFollowFeedPictureBinding subclass.
        return (NewFollowFeedPictureBinding) DataBindingUtil.inflate(inflater, R.layout.new_follow_feed_picture, root, attachToRoot, component);
    }
    @NonNull
    public static NewFollowFeedPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewFollowFeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (NewFollowFeedPictureBinding)DataBindingUtil.inflate(inflater, R.layout.new_follow_feed_picture, null, false, component);
    }
    public static NewFollowFeedPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NewFollowFeedPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of an inflated new_follow_feed_picture layout, since bind
        // looks up the binding for that layout id.
        return (NewFollowFeedPictureBinding) bind(component, view, R.layout.new_follow_feed_picture);
    }
}
