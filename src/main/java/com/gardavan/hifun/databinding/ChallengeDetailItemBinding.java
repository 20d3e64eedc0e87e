/*
 * Abstract binding for the R.layout.challenge_detail_item layout. It declares no view fields and
 * has two bindable variables: a FeedItem and a ChallengeDetailViewModel handler. The static
 * inflate and bind overloads resolve through DataBindingUtil to the concrete subclass, using the
 * default component when none is given. In the subclass, setting the feed item schedules a redraw,
 * while setting the handler only stores it.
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
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public abstract class ChallengeDetailItemBinding extends ViewDataBinding {
  /**
   * The subclass reads this field directly in executeBindings, so it must be assigned through
   * setFeedItem to get a redraw.
   */
  @Bindable
  protected FeedItem feedItem;

  @Bindable
  protected ChallengeDetailViewModel mChallengeHandler;

  /**
   * The subclass passes 1, for the one observable like count it watches.
   */
  protected ChallengeDetailItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation marks the feed item dirty, notifies property 2 and requests a rebind.
   */
  public abstract void setFeedItem(@Nullable FeedItem feedItem);

  @Nullable
  public FeedItem getFeedItem() {
    return feedItem;
  }

  /**
   * The implementation only stores the handler.
   */
  public abstract void setChallengeHandler(@Nullable ChallengeDetailViewModel challengeHandler);

  @Nullable
  public ChallengeDetailViewModel getChallengeHandler() {
    return mChallengeHandler;
  }

  @NonNull
  public static ChallengeDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast only holds while challenge_detail_item is a data-binding layout mapped to this
    // class.
    return DataBindingUtil.<ChallengeDetailItemBinding>inflate(inflater, R.layout.challenge_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChallengeDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and false attach, so no parent layout parameters are used.
    return DataBindingUtil.<ChallengeDetailItemBinding>inflate(inflater, R.layout.challenge_detail_item, null, false, component);
  }

  /**
   * Binds an existing view from challenge_detail_item with the default component.
   */
  public static ChallengeDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChallengeDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ChallengeDetailItemBinding)bind(component, view, R.layout.challenge_detail_item);
  }
}
