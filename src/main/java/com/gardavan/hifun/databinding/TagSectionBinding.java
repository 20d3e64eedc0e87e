/*
 * Binds the tag section so that its root LinearLayout is GONE when there is no article, no tag
 * list, or an empty tag list, and VISIBLE otherwise. setArticleDetail sets a dirty bit and asks
 * for a rebind. executeBindings then works through the three conditions in order, using extra bits
 * in its local flag copy to skip reads that an earlier condition has already decided. No
 * observable fields are watched, so a later change to the tag list is not picked up until
 * setArticleDetail or invalidateAll runs again. The presenter is only stored.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.ui.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class TagSectionBinding extends TagItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The TagFlowLayout has an id but no expression, so it fills slot 1 and is handed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_tag, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public TagSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the TagFlowLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TagSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is registered through updateRegistration, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TagFlowLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x4, which is part of mask 0x6, so the first pass computes the section's
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is assigned alone and is contained in mask 0x6, which covers every view
                // update in executeBindings.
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
        // Variable id 3 routes to setPresenter and id 2 routes to setArticleDetail. Any other id
        // returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setArticleDetail((ArticleDetailData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DetailViewModel Presenter) {
        // Only stores the presenter, with no dirty bit and no rebind, because executeBindings
        // never reads it.
        this.presenter = Presenter;
    }
    @Override
    public void setArticleDetail(@Nullable ArticleDetailData ArticleDetail) {
        // Flag 0x2 is inside mask 0x6, so a new article recomputes the section's visibility.
        this.articleDetail = ArticleDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that a setter running during this
        // pass schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleDetailData ArticleDetail = this.articleDetail;
        int tagInfosJavaUtilListSize = 0;
        List<TagData> tagInfos = null;
        boolean articleDetailModJavaLangObjectNull = false;
        boolean tagInfosJavaLangObjectNull = false;
        boolean articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0 = false;
        boolean articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0tagInfosJavaLangObjectNull = false;
        boolean articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize = false;
        int articleDetailModJavaLangObjectNullViewGONEViewVISIBLE = 0;

        // Step 1 checks for a null article. Bit 0x10 means the article is null. Bit 0x8 means it
        // is present and allows step 2 to read its tag list.
        if ((dirtyFlags & 0x6L) != 0) {

                // read articleDetail == null
                articleDetailModJavaLangObjectNull = (ArticleDetail) == (null);
            if(articleDetailModJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // Step 2 runs only for a non-null article. It reads tagInfos and notes whether the list is
        // null.
        if ((dirtyFlags & 0x8L) != 0) {

                if (ArticleDetail != null) {
                    // read articleDetail.tagInfos
                    tagInfos = ArticleDetail.tagInfos;
                }


                // read articleDetail.tagInfos == null
                tagInfosJavaLangObjectNull = (tagInfos) == (null);
        }
        // Step 3 decides whether the list size may be read. Bit 0x80 is set only when both the
        // article and its list are present.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (articleDetail == null) || (articleDetail.tagInfos == null)
                articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0tagInfosJavaLangObjectNull = (articleDetailModJavaLangObjectNull) || (tagInfosJavaLangObjectNull);
            if(articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0tagInfosJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // Reading the size is gated on 0x80, so size() is never called on a missing list. When it
        // is skipped the size stays 0.
        if ((dirtyFlags & 0x80L) != 0) {

                if (ArticleDetail != null) {
                    // read articleDetail.tagInfos
                    tagInfos = ArticleDetail.tagInfos;
                }
                if (tagInfos != null) {
                    // read articleDetail.tagInfos.size()
                    tagInfosJavaUtilListSize = tagInfos.size();
                }


                // read articleDetail.tagInfos.size() == 0
                articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize = (tagInfosJavaUtilListSize) == (0);
        }
        // This is the final test. For example, a null article gives GONE without touching
        // tagInfos, while an article with 3 tags passes every check and gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (articleDetail == null) || (articleDetail.tagInfos == null) || (articleDetail.tagInfos.size() == 0)
                articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0 = (articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0tagInfosJavaLangObjectNull) || (articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize);
            if(articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }


                // hidden when there are no tags to show
                articleDetailModJavaLangObjectNullViewGONEViewVISIBLE = ((articleDetailModJavaLangObjectNullJavaUtilListTagInfosJavaUtilListSize0) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is the only property this binding sets. Filling the TagFlowLayout with
            // tags is not done here.
            this.mboundView0.setVisibility(articleDetailModJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): articleDetail
        flag 2 (0x4L): null
        flag 3 (0x8L): articleDetail == null (false)
        flag 4 (0x10L): articleDetail == null (true)
        flag 5 (0x20L): no tags (false) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): no tags (true) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): (articleDetail == null) || (articleDetail.tagInfos == null) (false)
        flag 8 (0x100L): (articleDetail == null) || (articleDetail.tagInfos == null) (true)
    flag mapping end*/
}
