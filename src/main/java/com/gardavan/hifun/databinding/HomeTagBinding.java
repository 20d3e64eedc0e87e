/*
 * Exposes the fragment_hometag layout's toolbar, content container, tab layout, view pager and
 * three image buttons as typed final fields. It also holds a bindable TagPageFragment reference
 * under the name viewModel. The inflate overloads build a new tree from fragment_hometag, and bind
 * wraps one already inflated. Both return the concrete subclass through DataBindingUtil, falling
 * back to its default component.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.home.tag.TagPageFragment;
import com.gardavan.hifun.ui.widget.smarttablayout.SmartTabLayout;

public abstract class HomeTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final View toolbar;

  @Bindable
  protected TagPageFragment viewModel;

  /**
   * Three ImageView parameters sit side by side, so the subclass's argument order alone decides
   * which view becomes addButton, searchButton or tagIcon.
   */
  protected HomeTagBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      LinearLayout contentLayout, SmartTabLayout tabLayout, ViewPager viewPager,
      ImageView addButton, ImageView searchButton, ImageView tagIcon, View toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.addButton = addButton;
    this.searchButton = searchButton;
    this.tagIcon = tagIcon;
    this.toolbar = toolbar;
  }

  /**
   * getViewModel returns what the subclass stored, and null until set.
   */
  public abstract void setViewModel(@Nullable TagPageFragment viewModel);

  @Nullable
  public TagPageFragment getViewModel() {
    return viewModel;
  }

  @NonNull
  public static HomeTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters.
    return DataBindingUtil.<HomeTagBinding>inflate(inflater, R.layout.fragment_hometag, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Not attached and with no parent, so the caller adds getRoot() to a hierarchy.
    return DataBindingUtil.<HomeTagBinding>inflate(inflater, R.layout.fragment_hometag, null, false, component);
  }

  public static HomeTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeTagBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from fragment_hometag.
    return (HomeTagBinding)bind(component, view, R.layout.fragment_hometag);
  }
}
