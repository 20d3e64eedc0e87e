/*
 * Renders a tag as a circular picture plus its name. executeBindings reads tagPic and tagName from
 * the TagData, looks up the view_dimen_300 dimension, and passes them to
 * DataBindingAdapters.setImageUrlCircle and the name TextView. setTagData sets bit 0x2, notifies
 * property id 2 and requests a rebind, while invalidateAll sets 0x4. Both bits fall inside the 0x6
 * mask, so either one triggers both updates. The presenter is only stored and is not read here.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class TagSelectViewBindingImpl extends TagSelectViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 3 is the shade image, located by id rather than by a binding tag. It therefore has
        // no tag for the constructor to clear and receives no data.
        sViewsWithIds.put(R.id.iv_image_shade, 3);
    }

    public TagSelectViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 the tag image, 2 the name TextView and 3 the
        // shade.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TagSelectViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the binding tags on the three tag-located views; setRootTag then records this
        // binding on the root.
        this.tagImage.setTag(null);
        this.rootLayout.setTag(null);
        this.tagName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, replacing whatever bits were pending.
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
        // Id 3 sets the presenter and id 2 the tag data. Any other id returns false, and a wrongly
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
        // Stores the presenter without setting a bit, so this call alone causes no rebind.
        this.mTagPresenter = TagPresenter;
    }
    @Override
    public void setTagData(@Nullable TagData TagData) {
        this.mTagData = TagData;
        synchronized(this) {
            // Bit 0x2 marks new TagData; the OR preserves any bit already pending.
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
        // Reads mTagData once into a local so the picture and the name come from the same object
        // during this pass.
        com.gardavan.hifun.model.TagData tagData = mTagData;
        java.lang.String tagDataTagPic = null;
        java.lang.String tagDataTagName = null;
        java.lang.Integer androidXmlResourcesDimenView_dimen_300 = null;

        // The 0x6 mask is 0x2 | 0x4, so new data or a full refresh triggers this block. A null
        // tagData leaves both strings null, and they are still passed to the adapters below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (tagData != null) {
                    // read tagData.tagPic
                    tagDataTagPic = tagData.tagPic;
                    // read tagData.tagName
                    tagDataTagName = tagData.tagName;
                }

                // getDimension returns a float in pixels and the int cast drops the fraction, so a
                // value of 412.5 becomes 412. The lookup is repeated on every qualifying pass.
                androidXmlResourcesDimenView_dimen_300 = Integer.valueOf((int) this.tagImage.getResources().getDimension(R.dimen.view_dimen_300));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both updates share the same mask, so the image and the name always change together
            // within one pass.
            DataBindingAdapters.setImageUrlCircle(this.tagImage, tagDataTagPic, androidXmlResourcesDimenView_dimen_300);
            TextViewBindingAdapter.setText(this.tagName, tagDataTagName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
