/*
 * Concrete binding for fragment_complete_info that binds one value: the avatar Uri.
 * DataBindingAdapters.setCircleImageUri draws it into avatarImage whenever the Uri changes or
 * everything is invalidated. Setting the Uri raises bit 0x1 in the dirty word, notifies observers
 * and requests a rebind. executeBindings later snapshots and clears the word, then applies the
 * Uri.
 */
package com.gardavan.hifun.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.util.DataBindingAdapters;

public class CompleteInfoBindingImpl extends CompleteInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Slot 1 has no id entry: avatarImage is found by its binding tag rather than by id. The seven
    // ids below fill slots 2 to 8.
    viewIds.put(R.id.bg, 2);
    viewIds.put(R.id.back, 3);
    viewIds.put(R.id.close, 4);
    viewIds.put(R.id.avatar_container, 5);
    viewIds.put(R.id.avatar_tips, 6);
    viewIds.put(R.id.input_name, 7);
    viewIds.put(R.id.enter, 8);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // 0x1 = avatarUri, 0x2 = invalidate all
  private long dirtyFlags = -1L;

  public CompleteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root, the tagged avatarImage, and seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }

  private CompleteInfoBindingImpl(DataBindingComponent bindingComponent,
      View view, Object[] bindings) {
    super(bindingComponent,
        view,
        0,

        (ImageView) bindings[1],
        (RelativeLayout) bindings[5],
        (ImageView) bindings[6],
        (ImageView) bindings[3],
        (ImageView) bindings[2],
        (ImageView) bindings[4],
        (TextView) bindings[8],
        (EditText) bindings[7]);
    // set tag
    this.avatarImage.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    // call after initialization
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 7 is applied, cast to Uri; other ids return false.
    if (7 == variableId) {
      setAvatarUri((Uri) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAvatarUri(@Nullable Uri Bean) {
    this.avatarUri = Bean;
    synchronized(this) {
      // Bit 0x1 marks the avatar as stale. The property notification goes out to observers of this
      // binding, and then the rebind is scheduled.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock. A setAvatarUri call during the pass sets 0x1 again for
      // the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // avatarUri
    Uri avatarUri = this.avatarUri;


    // 0x3 covers 0x1 (avatar changed) and 0x2 (invalidate all). After invalidateAll the word is
    // 0x2, and 0x2 & 0x3 = 0x2, so the image is set even when the Uri is null.
    if ((dirtyFlags & 0x3L) != 0) {

      DataBindingAdapters.setCircleImageUri(this.avatarImage, avatarUri);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields (count 0), so nothing reports changes here.
    return false;
  }
}
