/*
 * Declares the typed binding for the tag_recommend_reply layout. It publishes the layout's
 * RecyclerView and holds five bindable values: feed data, page data, a position, a tag list and a
 * FeedViewModel presenter. Callers get an instance from the static inflate or bind factories,
 * which go through DataBindingUtil for that layout, and then pass values in through the abstract
 * setters. The getters only return whatever the subclass setters last stored in the protected
 * fields, and nothing is read back from the views.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;

public abstract class RecommendReplyBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected BaseFeedData mFeedData;
    @Bindable
    protected PageData mPageData;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected List<String> mTagList;
    @Bindable
    protected FeedViewModel mItemPresenter;

    /**
     * Receives the RecyclerView after the subclass has located it while mapping the inflated tree.
     * The reference is final, so it stays fixed for the binding's whole life.
     */
    protected RecommendReplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * The subclass implements each setter and decides whether storing a value also schedules a
     * rebind. The paired getter just returns the protected field, which is null until a setter has
     * run.
     */
    public abstract void setFeedData(@Nullable BaseFeedData FeedData);
    @Nullable
    public BaseFeedData getFeedData() {
        return mFeedData;
    }
    public abstract void setPageData(@Nullable PageData PageData);
    @Nullable
    public PageData getPageData() {
        return mPageData;
    }
    public abstract void setPosition(@Nullable Integer Position);
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }
    public abstract void setTagList(@Nullable List<String> TagList);
    @Nullable
    public List<String> getTagList() {
        return mTagList;
    }
    public abstract void setItemPresenter(@Nullable FeedViewModel ItemPresenter);
    @Nullable
    public FeedViewModel getItemPresenter() {
        return mItemPresenter;
    }
    @NonNull
    public static RecommendReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecommendReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RecommendReplyBinding)DataBindingUtil.inflate(inflater, R.layout.tag_recommend_reply, root, attachToRoot, component);
    }
    @NonNull
    public static RecommendReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the returned root view is detached and has
     * no parent layout params applied; the caller must add it to a container.
     */
    @NonNull
    public static RecommendReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (RecommendReplyBinding)DataBindingUtil.inflate(inflater, R.layout.tag_recommend_reply, null, false, component);
    }
    /**
     * Wraps a view already inflated from tag_recommend_reply, using the default component; the
     * cast assumes the view came from that layout.
     */
    public static RecommendReplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RecommendReplyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (RecommendReplyBinding)bind(component, view, R.layout.tag_recommend_reply);
    }
}
