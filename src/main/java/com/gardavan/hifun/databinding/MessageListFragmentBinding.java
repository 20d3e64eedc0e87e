/*
 * Typed holder for the views of the fragment_message_list layout: a SmartRefreshLayout, an
 * AutoPlayRecyclerView and a LoadingAndRetryLayout. The static inflate and bind methods create an
 * instance or attach one through DataBindingUtil, and the constructor stores the views the
 * subclass resolves. An UnreadCountViewModel sits in a protected field that setViewModel fills and
 * getViewModel returns.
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
import com.gardavan.hifun.ui.AutoPlayRecyclerView;
import com.gardavan.hifun.ui.message2.UnreadCountViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Auto-Generated
 */
public abstract class MessageListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Declared as AutoPlayRecyclerView rather than a plain RecyclerView, so callers get that
   * subclass without casting.
   */
  @NonNull
  public final AutoPlayRecyclerView recyclerView;

  /**
   * Null until setViewModel is called. MessageListFragmentBindingImpl only stores it and binds
   * nothing from it.
   */
  @Bindable
  protected UnreadCountViewModel viewModel;

  @NonNull
  public final LoadingAndRetryLayout loadingRetryLayout;

  protected MessageListFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, AutoPlayRecyclerView recyclerView,
      LoadingAndRetryLayout loadingRetryLayout) {
    // The three views are assigned by position, so the order in which a subclass passes them must
    // match this signature.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingRetryLayout = loadingRetryLayout;
  }

  public abstract void setViewModel(@Nullable UnreadCountViewModel viewModel);

  @Nullable
  public UnreadCountViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Delegates with the default component. The parent supplies layout parameters and receives the
   * root view only when attachToRoot is true.
   */
  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if fragment_message_list is bound by a MessageListFragmentBinding
    // subclass. Otherwise it throws ClassCastException.
    return (MessageListFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller receives a detached root view that has only its XML
    // layout parameters.
    return (MessageListFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, null, false, bindingComponent);
  }

  public static MessageListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree already inflated from fragment_message_list instead of creating a new one.
   */
  public static MessageListFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MessageListFragmentBinding)bind(bindingComponent, view, R.layout.fragment_message_list);
  }
}
