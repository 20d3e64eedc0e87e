/*
 * Renders one tag row by putting the TagData's tagName into a TextView and passing that name,
 * together with the string list, to DataBindingAdapters.setSearchPartColor. setTagData and
 * setTagList each set a dirty bit (0x4 and 0x1), notify property listeners and request a rebind.
 * executeBindings then drains the bits under the lock and chooses which of the two view updates to
 * run. The presenter is stored but sets no bit and is not read during binding.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class TagSelectItemBindingImpl extends TagSelectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public TagSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 is the TextView that shows the tag name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TagSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the binding tags that mapBindings used to find the two views, and setRootTag then
        // stores this binding on the root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It lies inside both masks tested in
                // executeBindings, so the first pass both sets the text and applies the colouring.
                mDirtyFlags = 0x8L;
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
        // Id 9 sets the list, 3 the presenter and 2 the tag data. Any other id returns false so
        // the caller knows the layout lacks that variable.
        boolean variableSet = true;
        if (9 == variableId) {
            setTagList((List<String>) variable);
        }
        else if (3 == variableId) {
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
    public void setTagList(@Nullable List<String> TagList) {
        this.mTagList = TagList;
        synchronized(this) {
            // Bit 0x1 records that only the list changed; the OR keeps bits from any other pending
            // change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 9, the same id setVariable routes to this setter, and then schedules a
        // rebind so the new list reaches the view.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTagPresenter(@Nullable TagViewModel TagPresenter) {
        // Only stores the presenter. With no dirty bit set and no rebind requested, changing it
        // alone triggers no pass.
        this.mTagPresenter = TagPresenter;
    }
    @Override
    public void setTagData(@Nullable TagData TagData) {
        this.mTagData = TagData;
        synchronized(this) {
            // Bit 0x4 records a new TagData; property id 2 below matches setVariable's id for this
            // setter.
            mDirtyFlags |= 0x4L;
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
        // Reads both fields into locals once, so the whole pass works on one snapshot even if a
        // setter runs on another thread meanwhile.
        java.util.List<java.lang.String> tagList = mTagList;
        java.lang.String tagDataTagName = null;
        com.gardavan.hifun.model.TagData tagData = mTagData;

            // 0xd is 0x1 | 0x4 | 0x8, so the name is read when the list, the data or everything
            // changed. A null tagData leaves the name null.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (tagData != null) {
                        // read tagData.tagName
                        tagDataTagName = tagData.tagName;
                    }
            }
            // 0xc is 0x4 | 0x8, so the text is set only for new data or a full refresh. For
            // example, after setTagList alone the flags are 0x1, 0x1 & 0xc is 0, and the text is
            // left unchanged.
            if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, tagDataTagName);
            }
            // Runs whenever any of 0x1, 0x4 or 0x8 is set, so a new list reapplies the colouring
            // to the current name. Within one pass it always comes after setText.
            if ((dirtyFlags & 0xdL) != 0) {
                DataBindingAdapters.setSearchPartColor(this.mboundView1, tagDataTagName, tagList);
            }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
