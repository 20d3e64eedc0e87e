/*
 * Typed holder for the views of the fragment_search layout: a SmartRefreshLayout, a RecyclerView
 * and a LoadingAndRetryLayout. The static inflate and bind methods create an instance or attach
 * one through DataBindingUtil, and the constructor stores the views the subclass resolves. A
 * SearchFeedViewModel is kept in a protected field that setViewModel fills and getViewModel
 * returns.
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
import com.gardavan.hifun.ui.search.viewmodel.SearchFeedViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Auto-Generated
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A plain RecyclerView. The layout gives no adapter or layout manager here, so callers must set
   * those.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setViewModel runs. SearchFragmentBindingImpl stores it without binding any view to
   * it.
   */
  @Bindable
  protected SearchFeedViewModel viewModel;

  @NonNull
  public final LoadingAndRetryLayout loadingRetryLayout;

  protected SearchFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView,
      LoadingAndRetryLayout loadingRetryLayout) {
    // The views are assigned by position, so a subclass must pass them in this exact order.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingRetryLayout = loadingRetryLayout;
  }

  public abstract void setViewModel(@Nullable SearchFeedViewModel viewModel);

  @Nullable
  public SearchFeedViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent only supplies layout
   * parameters for the root view.
   */
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast requires fragment_search to be bound by a SearchFragmentBinding subclass. Otherwise
    // it throws ClassCastException.
    return (SearchFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, the returned root view is detached and has only the layout parameters
    // from its own XML.
    return (SearchFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_search, null, false, bindingComponent);
  }

  public static SearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view tree already inflated from fragment_search instead of inflating a new one.
   */
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (SearchFragmentBinding)bind(bindingComponent, view, R.layout.fragment_search);
  }
}
