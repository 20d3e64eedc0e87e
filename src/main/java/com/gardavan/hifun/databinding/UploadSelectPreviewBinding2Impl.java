/*
 * Binds one preview-type cell: executeBindings reads the PreviewTypeData set through
 * setPreviewType, shows its isSelected flag and resId on tvType, and makes this binding tvType's
 * click listener so a click goes to the handler's selectPreviewType. Setters and observable
 * changes OR bits into mDirtyFlags under the binding's lock and request a rebind. executeBindings
 * takes and clears the flags in one synchronized step, so a change that arrives during a pass
 * stays set for the next one.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.PreviewTypeData;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;

/**
 * upload_item_select_preview: tvType shows the type's selector art, selected while the type is,
 * and a click selects the type through the handler.
 */
public class UploadSelectPreviewBinding2Impl extends UploadSelectPreviewBinding2 implements View.OnClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_type goes to bindings slot 1, and slot 0 is the root, which is why mapBindings is
        // asked for 2 entries.
        sViewsWithIds.put(R.id.tv_type, 1);
    }

    // 0x1 isSelected, 0x2 handler, 0x4 previewType, 0x8 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UploadSelectPreviewBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private UploadSelectPreviewBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding can watch: local field 0, the
        // isSelected ObservableBoolean.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the all bit, so the first executeBindings applies every expression, the click
        // listener included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed because every check in executeBindings (0xd, 0xc, 0x8)
            // includes the all bit, so the other bits add nothing.
            mDirtyFlags = 0x8L;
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
        // 3 and 2 are the variable ids of handler and previewType, the same numbers the setters
        // pass to notifyPropertyChanged; any other id returns false to say the layout has no such
        // variable.
        if (3 == variableId) {
            setHandler((PreviewTypeViewModel) variable);
        } else if (2 == variableId) {
            setPreviewType((PreviewTypeData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable PreviewTypeViewModel handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPreviewType(@Nullable PreviewTypeData previewType) {
        this.mPicType = previewType;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, isSelected, is watched, and field id 0 means the whole observable
        // changed. Returning true makes the binding schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewTypeData previewType = mPicType;
        // isSelected is read again on every pass, so a newly set previewType brings its own flag.
        ObservableBoolean isSelected = previewType != null ? previewType.isSelected : null;
        // 0xd is isSelected, previewType or all. updateRegistration moves the observation to the
        // current flag and drops the old one. With a null previewType the registration is cleared
        // and tvType is shown unselected.
        if ((dirtyFlags & 0xdL) != 0) {
            updateRegistration(0, isSelected);
            tvType.setSelected(isSelected != null && isSelected.get());
        }
        // 0xc is previewType or all; with a null previewType the previous background stays.
        if ((dirtyFlags & 0xcL) != 0 && previewType != null) {
            tvType.setBackgroundResource(previewType.resId);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on the all pass. onClick reads mHandler and mPicType at
            // click time, so later setters need no new listener.
            tvType.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        PreviewTypeViewModel handler = mHandler;
        if (handler != null) {
            // mPicType is passed as it is, even when null.
            handler.selectPreviewType(mPicType);
        }
    }
}
