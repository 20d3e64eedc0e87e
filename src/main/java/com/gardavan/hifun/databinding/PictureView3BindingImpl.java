/*
 * Fills a three-picture layout from a SummaryInfo: three ImageViews and a label that reads
 * "+(picCount - 3)" and is visible only when picCount exceeds 3. setSummaryInfo and invalidateAll
 * mark mDirtyFlags under the object's lock and request a rebind. executeBindings takes and clears
 * the flags, records each size test's outcome as extra bits, reads only the list elements those
 * outcomes need, and then updates every view. For positions 0 to 2, each URL comes from
 * fullPicList when its size exceeds the position, otherwise from picList. Position 0 feeds image1,
 * position 1 feeds image3 and position 2 feeds image2.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class PictureView3BindingImpl extends PictureView3Binding {

    /**
     * With no included layouts and no id-only views, mapBindings locates all five views by their
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public PictureView3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 is the root LinearLayout and slots 1 to 4 are the bound children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PictureView3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order, since image2 is slot 3 and image3 is slot 2; the 0
        // means no observable local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            );
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        // Registers this binding on the root, then starts with a full invalidation that replaces
        // the all-ones initial flag value with 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; because the 0x3 mask includes it, executeBindings
                // recomputes every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Other variable ids are rejected with false; for id 2, a value of another type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 2 is the id of the summaryInfo variable
        if (2 == variableId) {
            setSummaryInfo((SummaryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryInfo(@Nullable SummaryInfo SummaryInfo) {
        // Stores the model, marks bit 0x1 and notifies listeners of property 2. Calls made before
        // the pass only set the same bit again, so the pass binds the last model stored.
        this.mSummaryInfo = SummaryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        List<String> summaryInfoFullPicList = null;
        int summaryInfoPicCount = 0;
        int summaryInfoFullPicListSize = 0;
        boolean summaryInfoPicCountGt3 = false;
        boolean summaryInfoFullPicListSizeGt0 = false;
        boolean summaryInfoFullPicListSizeGt1 = false;
        boolean summaryInfoFullPicListSizeGt2 = false;
        int countTextVisibility = 0;
        String stringPlusPicCount = null;
        String summaryInfoFullPicListGet0 = null;
        String summaryInfoFullPicListGet1 = null;
        String summaryInfoFullPicListGet2 = null;
        List<String> summaryInfoPicList = null;
        String summaryInfoPicListGet0 = null;
        String summaryInfoPicListGet1 = null;
        String summaryInfoPicListGet2 = null;
        String image1Url = null;
        String image2Url = null;
        String image3Url = null;

        // The flags are taken and zeroed under the lock, so a change arriving mid-pass sets a new
        // bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SummaryInfo summaryInfo = this.mSummaryInfo;

        // With a null model every value keeps its default: size 0 sends all three images to
        // picList, which is also null, so every URL is null, and the label reads "+-3" while GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (summaryInfo != null) {
                    // read summaryInfo.fullPicList
                    summaryInfoFullPicList = summaryInfo.fullPicList;
                    // read summaryInfo.picCount
                    summaryInfoPicCount = summaryInfo.picCount;
                }

                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.size()
                    summaryInfoFullPicListSize = summaryInfoFullPicList.size();
                }
                // read summaryInfo.picCount > 3
                summaryInfoPicCountGt3 = summaryInfoPicCount > 3;
            // Each if/else pair records one test's outcome as a branch bit. Example: picCount 7
            // sets 0x80 and gives a visible "+4"; picCount 3 sets 0x40, and its "+0" is GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoPicCountGt3) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read summaryInfo.fullPicList.size() > 2
                summaryInfoFullPicListSizeGt2 = summaryInfoFullPicListSize > 2;
                // read summaryInfo.fullPicList.size() > 1
                summaryInfoFullPicListSizeGt1 = summaryInfoFullPicListSize > 1;
                // read summaryInfo.fullPicList.size() > 0
                summaryInfoFullPicListSizeGt0 = summaryInfoFullPicListSize > 0;
                // read summaryInfo.picCount > 3 ? View.VISIBLE : View.GONE
                countTextVisibility = summaryInfoPicCountGt3 ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Worked case: fullPicList size 2 sets 0x8 (size > 0), 0x20 (size > 1) and 0x100 (size
            // > 2 is false). Images 1 and 3 then use fullPicList.get(0) and get(1), while image2
            // uses picList.get(2).
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryInfoFullPicListSizeGt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read "+" + String.valueOf(summaryInfo.picCount - 3)
                stringPlusPicCount = "+" + String.valueOf(summaryInfoPicCount - 3);
        }
        // fullPicList elements are read only under their "true" bit, so get(n) runs only when the
        // size exceeds n.
        if ((dirtyFlags & 0x8L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(0)
                    summaryInfoFullPicListGet0 = summaryInfoFullPicList.get(0);
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(2)
                    summaryInfoFullPicListGet2 = summaryInfoFullPicList.get(2);
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (summaryInfoFullPicList != null) {
                    // read summaryInfo.fullPicList.get(1)
                    summaryInfoFullPicListGet1 = summaryInfoFullPicList.get(1);
                }
        }
        // 0x114 joins the three "false" bits 0x4, 0x10 and 0x100, so picList is read only if some
        // position falls back to it, and then only at those positions.
        if ((dirtyFlags & 0x114L) != 0) {
                if (summaryInfo != null) {
                    // read summaryInfo.picList
                    summaryInfoPicList = summaryInfo.picList;
                }
            if ((dirtyFlags & 0x10L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(1)
                    summaryInfoPicListGet1 = summaryInfoPicList.get(1);
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(0)
                    summaryInfoPicListGet0 = summaryInfoPicList.get(0);
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if (summaryInfoPicList != null) {
                    // read summaryInfo.picList.get(2)
                    summaryInfoPicListGet2 = summaryInfoPicList.get(2);
                }
            }
        }
        // Positions map to views out of order: 0 to image1, 1 to image3 and 2 to image2.
        if ((dirtyFlags & 0x3L) != 0) {
                // read summaryInfo.fullPicList.size() > 0 ? summaryInfo.fullPicList.get(0) : summaryInfo.picList.get(0)
                image1Url = summaryInfoFullPicListSizeGt0 ? summaryInfoFullPicListGet0 : summaryInfoPicListGet0;
                // read summaryInfo.fullPicList.size() > 1 ? summaryInfo.fullPicList.get(1) : summaryInfo.picList.get(1)
                image3Url = summaryInfoFullPicListSizeGt1 ? summaryInfoFullPicListGet1 : summaryInfoPicListGet1;
                // read summaryInfo.fullPicList.size() > 2 ? summaryInfo.fullPicList.get(2) : summaryInfo.picList.get(2)
                image2Url = summaryInfoFullPicListSizeGt2 ? summaryInfoFullPicListGet2 : summaryInfoPicListGet2;
        }
        // The third argument is read from a dimension resource on every pass and truncated to int:
        // view_dimen_580 for image1 and view_dimen_780 for the other two.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingAdapters.setCropImageUrl(this.image1, image1Url, (int) image1.getResources().getDimension(R.dimen.view_dimen_580));
            DataBindingAdapters.setCropImageUrl(this.image2, image2Url, (int) image2.getResources().getDimension(R.dimen.view_dimen_780));
            DataBindingAdapters.setCropImageUrl(this.image3, image3Url, (int) image3.getResources().getDimension(R.dimen.view_dimen_780));
            TextViewBindingAdapter.setText(this.countText, stringPlusPicCount);
            this.countText.setVisibility(countTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): summaryInfo.fullPicList.size() > 0 == false
        flag 3 (0x8L): summaryInfo.fullPicList.size() > 0 == true
        flag 4 (0x10L): summaryInfo.fullPicList.size() > 1 == false
        flag 5 (0x20L): summaryInfo.fullPicList.size() > 1 == true
        flag 6 (0x40L): summaryInfo.picCount > 3 == false
        flag 7 (0x80L): summaryInfo.picCount > 3 == true
        flag 8 (0x100L): summaryInfo.fullPicList.size() > 2 == false
        flag 9 (0x200L): summaryInfo.fullPicList.size() > 2 == true
    flag mapping end*/
}
