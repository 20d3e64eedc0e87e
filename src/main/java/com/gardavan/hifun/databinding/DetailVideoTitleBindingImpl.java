/*
 * Concrete binding for detail_video_title that shows ArticleDetailData.title in a TextView.
 * Setting the variable ORs bit 0x1 into mDirtyFlags, invalidateAll sets it to 0x2, and both
 * request a rebind. executeBindings then takes and clears the flags under the object lock and,
 * when either bit is set, writes the title. The variable is read outside the lock, so the text
 * shown is whatever mArticleDetail holds when the bindings run.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.model.ArticleDetailData;

public class DetailVideoTitleBindingImpl extends DetailVideoTitleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sViewsWithIdsTitle = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsNull = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;

    public DetailVideoTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 holds the FrameLayout root and index 1 the TextView. There are no
        // included layouts and no id lookup table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sViewsWithIdsTitle, sViewsNull));
    }
    private DetailVideoTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // mDirtyFlags starts with every bit set. This call replaces it with 0x2 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 stands for a full invalidate, and the 0x3 mask in
                // executeBindings covers it together with the variable bit 0x1.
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
        // 2 is the binding id of the articleDetail variable
        if (2 == variableId) {
            setArticleDetail((ArticleDetailData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetailData ArticleDetail) {
        this.mArticleDetail = ArticleDetail;
        synchronized(this) {
            // 0x1 marks articleDetail as changed. notifyPropertyChanged(2) then tells observers
            // that the variable with id 2 changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a set that arrives during binding
            // raises a fresh flag and a new rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String articleDetailTitle = null;
        com.gardavan.hifun.model.ArticleDetailData articleDetail = mArticleDetail;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null articleDetail leaves articleDetailTitle null, so the TextView is given
                // null text.
                if (articleDetail != null) {
                    // read articleDetail.title
                    articleDetailTitle = articleDetail.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, articleDetailTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
