/*
 * Binds a feed card whose title, user bar, tag list, footer and reply bar are all driven from one
 * feed item, plus a listener, page data, a position and a list of image urls. Each setter sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits
 * and pushes only the values whose bit, or the full-invalidate bit 0x100, is set. After that it
 * runs the four included bindings. A click on tagLayout travels through a PositionClickListener
 * back into onItemClick, which asks the listener to open the article detail.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FollowFeedVideoBindingImpl extends NewFollowFeedPictureBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. View slot 3 hosts the tag and footer includes at slots 5 and 6. View
        // slot 1 hosts the user and top-reply includes at slots 4 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, 
            new String[] {"tag_item_tag", "tag_item_footer"},
            new int[] {5, 6},
            new int[] {com.gardavan.hifun.R.layout.tag_item_tag,
                com.gardavan.hifun.R.layout.tag_item_footer});
        sIncludes.setIncludes(1, 
            new String[] {"tag_item_user", "tag_item_top_reply"},
            new int[] {4, 7},
            new int[] {com.gardavan.hifun.R.layout.tag_item_user,
                com.gardavan.hifun.R.layout.tag_item_top_reply});
        sViewsWithIds = new android.util.SparseIntArray();
        // picture_body has an id but no expressions, so it is found by id into slot 8 and passed
        // to the superclass constructor as the card view.
        sViewsWithIds.put(com.gardavan.hifun.R.id.picture_body, 8);
    }

    /**
     * Bit layout: 0x1 user bar, 0x2 top reply and 0x4 footer changes; 0x8 image urls, 0x10
     * listener, 0x20 feed item, 0x40 page data, 0x80 position, 0x100 full invalidate. 0x200 and
     * 0x400 appear only in executeBindings' local copy. The initial -1 is replaced by 0x100 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout bodyLayout;
    /**
     * Held here and registered via setContainedBinding, so invalidateAll, hasPendingBindings,
     * setLifecycleOwner and executeBindings each handle it alongside the other includes.
     */
    @Nullable
    private final com.gardavan.hifun.databinding.TagItemTagBinding mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FollowFeedVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the nine slots using the include and id
        // tables above; the private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FollowFeedVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (com.gardavan.hifun.databinding.UserTagBinding) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.gardavan.hifun.report.view.HomeTagLinearLayout) bindings[1]
            , (com.gardavan.hifun.databinding.TagItemFooterBinding) bindings[6]
            , (com.gardavan.hifun.databinding.TopReplyBinding) bindings[7]
            );
        // Clearing the tags removes the binding markers the layout carried, so the views end up
        // untagged.
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (android.widget.RelativeLayout) bindings[3];
        this.bodyLayout.setTag(null);
        this.mboundView5 = (com.gardavan.hifun.databinding.TagItemTagBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.tagLayout.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Called after the click callback exists, so the first pass, driven by bit 0x100, can
        // attach it to tagLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because every mask that executeBindings
                // tests includes 0x100.
                mDirtyFlags = 0x100L;
        }
        // The includes keep their own dirty flags, so each one is invalidated separately.
        userBar.invalidateAll();
        mboundView5.invalidateAll();
        footer.invalidateAll();
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first under the lock, then each include in turn;
            // any single pending binding makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the BR constants of this layout's variables; an unknown id returns false, so
        // the caller can tell the variable does not belong to this binding.
        if (9 == variableId) {
            setImageUrls((java.util.List<java.lang.String>) variable);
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
    public void setImageUrls(@Nullable java.util.List<java.lang.String> ImageUrls) {
        this.imageUrls = ImageUrls;
        synchronized(this) {
            // The order is: store the value, mark its bit, notify observers of property 9, then
            // schedule the rebind. The value is only read when executeBindings runs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.gardavan.hifun.ui.base.viewmodel.FeedViewModel Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFeedItem(@Nullable com.gardavan.hifun.model.FeedItem FeedItem) {
        this.feedItem = FeedItem;
        synchronized(this) {
            // Example: if only setFeedItem is called, 0x20 is left set. executeBindings then
            // passes the 0x120 and 0x128 tests but fails 0x110, 0x140 and 0x180, so presenters,
            // report page data and report position are left untouched.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPageData(@Nullable com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData PageData) {
        this.pageData = PageData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userBar.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index of the include: 0 is the user bar, 1 the top
        // reply, 2 the footer. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserItem((com.gardavan.hifun.databinding.UserTagBinding) object, fieldId);
            case 1 :
                return onChangeTopReply((com.gardavan.hifun.databinding.TopReplyBinding) object, fieldId);
            case 2 :
                return onChangeTagFooter((com.gardavan.hifun.databinding.TagItemFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserItem(com.gardavan.hifun.databinding.UserTagBinding UserItem, int fieldId) {
        // Only fieldId 0 counts; any other field id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1–0x4 keep hasPendingBindings true until the next pass. No mask in
                    // executeBindings includes them, so that pass only forwards to the includes.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopReply(com.gardavan.hifun.databinding.TopReplyBinding TopReply, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagFooter(com.gardavan.hifun.databinding.TagItemFooterBinding TagFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setter that runs during this pass sets a
        // fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every view in this pass sees the same
        // values.
        java.util.List<java.lang.String> imageUrls = this.imageUrls;
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel listener = this.listener;
        com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
        com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData pageData = this.pageData;
        java.lang.Integer position = this.position;
        int titleViewVisibleGone = 0;
        java.lang.String titleViewTitle = null;
        java.util.List<com.gardavan.hifun.model.TagData> feedItemTagInfos = null;
        boolean itemTitleEmpty = false;
        java.util.List<com.gardavan.hifun.model.ReplyData> feedItemReplyInfos = null;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;

        // 0x128 covers a full invalidate, the feed item or the image urls. Any of these needs the
        // title, because setSearchPartColor takes it.
        if ((dirtyFlags & 0x128L) != 0) {


            if ((dirtyFlags & 0x120L) != 0) {
                    // A null feed item leaves replies, tags and title null, so the children
                    // receive null and the title is hidden.
                    if (feedItem != null) {
                        // read feedItem.replyInfos
                        feedItemReplyInfos = feedItem.replyInfos;
                        // read feedItem.tagInfos
                        feedItemTagInfos = feedItem.tagInfos;
                    }
            }
            // This read sits outside the 0x120 check, so a change to the image urls alone (0x8)
            // still has the title available.
            if (feedItem != null) {
                // read feedItem.title
                titleViewTitle = feedItem.title;
            }
            if ((dirtyFlags & 0x120L) != 0) {

                    // read TextUtils.isEmpty(feedItem.title)
                    itemTitleEmpty = android.text.TextUtils.isEmpty(titleViewTitle);
                if ((dirtyFlags & 0x120L) != 0) {
                    // The chosen branch is recorded only in the local dirtyFlags; mDirtyFlags was
                    // already cleared and is not changed here.
                    if(itemTitleEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read TextUtils.isEmpty(feedItem.title) ? View.GONE : View.VISIBLE
                    titleViewVisibleGone = (itemTitleEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }

        // safeUnbox turns a null position into 0, so the report adapter always receives an int.
        if ((dirtyFlags & 0x180L) != 0) {

                // read position
                androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        // Example: a title of "" makes isEmpty true and the view GONE; a title of "Hi" gives
        // VISIBLE.
        if ((dirtyFlags & 0x120L) != 0) {

            // read feedItem.title
            TextViewBindingAdapter.setText(this.titleText, titleViewTitle);
            // read TextUtils.isEmpty(feedItem.title) ? View.GONE : View.VISIBLE
            this.titleText.setVisibility(titleViewVisibleGone);
            this.userBar.setItem(feedItem);
            this.mboundView5.setTags(feedItemTagInfos);
            com.gardavan.hifun.util.DataBindingAdapters.setReportData(this.tagLayout, feedItem);
            this.footer.setItem(feedItem);
            this.actionBar.setReplies(feedItemReplyInfos);
        }
        if ((dirtyFlags & 0x128L) != 0) {

            // Takes both the title and the image urls, so a change to either one re-runs it.
            com.gardavan.hifun.util.DataBindingAdapters.setSearchPartColor(this.titleText, titleViewTitle, imageUrls);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.userBar.setPresenter(listener);
            this.mboundView5.setHandler(listener);
            this.footer.setHandler(listener);
            this.actionBar.setPresenter(listener);
        }
        // Runs only on a full invalidate: mCallback2 is final, so attaching it once is enough.
        if ((dirtyFlags & 0x100L) != 0) {

            this.tagLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPageData(this.tagLayout, pageData);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPosition(this.tagLayout, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
        // The children run last, after their inputs were set above, so they bind with this pass's
        // values.
        executeBindingsOn(userBar);
        executeBindingsOn(mboundView5);
        executeBindingsOn(footer);
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // feedItem
        com.gardavan.hifun.model.FeedItem feedItem = this.feedItem;
        // listener
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel listener = this.listener;


        // The fields are read at click time, so the latest feed item is used even before a rebind
        // runs. A null listener makes the click do nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            // feedItem may be null here and is passed on unchecked.
            listener.openArticleDetail(feedItem);
        }
    }
}
