/*
 * Concrete binding for activity_upload_picture. The constructor resolves views from the tree into
 * an array by id, passes them to the parent's final fields and schedules a first rebind. One
 * variable, the upload view model, is accepted through setVariable or setUploadData and kept in
 * the parent's field. Pending work is tracked in a long guarded by this object's monitor, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings tests.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;

public class UploadPictureBindingImpl extends UploadPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the five id-mapped views occupy slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 1);
        sViewsWithIds.put(R.id.et_desc, 2);
        sViewsWithIds.put(R.id.rl_content, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tl_tag_list, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootView;

    public UploadPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six array slots are needed: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UploadPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gardavan.hifun.ui.view.EditTextWithScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root is a LinearLayout; its tag is cleared and then replaced by setRootTag so the
        // root maps back to this binding.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 1, giving 2, and any non-zero value makes
                // hasPendingBindings return true.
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
        // Only variable id 3 is accepted. For example, setVariable(3, model) stores model and
        // returns true, while any other id changes nothing and returns false.
        if (3 == variableId) {
            setUploadData((PictureArticleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadData(@Nullable PictureArticleViewModel UploadData) {
        // Only the field is stored here; no dirty bit is set and requestRebind is not called.
        this.uploadData = UploadData;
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
            // The flags are read and cleared under the lock, so hasPendingBindings stays false
            // until the next invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
