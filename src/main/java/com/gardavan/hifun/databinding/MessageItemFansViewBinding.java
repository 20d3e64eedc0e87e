/*
 * Declares the typed binding for the message_item_fans_view layout. It has four public view
 * fields, for the avatar and three text views, plus the bindable item data and the list view model
 * used as click handler. Construction is left to a concrete subclass that passes in the views it
 * has located. The static inflate and bind overloads all route through DataBindingUtil or
 * ViewDataBinding with that layout id, using the default component when none is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.ui.message2.MessageListViewModel;

public abstract class MessageItemFansViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  /**
   * The current list item. The concrete class reads it when it rebinds views and again at the
   * moment of a click.
   */
  @Bindable
  protected MessageItemData mData;

  /**
   * Target of the row's click actions. It is read when a tap happens, not when the row is bound.
   */
  @Bindable
  protected MessageListViewModel mHandler;

  /**
   * The views arrive already resolved from the layout. The field count is the number of
   * observables the subclass may register.
   */
  protected MessageItemFansViewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, TextView nicknameText, TextView timeText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nicknameText = nicknameText;
    this.timeText = timeText;
    this.contentText = contentText;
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
  public static MessageItemFansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageItemFansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    return (MessageItemFansViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.message_item_fans_view, root, attachToRoot, component);
  }

  @NonNull
  public static MessageItemFansViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageItemFansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.DataBindingComponent component) {
    // Inflates detached from any parent, so the caller must add the root view to a container.
    return (MessageItemFansViewBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.message_item_fans_view, null, false, component);
  }

  public static MessageItemFansViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MessageItemFansViewBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
    // Only works for a view inflated from message_item_fans_view, since the layout id decides
    // which binding is created.
    return (MessageItemFansViewBinding)bind(component, view, R.layout.message_item_fans_view);
  }
}
