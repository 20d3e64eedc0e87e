/*
 * Declares the challenge recommendation layout's single RecyclerView plus five bindable variables:
 * feed data, page data, a boxed position, tags and a handler. Code obtains an instance through the
 * static inflate and bind overloads, which pass this layout's id to DataBindingUtil. Variables are
 * set through the abstract setters, which a subclass implements.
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

/**
 * This class is generated from layout res/layout/tag_recommend_challenge.xml.
 */
public abstract class TagRecommendChallengeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected BaseFeedData feedData;
    @Bindable
    protected PageData pageData;
    /**
     * Integer rather than int, so null is a legal position.
     */
    @Bindable
    protected Integer position;
    /**
     * The list reference is held as given, and the getter returns that same reference.
     */
    @Bindable
    protected List<String> tags;
    @Bindable
    protected FeedViewModel handler;
    /**
     * The RecyclerView is the only view stored here; other views are reached through getRoot.
     */
    protected TagRecommendChallengeBinding(DataBindingComponent bindingComponent, View root, int localOffset
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localOffset);
        this.recyclerView = recyclerView;
    }

    // getters

    @Nullable
    public BaseFeedData getFeedData() {
        return feedData;
    }

    @Nullable
    public PageData getPageData() {
        return pageData;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @Nullable
    public List<String> getTags() {
        return tags;
    }

    @Nullable
    public FeedViewModel getHandler() {
        return handler;
    }

    // setters
    public abstract void setFeedData(@Nullable BaseFeedData FeedData);

    /**
     * None of these setters has a body here, so whether a new value triggers a rebind depends on
     * the subclass.
     */
    public abstract void setPageData(@Nullable PageData PageData);

    public abstract void setPosition(@Nullable Integer Position);

    public abstract void setTags(@Nullable List<String> Tags);

    public abstract void setHandler(@Nullable FeedViewModel Handler);

    @NonNull
    public static TagRecommendChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, then delegates to the overload that calls DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagRecommendChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, its layout parameters apply to the root; attachToRoot true also adds the
        // root to that parent.
        return DataBindingUtil.inflate(inflater, R.layout.tag_recommend_challenge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TagRecommendChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagRecommendChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Creates a detached binding with no parent; the caller adds the root to a container
        // later.
        return DataBindingUtil.inflate(inflater, R.layout.tag_recommend_challenge, null, false, bindingComponent);
    }

    public static TagRecommendChallengeBinding bind(@NonNull View view) {
        // Default-component shortcut for binding an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TagRecommendChallengeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout and casts the result to this type.
        return (TagRecommendChallengeBinding) bind(bindingComponent, view, R.layout.tag_recommend_challenge);
    }

}
