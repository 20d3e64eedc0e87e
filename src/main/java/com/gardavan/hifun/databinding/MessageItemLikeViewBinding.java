/*
 * Declares the typed binding for the message_item_like_view layout. It has six public view fields,
 * covering the liker's avatar and name, a like area, an image container, a play icon and a time
 * text. It also holds the bindable item data and the list view model that handles clicks. A
 * concrete subclass supplies the located views through the constructor and implements the two
 * setters. All inflate overloads end in DataBindingUtil.inflate with this layout id, and both bind
 * overloads end in ViewDataBinding.bind, using the default component when none is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.ui.message2.MessageListViewModel;

public abstract class MessageItemLikeViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RelativeLayout imageRl;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView timeText;

  /**
   * The row's message item. getData returns it as last set, and null before any set.
   */
  @Bindable
  protected MessageItemData mData;

  /**
   * Receives the row's tap actions and is read at tap time.
   */
  @Bindable
  protected MessageListViewModel mHandler;

  /**
   * Takes the views the subclass has already found, in the order the fields are declared. The
   * field count sizes the observable slots.
   */
  protected MessageItemLikeViewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView userAvatar, LinearLayout likeLayout, RelativeLayout imageRl, TextView nameText,
      ImageView playIcon, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAvatar = userAvatar;
    this.likeLayout = likeLayout;
    this.imageRl = imageRl;
    this.nameText = nameText;
    this.playIcon = playIcon;
    this.timeText = timeText;
  }

  public abstract void setData(@Nullable MessageItemData data);

  @Nullable
  public MessageItemData getData() {
    return mData;
  }

  public abstract void setHandler(@Nullable MessageListViewModel handler);

  @Nullable
  public MessageListViewModel getHandler() {
    return mHandler;
  }

  @NonNull
  public static MessageItemLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageItemLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // Casts the generic result. The layout id fixes which binding class DataBindingUtil creates.
    return (MessageItemLikeViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.message_item_like_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessageItemLikeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageItemLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.DataBindingComponent component) {
    // Inflates with no parent, leaving attachment and layout params to the caller.
    return (MessageItemLikeViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.message_item_like_view, null, false, component);
  }

  public static MessageItemLikeViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MessageItemLikeViewBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
    // Expects a root view inflated from message_item_like_view, since that layout id selects the
    // binding.
    return (MessageItemLikeViewBinding)bind(component, view, R.layout.message_item_like_view);
  }
}
