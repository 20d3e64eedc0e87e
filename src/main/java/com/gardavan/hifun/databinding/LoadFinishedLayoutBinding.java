/*
 * Declares the typed binding for the load_finished_layout resource. It exposes the inflated tip
 * TextView and holds two bindable variables whose setters are left abstract for a concrete binding
 * class. Every inflate overload ends in DataBindingUtil.inflate with that layout id and casts the
 * result. Each bind overload ends in ViewDataBinding.bind with the same id, using the default
 * component when none is passed.
 */
package com.gardavan.hifun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.base.BaseData;

public abstract class LoadFinishedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tipText;

  @Bindable
  protected BaseData mData;

  /**
   * This setter takes a ViewModel, so setLifecycleOwner here is an overload separate from
   * ViewDataBinding's setter that takes a LifecycleOwner.
   */
  @Bindable
  protected androidx.lifecycle.ViewModel mLifecycleOwner;

  /**
   * The concrete class locates the tip view and passes it in. The local field count tells
   * ViewDataBinding how many observables this binding may watch.
   */
  protected LoadFinishedLayoutBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipText = tipText;
  }

  public abstract void setData(@Nullable BaseData data);

  @Nullable
  public BaseData getData() {
    // Returns what the last setData call stored, which is null before any call.
    return mData;
  }

  public abstract void setLifecycleOwner(@Nullable androidx.lifecycle.ViewModel lifecycleOwner);

  @Nullable
  public androidx.lifecycle.ViewModel getLifecycleOwner() {
    return mLifecycleOwner;
  }

  @NonNull
  public static LoadFinishedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component from androidx.databinding.DataBindingUtil.getDefaultComponent(). Use the four-argument overload
    // to supply a different one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadFinishedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    return (LoadFinishedLayoutBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.load_finished_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoadFinishedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadFinishedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.DataBindingComponent component) {
    // Inflates with no parent and no attachment, so no parent layout params are applied and the
    // caller attaches the root view itself.
    return (LoadFinishedLayoutBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.load_finished_layout, null, false, component);
  }

  public static LoadFinishedLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LoadFinishedLayoutBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
    // Expects a view inflated from load_finished_layout, because that layout id selects which
    // binding is created.
    return (LoadFinishedLayoutBinding)bind(component, view, R.layout.load_finished_layout);
  }
}
