/*
 * Shows a tag's name in a TextView. setTagData sets dirty bit 0x2, notifies property id 2 and
 * requests a rebind, and invalidateAll sets 0x4. executeBindings drains the bits under the
 * instance lock and, when either bit is present, reads tagName and writes it to the text view. The
 * CardView and the root layout get no data, and the presenter is stored without being read during
 * binding.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

public class TagViewBindingImpl extends TagViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the view with id iv_bg to slot 2, which the constructor casts to CardView; it is
        // found by id rather than by a binding tag.
        sViewsWithIds.put(R.id.iv_bg, 2);
    }

    public TagViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root RelativeLayout, 1 the tag TextView and 2 the CardView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TagViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the binding tags on the root and the text view. The CardView was found by id and
        // has no such tag, and setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x4, replacing any pending bits.
                mDirtyFlags = 0x4L;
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
        // Id 3 sets the presenter and id 2 the tag data. Other ids return false, and a wrongly
        // typed value fails its cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setTagPresenter((com.gardavan.hifun.ui.tag.viewmodel.TagViewModel) variable);
        }
        else if (2 == variableId) {
            setTagData((com.gardavan.hifun.model.TagData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagPresenter(@Nullable TagViewModel TagPresenter) {
        // Only stores the presenter; with no bit and no rebind request, this call alone does not
        // refresh the view.
        this.mTagPresenter = TagPresenter;
    }
    @Override
    public void setTagData(@Nullable TagData TagData) {
        this.mTagData = TagData;
        synchronized(this) {
            // Bit 0x2 marks new TagData, and property id 2 below matches the id setVariable uses
            // for this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagDataTagName = null;
        // Reads mTagData once into a local so this pass uses a single snapshot even if a setter
        // runs concurrently.
        com.gardavan.hifun.model.TagData tagData = mTagData;

        // The 0x6 mask is 0x2 | 0x4. For example, after setTagData the flags are 0x2 and 0x2 & 0x6
        // is non-zero, so the name is read; a null tagData leaves it null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (tagData != null) {
                    // read tagData.tagName
                    tagDataTagName = tagData.tagName;
                }
        }
        // Uses the same mask as the read above, so the text is written exactly when a name was
        // just read, including null when tagData is null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, tagDataTagName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
