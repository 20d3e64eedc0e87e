/*
 * Concrete binding for fragment_base_video_picture_list. It locates the root and four identified
 * views through a fixed id-to-slot map, passes them to the base class, and tracks pending work in
 * one dirty-flag word. The view model is stored, but executeBindings binds nothing and only clears
 * the flags.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.AutoPlayRecyclerView;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseVideoPictureListBindingImpl extends BaseVideoPictureListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Each id maps to a slot in the array that mapBindings fills, and slot 0 is the root. The
    // constructor's casts must match these numbers; for example, content_rv lands in slot 3 and
    // becomes contentList.
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.content_refresh, 2);
    viewIds.put(R.id.content_rv, 3);
    viewIds.put(R.id.loadingRetry, 4);
  }
  // 0x2 = invalidate all
  private long dirtyFlags = -1L;

  public BaseVideoPictureListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
  }

  private BaseVideoPictureListBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    super(bindingComponent,
        view,
        0,

        (SmartRefreshLayout) bindings[2],
        (AutoPlayRecyclerView) bindings[3],
        (LoadingAndRetryLayout) bindings[4],
        (RelativeLayout) bindings[0],
        (View) bindings[1]);
    // set tag
    this.rootLayout.setTag(null);
    setRootTag(view);
    // call after initialization
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards the flag word, which executeBindings also reads and resets. requestRebind
    // asks for executeBindings to run later rather than running it here.
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The word starts at -1L (all bits set), so this reports true until the first
      // executeBindings clears it.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is applied. Any other id returns false, so the caller can tell the
    // variable was not taken.
    if (3 == variableId) {
      setViewModel((FeedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FeedViewModel Bean) {
    // Stores the reference only; no flag is raised and no rebind is requested.
    this.viewModel = Bean;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and reset under the lock, so flags raised while binding is under way are kept for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldCount is 0, so no observables are registered and nothing reports changes here.
    return false;
  }
}
