/*
 * Declares the binding type for the new_tag_item_video_content layout: it exposes the card and
 * video player views as final fields and holds a FeedItem and a FeedViewModel as bindable
 * variables. Subclasses supply the setters. All of the static inflate and bind overloads lead to
 * DataBindingUtil with this layout id, and they fill in the default DataBindingComponent when none
 * is given.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.video.VideoPlayerView;

public abstract class NewTagItemVideoContentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final VideoPlayerView videoPlayer;

  /**
   * Bindable variables that subclasses assign through setFeedItem and setCallback; the getters
   * return the last value set, which is null until then.
   */
  @Bindable
  protected FeedItem mFeedItem;

  @Bindable
  protected FeedViewModel mCallback;

  protected NewTagItemVideoContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, VideoPlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.videoPlayer = videoPlayer;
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
  public static NewTagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewTagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; the result is typed as this
    // binding.
    return DataBindingUtil.<NewTagItemVideoContentBinding>inflate(inflater, R.layout.new_tag_item_video_content, root, attachToRoot, component);
  }

  @NonNull
  public static NewTagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewTagItemVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return (NewTagItemVideoContentBinding)DataBindingUtil.inflate(inflater, R.layout.new_tag_item_video_content, null, false, component);
  }

  public static NewTagItemVideoContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NewTagItemVideoContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an already inflated view; the cast assumes the view came from this layout.
    return (NewTagItemVideoContentBinding)bind(component, view, R.layout.new_tag_item_video_content);
  }
}
