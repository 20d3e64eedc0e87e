/*
 * Binds the fans screen. The constructor maps the root and three child views by id, hands them to
 * the generated base class, then schedules a first rebind. The fan view model can be set through
 * setVariable or setFanItem, but it is only stored: setting it sets no dirty bit and requests no
 * rebind. executeBindings writes nothing to any view; it only clears the flags.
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
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;

/**
 * Binding for activity_fans: the toolbar, the list and the loading layout are found by id; the
 * view model is only stored, no view reads it.
 */
public class ActivityFansBindingImpl extends ActivityFansBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each id to a slot in the bindings array. Slot 0 is the root, so mapBindings is
        // asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.content_rv, 2);
        sViewsWithIds.put(R.id.loadingRetry, 3);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list, the loading layout and the toolbar in that order,
        // which differs from their slot order of 2, 3 and 1.
        super(bindingComponent, root, 0,
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (com.gardavan.hifun.ui.widget.LoadingAndRetryLayout) bindings[3],
                (View) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with the single invalidate bit, so hasPendingBindings stays
            // true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3: the id the list bindings give their view model (FansItemBindingImpl's presenter)
        if (3 == variableId) {
            setFanItem((FansViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFanItem(@Nullable FansViewModel FanItem) {
        // Only stores the reference: no lock is taken, no flag changes, and hasPendingBindings is
        // unaffected.
        this.fanItem = FanItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
