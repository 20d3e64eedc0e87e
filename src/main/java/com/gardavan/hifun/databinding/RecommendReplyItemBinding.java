/*
 * Declares the binding type for recommend_reply_item. It exposes the reply text, avatar image and
 * container layout as final fields and carries a ReplyWrapperData and a FeedViewModel as bindable
 * variables. Subclasses implement the setters, and the getters return the last value set or null.
 * Every inflate and bind overload ends in DataBindingUtil with this layout id, defaulting the
 * DataBindingComponent when none is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyWrapperData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class RecommendReplyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView replyText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout container;

  /**
   * Bindable variables, set only through the subclass setters.
   */
  @Bindable
  protected ReplyWrapperData mReply;

  @Bindable
  protected FeedViewModel mCallback;

  /**
   * The three views arrive already found and are stored as non-null final fields; the local field
   * count tells the base class how many observables the subclass may watch.
   */
  protected RecommendReplyItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView replyText, ImageView avatar, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyText = replyText;
    this.avatar = avatar;
    this.container = container;
  }

  @Nullable
  public ReplyWrapperData getReply() {
    return mReply;
  }

  @Nullable
  public FeedViewModel getCallback() {
    return mCallback;
  }

  public abstract void setReply(@Nullable ReplyWrapperData reply);

  public abstract void setCallback(@Nullable FeedViewModel callback);

  @NonNull
  public static RecommendReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; the result is typed as this
    // binding.
    return DataBindingUtil.<RecommendReplyItemBinding>inflate(inflater, R.layout.recommend_reply_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and detached; the caller attaches the root view.
    return (RecommendReplyItemBinding)DataBindingUtil.inflate(inflater, R.layout.recommend_reply_item, null, false, component);
  }

  public static RecommendReplyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendReplyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view; the cast holds only for a view inflated from this layout.
    return (RecommendReplyItemBinding)bind(component, view, R.layout.recommend_reply_item);
  }
}
