/*
 * Exposes the fragment_challenge layout's loading/retry wrapper and recycler view as typed final
 * fields, and holds a bindable ChallengeDetailViewModel. The inflate overloads build a new tree
 * from fragment_challenge, and bind wraps an existing one. Each returns the concrete subclass
 * through DataBindingUtil, using DataBindingUtil's default component when none is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public abstract class ChallengeBinding2 extends ViewDataBinding {
  @NonNull
  public final LoadingAndRetryLayout loadingRetry;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ChallengeDetailViewModel viewModel;

  /**
   * The fields are final and are set once from the views the subclass located.
   */
  protected ChallengeBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LoadingAndRetryLayout loadingRetry, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.loadingRetry = loadingRetry;
    this.recyclerView = recyclerView;
  }

  /**
   * The subclass implements this. getViewModel returns what it stored, and null until set.
   */
  public abstract void setViewModel(@Nullable ChallengeDetailViewModel viewModel);

  @Nullable
  public ChallengeDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ChallengeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot false, root only lends layout parameters.
    return DataBindingUtil.<ChallengeBinding2>inflate(inflater, R.layout.fragment_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ChallengeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChallengeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add getRoot() to a hierarchy.
    return DataBindingUtil.<ChallengeBinding2>inflate(inflater, R.layout.fragment_challenge, null, false, component);
  }

  public static ChallengeBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChallengeBinding2 bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from fragment_challenge.
    return (ChallengeBinding2)bind(component, view, R.layout.fragment_challenge);
  }
}
