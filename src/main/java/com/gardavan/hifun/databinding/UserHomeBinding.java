/*
 * Binds a layout whose RelativeLayout root holds nine id-mapped views, among them a
 * ViewPagerScrollTabBar, a ViewPager, an ElasticHeadScrollView and an ImageView. The views are
 * handed to the TagDetailBinding constructor in the order it declares. The constructor fills a
 * ten-slot array from the view tree, casts each slot to its widget type, tags the root and marks
 * everything dirty. There are no variables: setVariable stores nothing, and executeBindings only
 * clears the dirty long that hasPendingBindings tests.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;

public class UserHomeBinding extends TagDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 9 in the bindings array, with slot 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.hnsv_content, 2);
        sViewsWithIds.put(R.id.content_ll, 3);
        sViewsWithIds.put(R.id.iv_headImage, 4);
        sViewsWithIds.put(R.id.ll_move, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ll_content_real, 7);
        sViewsWithIds.put(R.id.content_tl, 8);
        sViewsWithIds.put(R.id.content_vp, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootView;

    public UserHomeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed: the root plus nine views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UserHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the parent constructor's parameters, so slot 3
        // (content_ll) goes first and slot 1 (tb_toolbar) eighth. A mismatched pairing throws
        // ClassCastException when the types differ, or puts a view in another field when they
        // match.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (com.gardavan.hifun.ui.view.ElasticHeadScrollView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is the root RelativeLayout; setRootTag links it back to this binding after its
        // own tag is cleared.
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, one bit suffices to mark a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Returns true for every id without storing the object.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under the lock ends the pending state, and no view is
            // updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
