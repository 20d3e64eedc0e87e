/*
 * Declares the binding type for recommend_article_item. It holds a FeedItem and a FeedViewModel as
 * bindable variables, and their getters return null until a value is set. No view fields are
 * exposed; the concrete subclass keeps its views private. Each inflate and bind overload resolves
 * to DataBindingUtil with this layout id and substitutes the default DataBindingComponent when
 * none is passed.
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

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class RecommendArticleItemBinding extends ViewDataBinding {
  @Bindable
  protected FeedItem mFeedItem;

  @Bindable
  protected FeedViewModel mCallback;

  /**
   * Takes only the component, root and local field count, because the subclass holds all of this
   * layout's views.
   */
  protected RecommendArticleItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public FeedItem getFeedItem() {
    return mFeedItem;
  }

  @Nullable
  public FeedViewModel getCallback() {
    return mCallback;
  }

  public abstract void setFeedItem(@Nullable FeedItem feedItem);

  public abstract void setCallback(@Nullable FeedViewModel callback);

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; the result is typed as this
    // binding.
    return DataBindingUtil.<RecommendArticleItemBinding>inflate(inflater, R.layout.recommend_article_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, leaving the caller to attach the root view.
    return (RecommendArticleItemBinding)DataBindingUtil.inflate(inflater, R.layout.recommend_article_item, null, false, component);
  }

  public static RecommendArticleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendArticleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view; the cast holds only for a view inflated from this layout.
    return (RecommendArticleItemBinding)bind(component, view, R.layout.recommend_article_item);
  }
}
