/*
 * Declares what the picture feed card built from R.layout.tag_feed_picture exposes to callers. It
 * holds public handles to the title text, the card view and the tag container, plus three nested
 * bindings for the user, godReply and footer rows. It also declares five bindable variables (feed
 * item, page data, index, tag names, handler), which a subclass stores and pushes into those
 * views. Callers get an instance through inflate or bind, which go through DataBindingUtil and
 * cast the result, and then supply data through the abstract setters. The getters only read back
 * what a setter last stored. The constructor attaches each nested binding to this one as it stores
 * it, so rebinding the card also drives the children.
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

public abstract class FeedPictureBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final UserTagBinding userItem;
    @NonNull
    public final TagItemGodReplyBinding godReplyItem;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final HomeTagLinearLayout tagLayout;
    @NonNull
    public final TagItemFooterBinding footerItem;
    /**
     * Each bindable variable starts null and is assigned only by its setter in the subclass, which
     * also marks it for the next rebind, so a getter can return null before any data arrives.
     */
    @Bindable
    protected FeedItem mFeedItem;
    @Bindable
    protected PageData mPageData;
    @Bindable
    protected Integer mIndex;
    @Bindable
    protected List<String> mTagNames;
    @Bindable
    protected FeedViewModel mHandler;

    protected FeedPictureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView titleView
            , UserTagBinding userItem
            , TagItemGodReplyBinding godReplyItem
            , CardView cardView
            , HomeTagLinearLayout tagLayout
            , TagItemFooterBinding footerItem
    ) {
        // localFieldCount tells the base class how many observable slots the subclass watches, and
        // the nested bindings stored below fill those slots.
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.userItem = userItem;
        // setContainedBinding makes this binding the container of the child, so the child's rebind
        // requests are routed through this card rather than scheduled on their own.
        setContainedBinding(this.userItem);
        this.godReplyItem = godReplyItem;
        setContainedBinding(this.godReplyItem);
        this.cardView = cardView;
        this.tagLayout = tagLayout;
        this.footerItem = footerItem;
        setContainedBinding(this.footerItem);
    }

    @Nullable
    public FeedItem getFeedItem() {
        return mFeedItem;
    }

    @Nullable
    public PageData getPageData() {
        return mPageData;
    }

    @Nullable
    public Integer getIndex() {
        return mIndex;
    }

    @Nullable
    public List<String> getTagNames() {
        return mTagNames;
    }

    @Nullable
    public FeedViewModel getHandler() {
        return mHandler;
    }

    @NonNull
    public static FeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding class mapped to
        // tag_feed_picture; with attachToRoot true the inflated root is added to root at once.
        return (FeedPictureBinding)DataBindingUtil.inflate(inflater, R.layout.tag_feed_picture, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FeedPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and false, no parent layout params are applied and the caller must
        // add the returned root view itself.
        return (FeedPictureBinding)DataBindingUtil.inflate(inflater, R.layout.tag_feed_picture, null, false, bindingComponent);
    }

    public static FeedPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FeedPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from tag_feed_picture; the layout id lets the base class
        // pick and map the matching binding class.
        return (FeedPictureBinding)bind(bindingComponent, view, R.layout.tag_feed_picture);
    }

    /**
     * The subclass setters store the value, set a dirty bit and request a rebind, so the views
     * change only when bindings next execute.
     */
    public abstract void setFeedItem(@Nullable FeedItem obj);

    public abstract void setPageData(@Nullable PageData obj);

    public abstract void setIndex(@Nullable Integer obj);

    public abstract void setTagNames(@Nullable List<String> obj);

    public abstract void setHandler(@Nullable FeedViewModel obj);

}
