/*
 * Declares the article recommendation layout's single RecyclerView and five bindable variables:
 * feed data, page data, position, a tag list and a handler. Instances come from the static inflate
 * and bind overloads, which pass this layout's id to DataBindingUtil. The setters are abstract, so
 * a subclass decides how the values reach the views.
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
 * This class is generated from layout res/layout/tag_recommend_article.xml.
 */
public abstract class TagRecommendArticleBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    protected BaseFeedData feedData;
    @Bindable
    protected PageData pageData;
    /**
     * A boxed Integer, so the position may be null as well as any int value.
     */
    @Bindable
    protected Integer position;
    @Bindable
    protected List<String> tags;
    @Bindable
    protected FeedViewModel handler;
    /**
     * Only the RecyclerView is stored as a public field; the root view is reached through getRoot
     * on ViewDataBinding.
     */
    protected TagRecommendArticleBinding(DataBindingComponent bindingComponent, View root, int localOffset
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

    public abstract void setPageData(@Nullable PageData PageData);

    /**
     * Callers set values through these setters or through setVariable rather than writing the
     * protected fields, so that whatever the subclass does on a change still runs.
     */
    public abstract void setPosition(@Nullable Integer Position);

    public abstract void setTags(@Nullable List<String> Tags);

    public abstract void setHandler(@Nullable FeedViewModel Handler);

    @NonNull
    public static TagRecommendArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagRecommendArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent supplies the layout parameters, and attachToRoot decides whether the inflated
        // root is also added to it.
        return DataBindingUtil.inflate(inflater, R.layout.tag_recommend_article, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TagRecommendArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagRecommendArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, leaving the caller to add the root to a container.
        return DataBindingUtil.inflate(inflater, R.layout.tag_recommend_article, null, false, bindingComponent);
    }

    public static TagRecommendArticleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TagRecommendArticleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an existing view of this layout and casts the result to this type.
        return (TagRecommendArticleBinding) bind(bindingComponent, view, R.layout.tag_recommend_article);
    }

}
