/*
 * Typed holder for the views of the fragment_message layout: a content container, a tab bar, a
 * ViewPager and a toolbar view. The static inflate and bind methods create an instance or attach
 * one through DataBindingUtil, and the constructor stores the views a subclass resolves. An
 * UnreadCountViewModel is kept in a protected field that the subclass's setViewModel writes and
 * getViewModel returns.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.message2.UnreadCountViewModel;
import com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar;

/**
 * Auto-Generated
 */
public abstract class MessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The tab bar and viewPager are stored as separate views. Nothing in this class connects them to
   * each other.
   */
  @NonNull
  public final ViewPagerScrollTabBar tabBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as a plain View, so code that needs the toolbar's own widget type must cast it.
   */
  @NonNull
  public final View toolbar;

  /**
   * Null until setViewModel runs. In MessageFragmentBindingImpl no view reads it during binding.
   */
  @Bindable
  protected UnreadCountViewModel viewModel;

  protected MessageFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ViewPagerScrollTabBar tabBar, ViewPager viewPager, View toolbar) {
    // The views are assigned by position, so a subclass must pass them in the declared order.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable UnreadCountViewModel viewModel);

  @Nullable
  public UnreadCountViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default component. Passing attachToRoot false leaves the root view detached, with the
   * parent's layout parameters applied.
   */
  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes fragment_message is bound by a MessageFragmentBinding subclass. Otherwise
    // it throws ClassCastException.
    return (MessageFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_message, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the root view has only the layout parameters from its
    // own XML.
    return (MessageFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_message, null, false, bindingComponent);
  }

  public static MessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view tree from fragment_message instead of inflating a new one.
   */
  public static MessageFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (MessageFragmentBinding)bind(bindingComponent, view, R.layout.fragment_message);
  }
}
