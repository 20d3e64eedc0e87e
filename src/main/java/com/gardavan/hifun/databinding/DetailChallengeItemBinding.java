/*
 * Declares the typed binding for the detail_item_challenge layout. It holds the challengeLayout
 * view and two bindable variables, ChallengeData and DetailViewModel, and leaves the setters
 * abstract for a concrete subclass. The static inflate and bind overloads go through
 * DataBindingUtil and cast the result. They use either the default binding component or one the
 * caller supplies.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public abstract class DetailChallengeItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RelativeLayout challengeLayout;
  /**
   * The fields are protected so a subclass setter can store them and its bind pass can read them.
   * The getters below return them without causing a rebind.
   */
  @Bindable
  protected ChallengeData challengeData;
  @Bindable
  protected DetailViewModel viewModel;
  protected DetailChallengeItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root_, 
      int localFieldCount,
      RelativeLayout challengeLayout) {
    // localFieldCount is the number of observables the concrete subclass will track.
    super(bindingComponent, root_, localFieldCount);
    this.challengeLayout = challengeLayout;
  }
  public abstract void setChallengeData(@Nullable ChallengeData challengeData);
  @Nullable
  public ChallengeData getChallengeData() {
    return this.challengeData;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);
  @Nullable
  public DetailViewModel getViewModel() {
    return this.viewModel;
  }

  @NonNull
  public static DetailChallengeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailChallengeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // The cast assumes the layout resource yields this binding type. Otherwise it throws
    // ClassCastException.
    return (DetailChallengeItemBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_item_challenge, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DetailChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DetailChallengeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // With a null parent and no attach, the returned view is unattached and gets no layout params
    // from a parent.
    return (DetailChallengeItemBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.detail_item_challenge, null, false, bindingComponent);
  }
  public static DetailChallengeItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static DetailChallengeItemBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // This works on a view that is already inflated, looking up or creating its binding for this
    // layout id.
    return (DetailChallengeItemBinding)bind(bindingComponent, view, R.layout.detail_item_challenge);
  }
}
