/*
 * Declares the binding contract for the new_follow_feed_video layout: five bindable variables
 * (page data, position, feed item, tag strings, listener) plus typed references to the title view,
 * the tag layout and four included child bindings. Subclasses implement the abstract setters,
 * which store into the protected m-fields that the getters simply return. Every static inflate and
 * bind overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id,
 * and the default DataBindingComponent is filled in when none is passed.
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
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.report.view.HomeTagLinearLayout;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;

/**
 * Abstract: a subclass supplies setVariable, the setters and the dirty-flag logic, while this
 * class only holds the variable state and the view references that callers use.
 */
public abstract class FollowFeedVideoBinding extends ViewDataBinding {
  @Bindable
  protected PageData mPageData;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected FeedItem mFeedItem;

  /**
   * Plain strings that the implementation passes, together with the title, to
   * DataBindingAdapters.setSearchPartColor; they are separate from the feed item's own tag infos.
   */
  @Bindable
  protected List<String> mTags;

  @Bindable
  protected FeedViewModel mListener;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UserTagBinding userItem;

  @NonNull
  public final HomeTagLinearLayout tagLayout;

  @NonNull
  public final TagItemFooterBinding cardLayout;

  @NonNull
  public final TopReplyBinding topReplyItem;

  @NonNull
  public final NewTagItemVideoContentBinding contentItem;

  /**
   * Each included layout is registered with setContainedBinding so that it is tied to this parent
   * binding; titleView and tagLayout are ordinary views and are not registered.
   */
  protected FollowFeedVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, UserTagBinding userItem, HomeTagLinearLayout tagLayout,
      TagItemFooterBinding cardLayout, TopReplyBinding topReplyItem,
      NewTagItemVideoContentBinding contentItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.userItem = userItem;
    setContainedBinding(this.userItem);
    this.tagLayout = tagLayout;
    this.cardLayout = cardLayout;
    setContainedBinding(this.cardLayout);
    this.topReplyItem = topReplyItem;
    setContainedBinding(this.topReplyItem);
    this.contentItem = contentItem;
    setContainedBinding(this.contentItem);
  }

  /**
   * Implementations must store the value into mPageData, otherwise getPageData keeps returning the
   * old value.
   */
  public abstract void setPageData(@Nullable PageData pageData);

  @Nullable
  public PageData getPageData() {
    return mPageData;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setFeedItem(@Nullable FeedItem feedItem);

  @Nullable
  public FeedItem getFeedItem() {
    return mFeedItem;
  }

  public abstract void setTags(@Nullable List<String> tags);

  @Nullable
  public List<String> getTags() {
    return mTags;
  }

  public abstract void setListener(@Nullable FeedViewModel listener);

  @Nullable
  public FeedViewModel getListener() {
    return mListener;
  }

  /**
   * With a null root nothing is attached, whatever attachToRoot says.
   */
  @NonNull
  public static FollowFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FollowFeedVideoBinding>inflate(inflater, R.layout.new_follow_feed_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is never attached and no container layout params are
   * applied.
   */
  @NonNull
  public static FollowFeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FollowFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FollowFeedVideoBinding>inflate(inflater, R.layout.new_follow_feed_video, null, false, component);
  }

  /**
   * Binds an already inflated view; the cast assumes the view was inflated from
   * new_follow_feed_video.
   */
  public static FollowFeedVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FollowFeedVideoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FollowFeedVideoBinding)bind(component, view, R.layout.new_follow_feed_video);
  }
}
