/*
 * Concrete binding for fragment_hometag. It maps seven ids to array slots, casts each slot into
 * the base class's fields, keeps the root RelativeLayout privately, and tracks pending work in a
 * dirty-flag word. The TagPageFragment reference is only stored; executeBindings binds nothing and
 * just clears the flags.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.home.tag.TagPageFragment;
import com.gardavan.hifun.ui.widget.smarttablayout.SmartTabLayout;

public class HomeTagBindingImpl extends HomeTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Slots must match the constructor's casts: iv_tag (3) becomes tagIcon, iv_add (5) addButton,
    // iv_search (6) searchButton, and content_vp (7) viewPager. Slot 0 is the root.
    viewIds.put(R.id.tb_toolbar, 1);
    viewIds.put(R.id.content_ll, 2);
    viewIds.put(R.id.iv_tag, 3);
    viewIds.put(R.id.content_tl, 4);
    viewIds.put(R.id.iv_add, 5);
    viewIds.put(R.id.iv_search, 6);
    viewIds.put(R.id.content_vp, 7);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  // 0x2 = invalidate all
  private long dirtyFlags = -1L;

  public HomeTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root plus seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
  }

  private HomeTagBindingImpl(DataBindingComponent bindingComponent,
      View view, Object[] bindings) {
    super(bindingComponent,
        view,
        0,

        (LinearLayout) bindings[2],
        (SmartTabLayout) bindings[4],
        (ViewPager) bindings[7],
        (ImageView) bindings[5],
        (ImageView) bindings[6],
        (ImageView) bindings[3],
        (View) bindings[1]);
    // set tag
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag links the root back to this binding.
    this.rootLayout.setTag(null);
    setRootTag(view);
    // call after initialization
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the word to the single invalidate-all bit; requestRebind then schedules
      // executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction (-1L) until the first pass clears the word.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is applied, cast to TagPageFragment; other ids return false.
    if (3 == variableId) {
      setViewModel((TagPageFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TagPageFragment Bean) {
    // Stored only: no flag is raised and no rebind is requested.
    this.viewModel = Bean;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshot and clear under the lock, so flags raised meanwhile are kept for the next pass.
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered (count 0), so there is nothing to react to.
    return false;
  }
}
