/*
 * Concrete search binding that maps the fragment_search view tree into a 4-slot array and passes
 * the typed views to the superclass. Its setter stores the SearchFeedViewModel without marking
 * anything dirty, and executeBindings only resets the flags. The constructor's final invalidateAll
 * makes hasPendingBindings return true until that first empty pass runs.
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
import com.gardavan.hifun.ui.search.viewmodel.SearchFeedViewModel;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Auto-Generated
 */
public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 holds the root and is not listed. The mapped ids occupy slots 1 through 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content_refresh, 1);
        sViewsWithIds.put(R.id.content_rv, 2);
        sViewsWithIds.put(R.id.loadingRetry, 3);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: index 0 for the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (LoadingAndRetryLayout) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag tags the root so this binding can be found again
        // from its view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags become 0x2 and a rebind is requested. The flags return to 0 only in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is recognised. For any other id the method returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((SearchFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchFeedViewModel ViewModel) {
        // Stores the reference only. There is no notification, dirty bit or rebind request, and no
        // view reads it during binding.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false and never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole effect of this pass, and it makes hasPendingBindings
            // false again.
            mDirtyFlags = 0;
        }
    }
}
