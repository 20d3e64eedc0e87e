/*
 * Concrete binding for detail_video_view. It maps the layout's views and four included layouts
 * into a ten-slot array, keeps the title text and the god reply section in step with its two
 * variables, and forwards both variables to the nested bindings. Setters and invalidateAll put
 * bits into mDirtyFlags (0x4 for presenter, 0x8 for article, 0x10 for full invalidate) and request
 * a rebind. executeBindings snapshots and clears those bits, recomputes only the expressions whose
 * bits are set, then runs each nested binding's pending work. invalidateAll, hasPendingBindings
 * and setLifecycleOwner also reach all four nested bindings.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class DetailVideoViewBindingImpl extends DetailVideoViewBinding  {

    /**
     * Ten is the size of the array mapBindings fills: the root, the title view, four includes and
     * four views found by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 receive the bindings of the included layouts, in the same order as the
        // names and layout ids beside them. All of them sit under slot 0, the root.
        int[] sViewsLayouts = new int[]{2,3,4,5};
        String[] sViewsInclude = new String[]{"detail_item_video_content","detail_item_user","detail_item_footer","detail_item_god_reply"};
        int[] sViewsIds = new int[]{R.layout.detail_item_video_content,R.layout.detail_item_user,R.layout.detail_item_footer,R.layout.detail_item_god_reply};
        sIncludes.setIncludes(0, sViewsInclude, sViewsLayouts, sViewsIds);
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids land in slots 6 to 9, which the constructor hands to the superclass as its
        // root layout and text views.
        sViewsWithIds.put(R.id.content_container, 6);
        sViewsWithIds.put(R.id.single_tv, 7);
        sViewsWithIds.put(R.id.expand_tv, 8);
        sViewsWithIds.put(R.id.expanded_tv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout4;
    @Nullable
    private final ArticleFooterBinding footerInclude;
    @Nullable
    private final ReplyItemBinding godReplyInclude;
    @NonNull
    private final android.widget.TextView titleView2;

    public DetailVideoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DetailVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 local fields: field 0 tracks the user include and field 1 the content include,
        // matching onFieldChange. The superclass rootLayout is slot 6 (content_container). Its
        // titleView, subtitleView and countView are slots 8, 9 and 7 (expand_tv, expanded_tv and
        // single_tv).
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.gardavan.hifun.databinding.UserItemBinding) bindings[3]
            , (com.gardavan.hifun.databinding.VideoContentBinding) bindings[2]
            );
        // Slot 0 is the layout root and slot 1 the tagged TextView that shows the article title.
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.footerInclude = (ArticleFooterBinding) bindings[4];
        // The footer and reply includes are kept privately here but are also registered as
        // contained, so their rebind requests go through this binding.
        setContainedBinding(this.footerInclude);
        this.godReplyInclude = (ReplyItemBinding) bindings[5];
        setContainedBinding(this.godReplyInclude);
        this.titleView2 = (android.widget.TextView) bindings[1];
        this.titleView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the invalidate bit 0x10 alone. Both masks in executeBindings include
                // that bit, so every expression is recomputed.
                mDirtyFlags = 0x10L;
        }
        // Each nested binding is invalidated too, because the parent pass only runs the work a
        // child already has pending.
        contentInclude.invalidateAll();
        userInclude.invalidateAll();
        footerInclude.invalidateAll();
        godReplyInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, so a pending change in any nested binding still makes this
        // return true.
        if (contentInclude.hasPendingBindings()) {
            return true;
        }
        if (userInclude.hasPendingBindings()) {
            return true;
        }
        if (footerInclude.hasPendingBindings()) {
            return true;
        }
        if (godReplyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 and 2 are the binding ids of the presenter and articleDetail variables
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
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 together with 0x10 forms mask 0x14, so a presenter change re-runs only the
            // presenter hand-off, not the title or reply work.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setArticleDetail(@Nullable ArticleDetailData ArticleDetail) {
        this.mArticleDetail = ArticleDetail;
        synchronized(this) {
            // 0x8 is part of mask 0x18, which recomputes the title, the god reply content and
            // visibility, and the article passed to the user and footer bindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentInclude.setLifecycleOwner(lifecycleOwner);
        userInclude.setLifecycleOwner(lifecycleOwner);
        footerInclude.setLifecycleOwner(lifecycleOwner);
        godReplyInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user include and 1 is the content include, as sized by the 2 local
        // fields passed in the constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInclude((com.gardavan.hifun.databinding.UserItemBinding) object, fieldId);
            case 1 :
                return onChangeContentInclude((com.gardavan.hifun.databinding.VideoContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInclude(com.gardavan.hifun.databinding.UserItemBinding UserInclude, int fieldId) {
        // 0 is the id for a change of the whole binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks bit 0x1; returning true reports that the change affects this binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentInclude(com.gardavan.hifun.databinding.VideoContentBinding ContentInclude, int fieldId) {
        // Same as above with bit 0x2 for the content include. Any other field id is reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        // The variables are read outside the lock, so a setter called after the snapshot is picked
        // up by its own later rebind.
        com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel presenter = mPresenter;
        com.gardavan.hifun.model.ArticleDetailData articleDetail = mArticleDetail;
        com.gardavan.hifun.model.GodReply articleDetailGodReply = null;
        java.lang.String articleDetailTitle = null;
        int godReplyVisibility = 0;
        boolean articleDetailGodReplyNull = false;
        com.gardavan.hifun.model.ReplyData articleDetailGodReplyReply = null;

        // Example: when only the presenter changed, dirtyFlags is 0x4, and 0x4 & 0x18 is 0, so
        // this block and the next one are skipped.
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null article, title and godReply stay null, so the title is given null
                // text and the reply section is hidden.
                if (articleDetail != null) {
                    // read articleDetail.title
                    articleDetailTitle = articleDetail.title;
                    // read articleDetail.godReply
                    articleDetailGodReply = articleDetail.godReply;
                }


                // read articleDetail.godReply == null
                articleDetailGodReplyNull = (articleDetailGodReply) == (null);
            if((dirtyFlags & 0x18L) != 0) {
                if(articleDetailGodReplyNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read articleDetail.godReply == null ? View.GONE : View.VISIBLE
                godReplyVisibility = ((articleDetailGodReplyNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                if (articleDetailGodReply != null) {
                    // read articleDetail.godReply.reply
                    articleDetailGodReplyReply = articleDetailGodReply.reply;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.footerInclude.setArticle(articleDetail);
            this.godReplyInclude.setReply(articleDetailGodReplyReply);
            // Visibility is set on the include's root, so a null godReply hides the whole reply
            // layout while its binding still receives a null reply.
            this.godReplyInclude.getRoot().setVisibility(godReplyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, articleDetailTitle);
            this.userInclude.setArticleDetail(articleDetail);
        }
        // Runs for a presenter change or a full invalidate. An article change alone (0x8) does not
        // re-send the presenter.
        if ((dirtyFlags & 0x14L) != 0) {

            this.footerInclude.setPresenter(presenter);
            this.godReplyInclude.setPresenter(presenter);
            this.userInclude.setPresenter(presenter);
        }
        // Nested bindings run their own pending work in this same pass, after receiving the new
        // values above.
        executeBindingsOn(contentInclude);
        executeBindingsOn(userInclude);
        executeBindingsOn(footerInclude);
        executeBindingsOn(godReplyInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
