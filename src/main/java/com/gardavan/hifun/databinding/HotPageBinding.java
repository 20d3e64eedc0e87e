/*
 * Binds the hot page layout, which has no variables and no observables. It only maps its views
 * into the base class and leaves executeBindings with nothing to update. sViewsWithIds tells
 * mapBindings which array slot each view id fills; the root RelativeLayout takes slot 0 and is the
 * only view kept here.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.ui.widget.linkedViewPager.CustomPager;
import com.rd.PageIndicatorView;

public class HotPageBinding extends ChallengeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 to 10, and mapBindings is sized 11 to include the root at slot 0, so a new
     * id needs a new slot and a larger count.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.tv_hot, 2);
        sViewsWithIds.put(R.id.cv_page, 3);
        sViewsWithIds.put(R.id.vp_bg, 4);
        sViewsWithIds.put(R.id.ll_wrapper, 5);
        sViewsWithIds.put(R.id.vp_main, 6);
        sViewsWithIds.put(R.id.pv_indicator, 7);
        sViewsWithIds.put(R.id.tv_past, 8);
        sViewsWithIds.put(R.id.rv_past, 9);
        sViewsWithIds.put(R.id.loadingRetry, 10);
    }
    // views
    @NonNull
    private final RelativeLayout rlRoot;
    private long mDirtyFlags = -1L;

    public HotPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HotPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 3 (cv_page) comes first and slot 1 (tb_toolbar) sixth, passed as a plain View.
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (LinearLayout) bindings[5]
                , (LoadingAndRetryLayout) bindings[10]
                , (PageIndicatorView) bindings[7]
                , (RecyclerView) bindings[9]
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (CustomPager) bindings[4]
                , (CustomPager) bindings[6]
        );
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks a pass as pending, and executeBindings clears it without
            // touching any view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; it makes hasPendingBindings return false again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
