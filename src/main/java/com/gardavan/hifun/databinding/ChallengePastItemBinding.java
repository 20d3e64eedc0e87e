/*
 * Abstract binding for the R.layout.challenge_past_item layout. It has no view fields and two
 * bindable variables, a ChallengeData and a ChallengeDetailViewModel handler. The static inflate
 * and bind overloads resolve through DataBindingUtil to the concrete subclass tied to this layout,
 * passing the default component when none is supplied. The variables are written through the
 * abstract setters and read back through the getters, which return the stored fields.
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
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public abstract class ChallengePastItemBinding extends ViewDataBinding {
  /**
   * Holds the challenge last passed to setChallengeData; null until one is set.
   */
  @Bindable
  protected ChallengeData challengeData;

  @Bindable
  protected ChallengeDetailViewModel mChallengeHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches.
   */
  protected ChallengePastItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides whether setting the challenge schedules a view update.
   */
  public abstract void setChallengeData(@Nullable ChallengeData challengeData);

  @Nullable
  public ChallengeData getChallengeData() {
    return challengeData;
  }

  /**
   * Stores the handler; any effect on the views is left to the subclass.
   */
  public abstract void setChallengeHandler(@Nullable ChallengeDetailViewModel challengeHandler);

  @Nullable
  public ChallengeDetailViewModel getChallengeHandler() {
    return mChallengeHandler;
  }

  @NonNull
  public static ChallengePastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengePastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast only holds while challenge_past_item is a data-binding layout mapped to this class.
    return DataBindingUtil.<ChallengePastItemBinding>inflate(inflater, R.layout.challenge_past_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChallengePastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengePastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null root and false attach, so no parent layout parameters are applied.
    return DataBindingUtil.<ChallengePastItemBinding>inflate(inflater, R.layout.challenge_past_item, null, false, component);
  }

  /**
   * Binds a view already inflated from challenge_past_item, using the default component.
   */
  public static ChallengePastItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChallengePastItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from challenge_past_item for the cast to this class to succeed.
    return (ChallengePastItemBinding)bind(component, view, R.layout.challenge_past_item);
  }
}
