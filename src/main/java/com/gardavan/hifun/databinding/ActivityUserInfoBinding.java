/*
 * Abstract data-binding class for the R.layout.activity_user_info layout. It exposes the layout's
 * views as final fields and holds three bindable variables: a presenter, an avatar Uri and a user.
 * The static inflate and bind overloads all go through DataBindingUtil, which returns the concrete
 * subclass tied to this layout id; overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). Callers change the variables through the abstract
 * setters, and the subclass decides whether a change schedules a view update; the getters just
 * return the protected fields.
 */
package com.gardavan.hifun.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.ui.mine.userInfo.avatar.UserInfoPresenter;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  /**
   * Each view reference is handed in once by the subclass constructor and cannot be reassigned, so
   * it stays valid for the binding's whole life.
   */
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final TextView enterTv;

  @NonNull
  public final RadioButton maleRb;

  @NonNull
  public final RelativeLayout inputNameLayout;

  @NonNull
  public final RelativeLayout inputSexLayout;

  @NonNull
  public final RelativeLayout inputSignatureLayout;

  @NonNull
  public final RelativeLayout inputTagLayout;

  @NonNull
  public final RadioButton femaleRb;

  @NonNull
  public final EditText nicknameEt;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final RadioGroup sexRg;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final EditText signatureEt;

  @NonNull
  public final TextView signatureTv;

  @NonNull
  public final EditText tagEt;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final View toolbar;

  /**
   * The three bindable fields are written only by the subclass setters; reading them through the
   * getters gives the last value set, not what the views currently show.
   */
  @Bindable
  protected UserInfoPresenter mPresenter;

  @Bindable
  protected Uri mAvatarUri;

  @Bindable
  protected UserModel mUser;

  /**
   * _localFieldCount is the number of observable fields the subclass watches for changes; the
   * user-info subclass passes 0.
   */
  protected ActivityUserInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, RelativeLayout avatarContainer, TextView enterTv, RadioButton maleRb,
      RelativeLayout inputNameLayout, RelativeLayout inputSexLayout,
      RelativeLayout inputSignatureLayout, RelativeLayout inputTagLayout, RadioButton femaleRb,
      EditText nicknameEt, TextView nicknameTv, RadioGroup sexRg, TextView sexTv,
      EditText signatureEt, TextView signatureTv, EditText tagEt, TextView tagTv, View toolbar) {
    // The base constructor must run before the view fields are assigned, because Java requires the
    // super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.avatarContainer = avatarContainer;
    this.enterTv = enterTv;
    this.maleRb = maleRb;
    this.inputNameLayout = inputNameLayout;
    this.inputSexLayout = inputSexLayout;
    this.inputSignatureLayout = inputSignatureLayout;
    this.inputTagLayout = inputTagLayout;
    this.femaleRb = femaleRb;
    this.nicknameEt = nicknameEt;
    this.nicknameTv = nicknameTv;
    this.sexRg = sexRg;
    this.sexTv = sexTv;
    this.signatureEt = signatureEt;
    this.signatureTv = signatureTv;
    this.tagEt = tagEt;
    this.tagTv = tagTv;
    this.toolbar = toolbar;
  }

  /**
   * The implementation only stores the presenter and marks nothing dirty, so setting it alone does
   * not re-run the bindings.
   */
  public abstract void setPresenter(@Nullable UserInfoPresenter presenter);

  @Nullable
  public UserInfoPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * The implementation marks the avatar bit dirty and schedules a rebind, which updates the avatar
   * image.
   */
  public abstract void setAvatarUri(@Nullable Uri avatarUri);

  @Nullable
  public Uri getAvatarUri() {
    return mAvatarUri;
  }

  /**
   * The implementation marks the user bit dirty and schedules a rebind of the avatar, sex buttons,
   * nickname and signature.
   */
  public abstract void setUser(@Nullable UserModel user);

  @Nullable
  public UserModel getUser() {
    return mUser;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast only holds while activity_user_info is a data-binding layout mapped to this class.
    return DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and false attach mean the layout gets no parent layout parameters.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, R.layout.activity_user_info, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_user_info, using the default component.
   */
  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
