/*
 * Binds the tag search screen. It maps six view slots, hands slots 1 to 5 to SelectTagBinding and
 * keeps the root RelativeLayout in slot 0. A TagViewModel set under variable id 3 is stored in the
 * parent's field, but executeBindings only takes and clears the dirty mask, so no view is updated
 * from the model here. The constructor's invalidateAll sets the mask, and hasPendingBindings
 * reports true until the first executeBindings clears it.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

public class SearchTagBinding extends SelectTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array built by mapBindings; slot 0, the root, is found
        // through its binding tag instead.
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.v_bg, 2);
        sViewsWithIds.put(R.id.et_search_tag, 3);
        sViewsWithIds.put(R.id.tl_tag_list, 4);
        sViewsWithIds.put(R.id.content_rv, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Serves as the dirty mask for the whole binding. At -1 every bit is set until invalidateAll
     * writes 0x2.
     */
    private long contentRvDirty = -1;
    public SearchTagBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchTagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SelectTagBinding's parameter order, so slot 5 goes first. Slot 1
        // (tb_toolbar) fills the parent's viewBg parameter and slot 2 (v_bg) fills its contentView
        // parameter.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (EditText) bindings[3]
            , (View) bindings[1]
            , (TagFlowLayout) bindings[4]
            , (View) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view.
        setRootTag(root);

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
            setViewModel((com.gardavan.hifun.ui.tag.viewmodel.TagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.gardavan.hifun.ui.tag.viewmodel.TagViewModel ViewModel) {
        // Writes only the field; no flag is set and no rebind is requested, so hasPendingBindings
        // does not change because of this call.
        this.viewModel = ViewModel;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask under the lock is what makes hasPendingBindings return
            // false after a bind.
            dirtyFlags = contentRvDirty;
            contentRvDirty = 0;
        }



    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
