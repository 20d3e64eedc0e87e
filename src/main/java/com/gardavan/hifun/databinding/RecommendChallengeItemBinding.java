/*
 * Declares the binding type for recommend_challenge_item. It carries a ChallengeData and a
 * FeedViewModel as bindable variables, and their getters return null until a value is set. No view
 * fields are exposed here. All inflate and bind overloads end in DataBindingUtil with this layout
 * id, using the default DataBindingComponent when none is given.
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
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public abstract class RecommendChallengeItemBinding extends ViewDataBinding {
  @Bindable
  protected ChallengeData mChallenge;

  @Bindable
  protected FeedViewModel mCallback;

  /**
   * Receives only the component, root and local field count, because the subclass keeps its own
   * views.
   */
  protected RecommendChallengeItemBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ChallengeData getChallenge() {
    return mChallenge;
  }

  @Nullable
  public FeedViewModel getCallback() {
    return mCallback;
  }

  public abstract void setChallenge(@Nullable ChallengeData challenge);

  public abstract void setCallback(@Nullable FeedViewModel callback);

  @NonNull
  public static RecommendChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root; the result is typed as this
    // binding.
    return DataBindingUtil.<RecommendChallengeItemBinding>inflate(inflater, R.layout.recommend_challenge_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so the caller attaches the root view.
    return (RecommendChallengeItemBinding)DataBindingUtil.inflate(inflater, R.layout.recommend_challenge_item, null, false, component);
  }

  public static RecommendChallengeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendChallengeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view; the cast holds only for a view inflated from this layout.
    return (RecommendChallengeItemBinding)bind(component, view, R.layout.recommend_challenge_item);
  }
}
