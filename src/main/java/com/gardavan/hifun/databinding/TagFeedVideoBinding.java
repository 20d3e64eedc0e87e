/*
 * Declares the typed handle for the video feed card layout. Public fields reach the title text,
 * the tag row and four nested bindings, one of them the video content block. Five bindable values
 * hold what the card shows: page data, position, feed item, search tags and click handler. Setters
 * are abstract, so a concrete subclass controls how a change schedules a rebind, while the getters
 * only return the last stored value. The static inflate and bind methods load or attach the
 * new_tag_feed_video layout through DataBindingUtil, with the default component or one the caller
 * passes.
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

public abstract class TagFeedVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final UserTagBinding userItem;

  @NonNull
  public final TagItemGodReplyBinding godReplyItem;

  @NonNull
  public final HomeTagLinearLayout tagLayout;

  @NonNull
  public final TagItemFooterBinding footerItem;

  @NonNull
  public final NewTagItemVideoContentBinding videoContent;

  /**
   * All five bindable values stay null until their setter is called; each getter returns the
   * stored reference as it is.
   */
  @Bindable
  protected PageData mPageData;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected FeedItem mFeedItem;

  @Bindable
  protected List<String> mTags;

  @Bindable
  protected FeedViewModel mClickHandler;

  /**
   * Stores what the subclass located. Each of the four nested bindings, video content included, is
   * registered with setContainedBinding so it is tied to this parent, while the title text view
   * and the tag row are only kept.
   */
  protected TagFeedVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, UserTagBinding userItem, TagItemGodReplyBinding godReplyItem,
      HomeTagLinearLayout tagLayout, TagItemFooterBinding footerItem,
      NewTagItemVideoContentBinding videoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.userItem = userItem;
    setContainedBinding(this.userItem);
    this.godReplyItem = godReplyItem;
    setContainedBinding(this.godReplyItem);
    this.tagLayout = tagLayout;
    this.footerItem = footerItem;
    setContainedBinding(this.footerItem);
    this.videoContent = videoContent;
    setContainedBinding(this.videoContent);
  }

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

  public abstract void setClickHandler(@Nullable FeedViewModel clickHandler);

  @Nullable
  public FeedViewModel getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static TagFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every attach-capable inflate ends here. attachToRoot decides whether the inflated root is
   * added to root, and the three-argument form supplies the default component.
   */
  @NonNull
  public static TagFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TagFeedVideoBinding>inflate(inflater, R.layout.new_tag_feed_video, root, attachToRoot, component);
  }

  @NonNull
  public static TagFeedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root view
   * itself.
   */
  @NonNull
  public static TagFeedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TagFeedVideoBinding>inflate(inflater, R.layout.new_tag_feed_video, null, false, component);
  }

  public static TagFeedVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view instead of inflating one; the cast assumes the view was inflated from
   * new_tag_feed_video.
   */
  public static TagFeedVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TagFeedVideoBinding)bind(component, view, R.layout.new_tag_feed_video);
  }
}
