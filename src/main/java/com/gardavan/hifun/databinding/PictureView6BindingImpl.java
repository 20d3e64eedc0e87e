/*
 * Fills a six-image grid and a "+N" overflow label from a SummaryInfo. setSummaryInfo stores the
 * model, sets dirty bit 0x1 and asks for a rebind. executeBindings later snapshots and clears the
 * dirty bits under a lock, picks each slot's URL from fullPicList or picList, and passes it to
 * DataBindingAdapters.setCropImageUrl. No observable fields are watched, so only the setter and
 * invalidateAll start a bind.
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

public class PictureView6BindingImpl extends PictureView6Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public PictureView6BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views; slot 0 is the root LinearLayout, and slots 1 to 7 are the
        // six images and the count text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PictureView6BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in index order; the base constructor's parameter order decides
        // which field receives each view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            );
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.image5.setTag(null);
        this.image6.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.countText.setTag(null);
        // Tags the root with this binding, so the static bind lookups can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything stale. It replaces any pending bits instead of adding
                // to them.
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
        // Only variable id 2 is handled, and it goes to setSummaryInfo; any other id returns
        // false.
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
        this.mSummaryInfo = SummaryInfo;
        synchronized(this) {
            // Bit 0x1 records a model change. It is set under the same lock that executeBindings
            // uses to read and clear the bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected  boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever starts a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing happen together, so a setter call during this bind sets fresh bits
        // and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SummaryInfo summaryInfo = this.mSummaryInfo;
        List<String> fullPicList = null;
        boolean hasFullPic0 = false;
        boolean hasFullPic1 = false;
        boolean hasFullPic2 = false;
        boolean hasFullPic3 = false;
        boolean hasFullPic4 = false;
        boolean hasFullPic5 = false;
        int countVisibility = 0;
        String countString = null;
        // Work is done only when bit 0x1 or 0x2 is set. Otherwise every value stays null or false
        // and the final block writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            int picCount;
            if (summaryInfo != null) {
                fullPicList = summaryInfo.fullPicList;
                picCount = summaryInfo.picCount;
            } else {
                fullPicList = null;
                picCount = 0;
            }
            int fullPicCount;
            if (fullPicList != null) {
                fullPicCount = fullPicList.size();
            } else {
                fullPicCount = 0;
            }
            // For example, picCount 8 gives hasMore true and the label "+2", shown as VISIBLE;
            // picCount 6 gives GONE.
            boolean hasMore = picCount > 6;
            dirtyFlags |= hasMore ? 0x80L : 0x40L;
            // hasFullPicN is true when fullPicList has more than N entries. With a size of 3,
            // slots 0, 1 and 2 are true and slots 3, 4 and 5 are false.
            hasFullPic2 = fullPicCount > 2;
            hasFullPic5 = fullPicCount > 5;
            hasFullPic4 = fullPicCount > 4;
            hasFullPic1 = fullPicCount > 1;
            hasFullPic0 = fullPicCount > 0;
            hasFullPic3 = fullPicCount > 3;
            String extraCount = String.valueOf(picCount - 6);
            countVisibility = hasMore ? View.VISIBLE : View.GONE;
            // each flag marks whether an image is taken from fullPicList or from picList
            dirtyFlags |= hasFullPic2 ? 0x2000L : 0x1000L;
            // These branch bits stay in the local copy only and are never written back to
            // mDirtyFlags.
            dirtyFlags |= hasFullPic5 ? 0x8000L : 0x4000L;
            dirtyFlags |= hasFullPic4 ? 0x200L : 0x100L;
            dirtyFlags |= hasFullPic1 ? 0x20L : 0x10L;
            dirtyFlags |= hasFullPic0 ? 0x8L : 0x4L;
            dirtyFlags |= hasFullPic3 ? 0x800L : 0x400L;
            countString = "+" + extraCount;
        }
        // Each fullPicList read is gated by a bit that is set only when the list is longer than
        // that index, so get stays in range.
        final String fullPic0 = (dirtyFlags & 0x8L) != 0 && fullPicList != null ? fullPicList.get(0) : null;
        final String fullPic4 = (dirtyFlags & 0x200L) != 0 && fullPicList != null ? fullPicList.get(4) : null;
        final String fullPic2 = (dirtyFlags & 0x2000L) != 0 && fullPicList != null ? fullPicList.get(2) : null;
        final String fullPic1 = (dirtyFlags & 0x20L) != 0 && fullPicList != null ? fullPicList.get(1) : null;
        final String fullPic3 = (dirtyFlags & 0x800L) != 0 && fullPicList != null ? fullPicList.get(3) : null;
        String pic0 = null;
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String pic4 = null;
        String pic5 = null;
        // 0x5514 is the union of the six picList branch bits, so picList is read only when at
        // least one slot falls back to it.
        if ((dirtyFlags & 0x5514L) != 0) {
            final List<String> picList;
            if (summaryInfo != null) {
                picList = summaryInfo.picList;
            } else {
                picList = null;
            }
            // With a fullPicList of size 3, slots 3, 4 and 5 are read from picList here.
            if ((dirtyFlags & 0x400L) != 0 && picList != null) {
                pic3 = picList.get(3);
            }
            if ((dirtyFlags & 0x10L) != 0 && picList != null) {
                pic1 = picList.get(1);
            }
            if ((dirtyFlags & 0x4L) != 0 && picList != null) {
                pic0 = picList.get(0);
            }
            if ((dirtyFlags & 0x4000L) != 0 && picList != null) {
                pic5 = picList.get(5);
            }
            if ((dirtyFlags & 0x100L) != 0 && picList != null) {
                pic4 = picList.get(4);
            }
            if ((dirtyFlags & 0x1000L) != 0 && picList != null) {
                pic2 = picList.get(2);
            }
        }
        final String fullPic5 = (dirtyFlags & 0x8000L) != 0 && fullPicList != null ? fullPicList.get(5) : null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Screen order differs from index order: image1 to image6 show indexes 4, 3, 0, 5, 2
            // and 1. The size passed with each URL is view_dimen_342, truncated to whole pixels.
            DataBindingAdapters.setCropImageUrl(this.image1, hasFullPic4 ? fullPic4 : pic4, (int) image1.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.image2, hasFullPic3 ? fullPic3 : pic3, (int) image2.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.image3, hasFullPic0 ? fullPic0 : pic0, (int) image3.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.image4, hasFullPic5 ? fullPic5 : pic5, (int) image4.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.image5, hasFullPic2 ? fullPic2 : pic2, (int) image5.getResources().getDimension(R.dimen.view_dimen_342));
            DataBindingAdapters.setCropImageUrl(this.image6, hasFullPic1 ? fullPic1 : pic1, (int) image6.getResources().getDimension(R.dimen.view_dimen_342));
            // The label text is written even when hidden; its visibility alone decides whether
            // "+N" appears.
            TextViewBindingAdapter.setText(this.countText, countString);
            this.countText.setVisibility(countVisibility);
        }
    }
    }
