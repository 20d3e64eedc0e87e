/*
 * Declares the binding contract for the new_follow_item_reply_item layout: a reply data variable
 * and a listener variable, plus a title view reference. Concrete subclasses implement the setters
 * and store into the protected fields that the getters return. The static inflate and bind
 * overloads all use the same layout id, and the default DataBindingComponent is substituted when
 * none is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

/**
 * Abstract: the concrete subclass decides which setters mark the binding dirty; this class only
 * holds state.
 */
public abstract class FollowItemReplyBinding extends ViewDataBinding {
  @Bindable
  protected ReplyData mReplyData;

  @Bindable
  protected FeedViewModel mListener;

  @NonNull
  public final TextView titleView;

  /**
   * The title view is the only view exposed; this layout has no included bindings to register.
   */
  protected FollowItemReplyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setReplyData(@Nullable ReplyData replyData);

  @Nullable
  public ReplyData getReplyData() {
    return mReplyData;
  }

  public abstract void setListener(@Nullable FeedViewModel listener);

  @Nullable
  public FeedViewModel getListener() {
    return mListener;
  }

  @NonNull
  public static FollowItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a null root nothing is attached regardless of attachToRoot.
    return DataBindingUtil.<FollowItemReplyBinding>inflate(inflater, R.layout.new_follow_item_reply_item, root, attachToRoot, component);
  }

  @NonNull
  public static FollowItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root is never attached to a container.
    return DataBindingUtil.<FollowItemReplyBinding>inflate(inflater, R.layout.new_follow_item_reply_item, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from new_follow_item_reply_item.
   */
  public static FollowItemReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FollowItemReplyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FollowItemReplyBinding)bind(component, view, R.layout.new_follow_item_reply_item);
  }
}
