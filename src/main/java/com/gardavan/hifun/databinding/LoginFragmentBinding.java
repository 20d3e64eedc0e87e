/*
 * Typed holder for the views of the fragment_login layout: input fields, buttons, icons,
 * containers and an agreement text view. The static inflate and bind methods create an instance or
 * attach one through DataBindingUtil, and the constructor stores the already-cast views that a
 * subclass passes in. The only bindable value is an agreement SpannableStringBuilder, held in a
 * protected field. The subclass's setAgreement writes it and arranges for the agreement view to
 * show it, and getAgreement returns it as stored.
 */
package com.gardavan.hifun.databinding;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

/**
 * Auto-Generated
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final EditText captchaInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView captchaButton;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final ImageView weiboIcon;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout otherLoginContainer;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView agreementView;

  /**
   * Starts null. The binding does not observe edits made inside the builder itself, so only a new
   * setAgreement call marks it for rebinding.
   */
  @Bindable
  protected SpannableStringBuilder agreement;

  /**
   * The views must arrive in exactly this parameter order, because each one is assigned by
   * position to its matching final field.
   */
  protected LoginFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, EditText captchaInput, ImageView closeButton,
      RelativeLayout contentLayout, TextView captchaButton, LinearLayout inputContainer,
      ImageView qqIcon, ImageView weiboIcon, ImageView wechatIcon, TextView loginButton,
      LinearLayout otherLoginContainer, EditText phoneInput, TextView agreementView) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    // LoginFragmentBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.captchaInput = captchaInput;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.captchaButton = captchaButton;
    this.inputContainer = inputContainer;
    this.qqIcon = qqIcon;
    this.weiboIcon = weiboIcon;
    this.wechatIcon = wechatIcon;
    this.loginButton = loginButton;
    this.otherLoginContainer = otherLoginContainer;
    this.phoneInput = phoneInput;
    this.agreementView = agreementView;
  }

  /**
   * In LoginFragmentBindingImpl this stores the value, sets a dirty bit and requests a rebind, so
   * the text view updates on a later pass rather than at once.
   */
  public abstract void setAgreement(@Nullable SpannableStringBuilder agreement);

  @Nullable
  public SpannableStringBuilder getAgreement() {
    // Returns the same builder instance that was passed to setAgreement, or null if setAgreement
    // has never been called.
    return agreement;
  }

  /**
   * Delegates with the default component. The parent is used for layout parameters, and it
   * receives the root view only when attachToRoot is true.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on fragment_login being bound by a LoginFragmentBinding subclass. If another
    // binding type is returned, it throws ClassCastException.
    return (LoginFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating with no parent means the root view's layout parameters come from the XML alone,
    // and the caller must attach it.
    return (LoginFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false, bindingComponent);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from fragment_login instead of inflating a new one.
   */
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (LoginFragmentBinding)bind(bindingComponent, view, R.layout.fragment_login);
  }
}
