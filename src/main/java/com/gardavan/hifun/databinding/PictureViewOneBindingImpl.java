/*
 * Fills the single-picture view from a SummaryInfo: the cover gets the first URL of fullPicList,
 * or of picList when fullPicList is null or empty, and picCountText shows how many more pictures
 * there are. setSummaryInfo and invalidateAll set dirty bits and request a rebind, and
 * executeBindings consumes the bits and writes all three view properties together. SummaryInfo
 * holds no observables, so changes inside it appear only after setSummaryInfo is called again.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class PictureViewOneBindingImpl extends PictureViewOneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all three are found by their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;

    public PictureViewOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root FrameLayout, 1 the cover image, 2 the count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PictureViewOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing inside SummaryInfo is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.coverImage.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.picCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; mask 0x3 in executeBindings covers it together with
                // the summaryInfo bit 0x1.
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
        // Variable id 2 is summaryInfo, the same id the setter passes to notifyPropertyChanged.
        if (2 == variableId) {
            setSummaryInfo((com.gardavan.hifun.model.SummaryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryInfo(@Nullable com.gardavan.hifun.model.SummaryInfo SummaryInfo) {
        this.summaryInfo = SummaryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no observable fields are ever registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SummaryInfo summaryInfo = this.summaryInfo;
        long summaryInfoDirtyFlags = dirtyFlags & 0x3L;
        List<String> fullPicList;
        boolean fullPicListSizeInt0GT0;
        int isVisiblePicCount1Int8Int0;
        String stringValueOfPicCountNum1;

        if (summaryInfoDirtyFlags != 0) {
            int summaryInfoPicCount;
            if (summaryInfo != null) {
                // read summaryInfo.fullPicList
                fullPicList = summaryInfo.fullPicList;
                // read summaryInfo.picCount
                summaryInfoPicCount = summaryInfo.picCount;
            }
            else {
                fullPicList = null;
                // A null summaryInfo acts as zero pictures: picCount 0 gives text "+-1" with the
                // count hidden, and the cover URL ends up null.
                summaryInfoPicCount = 0;
            }
            // read summaryInfo.fullPicList.size()
            int summaryInfoFullPicListSizeInt0 = fullPicList != null ? fullPicList.size() : 0;
            // read summaryInfo.picCount > 1
            boolean picCount1 = (summaryInfoPicCount) > (1);
            // read summaryInfo.picCount - 1
            int picCountNum1Int0 = (summaryInfoPicCount) - (1);
            if (summaryInfoDirtyFlags != 0) {
                if(picCount1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read summaryInfo.fullPicList.size() > 0
            fullPicListSizeInt0GT0 = (summaryInfoFullPicListSizeInt0) > (0);
            // read summaryInfo.picCount > 1 ? 0 : 8
            isVisiblePicCount1Int8Int0 = ((picCount1) ? (0) : (8));
            // read String.valueOf(summaryInfo.picCount - 1)
            String stringValueOfPicCountNum1Argument = java.lang.String.valueOf(picCountNum1Int0);
            // Bit 0x8 marks a non-empty fullPicList and 0x4 an empty or missing one; each list is
            // read only under its bit, so get(0) is never called on an empty fullPicList.
            if((dirtyFlags & 0x3L) != 0) {
                if(fullPicListSizeInt0GT0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: picCount 4 gives "+3" shown, visibility 0 being VISIBLE; picCount 1 gives
            // "+0" with visibility 8, GONE.
            stringValueOfPicCountNum1 = "+" + stringValueOfPicCountNum1Argument;
        }
        else {
            isVisiblePicCount1Int8Int0 = 0;
            stringValueOfPicCountNum1 = null;
            fullPicListSizeInt0GT0 = false;
            fullPicList = null;
        }
        // read summaryInfo.fullPicList.get(0)
        String summaryInfoFullPicListGet0 = (dirtyFlags & 0x8L) != 0 && fullPicList != null ? fullPicList.get(0) : null;
        String summaryInfoPicListGet0 = null;
        // picList is the fallback only when fullPicList is null or empty. A null or empty picList
        // gives a null URL.
        if ((dirtyFlags & 0x4L) != 0) {
            List<String> picList = summaryInfo != null ? summaryInfo.picList : null;
            if (picList != null && !picList.isEmpty()) {
                // read summaryInfo.picList.get(0)
                summaryInfoPicListGet0 = picList.get(0);
            }
        }
        String coverImageUrl = null;
        // Example: fullPicList [a, b] gives a; an empty fullPicList with picList [c] gives c; both
        // empty gives null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read summaryInfo.fullPicList.size() > 0 ? summaryInfo.fullPicList.get(0) : summaryInfo.picList.get(0)
            coverImageUrl = ((fullPicListSizeInt0GT0) ? (summaryInfoFullPicListGet0) : (summaryInfoPicListGet0));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three updates run together under mask 0x3, so cover, count text and visibility
            // always come from the same summaryInfo.
            DataBindingAdapters.setCropImageUrl(this.coverImage, coverImageUrl, 0);
            TextViewBindingAdapter.setText(this.picCountText, stringValueOfPicCountNum1);
            this.picCountText.setVisibility(isVisiblePicCount1Int8Int0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
