/*
 * Concrete binding for the user-info screen. It maps the inflated view tree into a 19-slot array,
 * passes the views to the base class, and pushes the user and avatar Uri into the views. The user
 * and avatar setters set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those flags under the object lock and updates only the views whose inputs changed.
 * The presenter setter sets no bit, so changing the presenter alone never triggers an update.
 */
package com.gardavan.hifun.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.ui.mine.userInfo.avatar.UserInfoPresenter;
import com.gardavan.hifun.util.DataBindingAdapters;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps ids of views that carry no binding expressions to array slots 6 to 18; slots 0 to 5 hold
   * the root and the views with expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  // 0x2: user, 0x4: avatarUri, 0x8: invalidate all
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_tb, 6);
    sViewsWithIds.put(R.id.avatar_container, 7);
    sViewsWithIds.put(R.id.input_name_rl, 8);
    sViewsWithIds.put(R.id.nickname_tv, 9);
    sViewsWithIds.put(R.id.input_sex_rl, 10);
    sViewsWithIds.put(R.id.sex_tv, 11);
    sViewsWithIds.put(R.id.sex_rg, 12);
    sViewsWithIds.put(R.id.input_signature_rl, 13);
    sViewsWithIds.put(R.id.signature_tv, 14);
    sViewsWithIds.put(R.id.input_tag_rl, 15);
    sViewsWithIds.put(R.id.tag_tv, 16);
    sViewsWithIds.put(R.id.tag_et, 17);
    sViewsWithIds.put(R.id.enter, 18);
  }

  public ActivityUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the slot count: the highest index used, 18, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument 0 means no observable fields are watched, which is why onFieldChange here
    // always returns false.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.RelativeLayout) bindings[7], (android.widget.TextView) bindings[18], (android.widget.RadioButton) bindings[3], (android.widget.RelativeLayout) bindings[8], (android.widget.RelativeLayout) bindings[10], (android.widget.RelativeLayout) bindings[13], (android.widget.RelativeLayout) bindings[15], (android.widget.RadioButton) bindings[4], (android.widget.EditText) bindings[2], (android.widget.TextView) bindings[9], (android.widget.RadioGroup) bindings[12], (android.widget.TextView) bindings[11], (android.widget.EditText) bindings[5], (android.widget.TextView) bindings[14], (android.widget.EditText) bindings[17], (android.widget.TextView) bindings[16], (android.view.View) bindings[6]);
    this.avatarIv.setTag(null);
    this.maleRb.setTag(null);
    this.femaleRb.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Each bound view has its placeholder tag cleared once it is captured.
    this.mboundView0.setTag(null);
    this.nicknameEt.setTag(null);
    this.signatureEt.setTag(null);
    setRootTag(root);

    // Schedules the first full bind, so the views show the variables' initial state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns instead of ORing because 0x8 alone already selects every update block.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flag is read under the same lock the setters and executeBindings use, so a concurrent
    // setter's bit is not missed.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setPresenter((UserInfoPresenter) variable);
    }
    else if (2 == variableId) {
      setUser((UserModel) variable);
    }
    else if (7 == variableId) {
      setAvatarUri((Uri) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable UserInfoPresenter Presenter) {
    this.mPresenter = Presenter;
  }

  @Override
  public void setUser(@Nullable UserModel User) {
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Listeners of bindable property 2 are notified first, then requestRebind schedules
    // executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setAvatarUri(@Nullable Uri avatarUri) {
    this.mAvatarUri = avatarUri;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags in one locked step means a setter that runs during this pass
    // sets a fresh bit and gets its own later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean javaLangObjectNullBooleanBooleanFalse = false;
    int javaLangObjectNullInt001 = 0;
    boolean javaLangObjectNullBoolean = false;
    UserModel user = mUser;
    java.lang.String javaLangStringUserSignature = null;
    java.lang.String javaLangStringUserNickname = null;
    Uri avatarUri = mAvatarUri;

    // 0xa is user 0x2 plus invalidate 0x8. If only setAvatarUri was called, the flags are 0x4, and
    // 0x4 & 0xa is 0, so these reads are skipped.
    if ((dirtyFlags & 0xaL) != 0) {

          // read user
        if (user != null) {
          // read user.sex
          javaLangObjectNullInt001 = user.sex;
          // read user.signature
          javaLangStringUserSignature = user.signature;
          // read user.nickname
          javaLangStringUserNickname = user.nickname;
        }

          // read user.sex == 1
        javaLangObjectNullBooleanBooleanFalse = (javaLangObjectNullInt001) == (1);

          // read user.sex == 2
        javaLangObjectNullBoolean = (javaLangObjectNullInt001) == (2);
    }
    // 0xc is avatarUri 0x4 plus invalidate 0x8.
    if ((dirtyFlags & 0xcL) != 0) {

        DataBindingAdapters.setCircleImageUri(this.avatarIv, avatarUri);
    }
    // On a full rebind this block runs after the Uri block, so setLocalAvatar is the last call to
    // touch avatarIv.
    if ((dirtyFlags & 0xaL) != 0) {

        DataBindingAdapters.setLocalAvatar(this.avatarIv, user);
        CompoundButtonBindingAdapter.setChecked(this.maleRb, javaLangObjectNullBoolean);
        CompoundButtonBindingAdapter.setChecked(this.femaleRb, javaLangObjectNullBooleanBooleanFalse);
        TextViewBindingAdapter.setText(this.nicknameEt, javaLangStringUserNickname);
        TextViewBindingAdapter.setText(this.signatureEt, javaLangStringUserSignature);
    }
  }
}
