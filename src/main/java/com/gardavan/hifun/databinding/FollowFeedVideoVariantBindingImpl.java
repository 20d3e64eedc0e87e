/*
 * Implements FollowFeedVideoBinding for a video feed card. One feed item drives the title, user
 * bar, video content, tag list, footer and top reply, and a listener, tags, page data and position
 * are also fed in. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits, pushes only the values whose bit or the full-invalidate bit 0x200
 * is set, and then runs all five included bindings. A click on tagLayout reaches onItemClick
 * through a PositionClickListener, which forwards the current feed item to the listener's
 * openArticleDetail.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FollowFeedVideoVariantBindingImpl extends FollowFeedVideoBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots. View slot 1 hosts the user, video content and top-reply includes at slots 4,
        // 5 and 8. View slot 3 hosts the tag and footer includes at slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"tag_item_user", "new_tag_item_video_content", "tag_item_top_reply"},
            new int[] {4, 5, 8},
            new int[] {com.gardavan.hifun.R.layout.tag_item_user,
                com.gardavan.hifun.R.layout.new_tag_item_video_content,
                com.gardavan.hifun.R.layout.tag_item_top_reply});
        sIncludes.setIncludes(3, 
            new String[] {"tag_item_tag", "tag_item_footer"},
            new int[] {6, 7},
            new int[] {com.gardavan.hifun.R.layout.tag_item_tag,
                com.gardavan.hifun.R.layout.tag_item_footer});
        // No view needs to be found only by id, so mapBindings gets no id table.
        sViewsWithIds = null;
    }

    /**
     * Bit layout: 0x1 user, 0x2 content, 0x4 top reply, 0x8 footer; 0x10 tags, 0x20 listener, 0x40
     * feed item, 0x80 page data, 0x100 position, 0x200 full invalidate. 0x400 and 0x800 exist only
     * in executeBindings' local copy. Note that 0x100 here means position, not a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout bodyLayout;
    /**
     * The tag_item_tag include is held only here, so every lifecycle, invalidate, pending and
     * execute method must list it next to the superclass includes.
     */
    @Nullable
    private final com.gardavan.hifun.databinding.TagItemTagBinding mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FollowFeedVideoVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine slots from the include table; the private constructor then
        // casts each slot to the type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FollowFeedVideoVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (com.gardavan.hifun.databinding.UserTagBinding) bindings[4]
            , (com.gardavan.hifun.report.view.HomeTagLinearLayout) bindings[1]
            , (com.gardavan.hifun.databinding.TagItemFooterBinding) bindings[7]
            , (com.gardavan.hifun.databinding.TopReplyBinding) bindings[8]
            , (com.gardavan.hifun.databinding.NewTagItemVideoContentBinding) bindings[5]
            );
        // Clearing the tags removes the binding markers the layout carried on these views.
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (android.widget.RelativeLayout) bindings[3];
        this.bodyLayout.setTag(null);
        this.mboundView6 = (com.gardavan.hifun.databinding.TagItemTagBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.tagLayout.setTag(null);
        // Tags the root with this binding, so bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback3 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Runs after mCallback3 exists, so the first pass, driven by 0x200, attaches it to
        // tagLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 is enough, because every mask tested in executeBindings includes
                // it.
                mDirtyFlags = 0x200L;
        }
        // The five includes keep their own dirty flags and are invalidated one by one before the
        // rebind is requested.
        userItem.invalidateAll();
        contentItem.invalidateAll();
        mboundView6.invalidateAll();
        cardLayout.invalidateAll();
        topReplyItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The first include with pending bindings ends the check with true; false only when this
        // binding and all five includes are clean.
        if (userItem.hasPendingBindings()) {
            return true;
        }
        if (contentItem.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (cardLayout.hasPendingBindings()) {
            return true;
        }
        if (topReplyItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR ids 9, 3, 2, 5 and 6 map to the five variables; any other id returns false.
        if (9 == variableId) {
            setTags((java.util.List<java.lang.String>) variable);
        }
        else if (3 == variableId) {
            setListener((com.gardavan.hifun.ui.base.viewmodel.FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setFeedItem((com.gardavan.hifun.model.FeedItem) variable);
        }
        else if (5 == variableId) {
            setPageData((com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData) variable);
        }
        else if (6 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTags(@Nullable java.util.List<java.lang.String> Tags) {
        // Writes the inherited field that getTags reads, then marks 0x10. Example: if only setTags
        // is called, 0x10 passes the 0x250 test but not 0x240, so the title is re-read for
        // setSearchPartColor while its text and visibility stay as they were.
        this.mTags = Tags;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.gardavan.hifun.ui.base.viewmodel.FeedViewModel Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFeedItem(@Nullable com.gardavan.hifun.model.FeedItem FeedItem) {
        this.mFeedItem = FeedItem;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPageData(@Nullable com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData PageData) {
        this.mPageData = PageData;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Marks 0x100, which only the 0x300 tests check, so a position change alone re-runs just
        // safeUnbox and setReportPosition.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userItem.setLifecycleOwner(lifecycleOwner);
        contentItem.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        cardLayout.setLifecycleOwner(lifecycleOwner);
        topReplyItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases follow registration order: 0 user, 1 video content, 2 top reply, 3 footer. True
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserItem((com.gardavan.hifun.databinding.UserTagBinding) object, fieldId);
            case 1 :
                return onChangeContent((com.gardavan.hifun.databinding.NewTagItemVideoContentBinding) object, fieldId);
            case 2 :
                return onChangeTopReply((com.gardavan.hifun.databinding.TopReplyBinding) object, fieldId);
            case 3 :
                return onChangeTagFooter((com.gardavan.hifun.databinding.TagItemFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserItem(com.gardavan.hifun.databinding.UserTagBinding UserItem, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false with the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContent(com.gardavan.hifun.databinding.NewTagItemVideoContentBinding Content, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1–0x8 only keep hasPendingBindings true. No executeBindings mask
                    // includes them, so such a pass just forwards to the includes.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopReply(com.gardavan.hifun.databinding.TopReplyBinding TopReply, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagFooter(com.gardavan.hifun.databinding.TagItemFooterBinding TagFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared atomically, so a setter running during the pass schedules
        // a new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> tags = mTags;
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel listener = mListener;
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;
        com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData pageData = mPageData;
        java.lang.Integer position = mPosition;
        int titleViewVisibleGone = 0;
        java.util.List<com.gardavan.hifun.model.TagData> feedItemTagInfos = null;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
        java.util.List<com.gardavan.hifun.model.ReplyData> feedItemReplyInfos = null;
        java.lang.String titleViewTitle = null;
        boolean itemTitleEmpty = false;

        // 0x250 covers a full invalidate, the feed item or the tags. The title must be read for
        // any of them because setSearchPartColor uses it.
        if ((dirtyFlags & 0x250L) != 0) {


            if ((dirtyFlags & 0x240L) != 0) {
                    // A null feed item leaves replies, tag infos and title null, so the children
                    // and adapters receive null and the title is hidden.
                    if (feedItem != null) {
                        // read feedItem.replyInfos
                        feedItemReplyInfos = feedItem.replyInfos;
                        // read feedItem.tagInfos
                        feedItemTagInfos = feedItem.tagInfos;
                    }
            }
            // This read is not limited to 0x240, so a tags-only change still supplies the current
            // title.
            if (feedItem != null) {
                // read feedItem.title
                titleViewTitle = feedItem.title;
            }
            if ((dirtyFlags & 0x240L) != 0) {

                    // read TextUtils.isEmpty(feedItem.title)
                    itemTitleEmpty = android.text.TextUtils.isEmpty(titleViewTitle);
                if ((dirtyFlags & 0x240L) != 0) {
                    // The branch bit goes only into the local dirtyFlags; the field was already
                    // cleared.
                    if(itemTitleEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read TextUtils.isEmpty(feedItem.title) ? View.GONE : View.VISIBLE
                    titleViewVisibleGone = (itemTitleEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        // A null position becomes 0 through safeUnbox before it reaches the report adapter.
        if ((dirtyFlags & 0x300L) != 0) {

                // read position
                androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        // Example: a title of null or "" gives GONE; a title of "Clip" gives VISIBLE and the text
        // is set.
        if ((dirtyFlags & 0x240L) != 0) {

            // read feedItem.title
            TextViewBindingAdapter.setText(this.titleView, titleViewTitle);
            // read TextUtils.isEmpty(feedItem.title) ? View.GONE : View.VISIBLE
            this.titleView.setVisibility(titleViewVisibleGone);
            this.userItem.setItem(feedItem);
            this.mboundView6.setTags(feedItemTagInfos);
            com.gardavan.hifun.util.DataBindingAdapters.setReportData(this.tagLayout, feedItem);
            this.cardLayout.setItem(feedItem);
            this.topReplyItem.setReplies(feedItemReplyInfos);
            // The video content include receives the same feed item as the other includes, in the
            // same pass.
            this.contentItem.setFeedItem(feedItem);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setSearchPartColor(this.titleView, titleViewTitle, tags);
        }
        // The listener goes to every include, with contentItem taking it as a callback; only a
        // full invalidate or setListener reaches this.
        if ((dirtyFlags & 0x220L) != 0) {

            this.userItem.setPresenter(listener);
            this.mboundView6.setHandler(listener);
            this.cardLayout.setHandler(listener);
            this.topReplyItem.setPresenter(listener);
            this.contentItem.setCallback(listener);
        }
        // mCallback3 is final, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x200L) != 0) {

            this.tagLayout.setOnClickListener(mCallback3);
        }
        // Page data and position go to tagLayout's report adapters independently of the feed item
        // bits.
        if ((dirtyFlags & 0x280L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPageData(this.tagLayout, pageData);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPosition(this.tagLayout, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
        // The includes execute after all their inputs are set, so each binds this pass's values.
        executeBindingsOn(userItem);
        executeBindingsOn(contentItem);
        executeBindingsOn(mboundView6);
        executeBindingsOn(cardLayout);
        executeBindingsOn(topReplyItem);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // feedItem
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;
        // listener
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel listener = mListener;


        // Values are read when the click happens, not from the last binding pass; with no listener
        // the click is ignored.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            // The feed item is forwarded even when it is null.
            listener.openArticleDetail(feedItem);
        }
    }
}
