/*
 * Binds the challenge selection layout. It maps four slots, hands slots 1 to 3 to
 * SelectChallengeBinding and keeps the root in slot 0. A ChallengeDetailViewModel set under
 * variable id 3 is stored in the parent's field, and executeBindings only takes and clears the
 * dirty mask, so no view depends on the model here. invalidateAll during construction makes
 * hasPendingBindings true until the first bind runs.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

public class SelectChallengeContentBinding extends SelectChallengeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 (tb_toolbar) becomes the parent's placeholderView, slot 2 (content_rv) its
        // recyclerView, and slot 3 its loadingRetry.
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.content_rv, 2);
        sViewsWithIds.put(R.id.loadingRetry, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The dirty mask for the whole binding. At -1 every bit is set until invalidateAll writes 0x2.
     */
    private long contentRvDirty = -1;
    public SelectChallengeContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering slots 0 through 3; slot 0 is found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectChallengeContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (LoadingAndRetryLayout) bindings[3]
            , (View) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding marker from the root view after mapBindings has picked it up.
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Runs after every view field is assigned, so the scheduled bind sees a complete binding.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                contentRvDirty = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (contentRvDirty != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is stored; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel ViewModel) {
        // Stores the model without setting a flag or requesting a rebind.
        this.viewModel = ViewModel;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask under the lock lets hasPendingBindings report false after the
            // pass.
            dirtyFlags = contentRvDirty;
            contentRvDirty = 0;
        }



    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
