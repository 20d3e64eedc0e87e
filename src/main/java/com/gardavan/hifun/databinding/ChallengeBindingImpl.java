/*
 * Concrete binding for fragment_challenge. It maps two ids to array slots, keeps the root
 * RelativeLayout privately, and tracks pending work in a dirty-flag word. Nothing is bound from
 * the view model, so executeBindings only snapshots and clears the flags.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public class ChallengeBindingImpl extends ChallengeBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Slot numbers must match the constructor's casts: rv_content fills slot 1 (recyclerView),
    // loadingRetry fills slot 2, and slot 0 is the root.
    viewIds.put(R.id.rv_content, 1);
    viewIds.put(R.id.loadingRetry, 2);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // 0x2 = invalidate all
  private long dirtyFlags = -1L;

  public ChallengeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private ChallengeBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    super(bindingComponent,
        view,
        0,

        (LoadingAndRetryLayout) bindings[2],
        (RecyclerView) bindings[1]);
    // set tag
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then links the root view back to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(view);
    // call after initialization
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only defined bit. The -1L start value also makes hasPendingBindings true before
      // the first pass.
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
    // Only id 3 is applied; other ids return false.
    if (3 == variableId) {
      setViewModel((ChallengeDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChallengeDetailViewModel Bean) {
    // Stored without raising a flag or requesting a rebind.
    this.viewModel = Bean;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so flags raised meanwhile survive to the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
