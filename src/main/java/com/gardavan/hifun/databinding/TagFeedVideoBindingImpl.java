/*
 * Binds one video feed card. Setters store one of five values, set its bit in mDirtyFlags and
 * request a rebind. executeBindings then takes the bits, recomputes only the expressions they
 * touch, pushes results into the title, the tag row and five nested bindings, and finally runs
 * each nested binding's own pending work. The flags are guarded by synchronized(this) so marks
 * made by setters or child-change callbacks are not lost while a pass clears them. The class
 * implements OnItemClickListener and gives itself to the listener it installs on the tag row;
 * onItemClick sends the current feed item to the click handler.
 */
package com.gardavan.hifun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TagFeedVideoBindingImpl extends TagFeedVideoBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots. Slot 3 hosts tag_item_tag and tag_item_footer in slots 6 and 7, and
        // slot 1 hosts tag_item_user, new_tag_item_video_content and tag_item_god_reply in slots
        // 4, 5 and 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3, 
            new String[] {"tag_item_tag", "tag_item_footer"},
            new int[] {6, 7},
            new int[] {com.gardavan.hifun.R.layout.tag_item_tag, com.gardavan.hifun.R.layout.tag_item_footer});
        sIncludes.setIncludes(1, 
            new String[] {"tag_item_user", "new_tag_item_video_content", "tag_item_god_reply"},
            new int[] {4, 5, 8},
            new int[] {com.gardavan.hifun.R.layout.tag_item_user, com.gardavan.hifun.R.layout.new_tag_item_video_content, com.gardavan.hifun.R.layout.tag_item_god_reply});
        // No view in this layout is located by id; every slot comes from binding tags or includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    /**
     * The nested tag-list binding has no public field in the base class, so it is held here and
     * registered as contained in the constructor.
     */
    @Nullable
    private final com.gardavan.hifun.databinding.TagItemTagBinding mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    
    /**
     * mapBindings walks the inflated tree once and fills the 9 slots that the private constructor
     * casts into fields.
     */
    public TagFeedVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TagFeedVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields, one for each nested binding reported
        // through onFieldChange cases 0 to 3. The slot indexes must match the static include
        // table: for example, the video content is slot 5 and the god reply slot 8.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (com.gardavan.hifun.databinding.UserTagBinding) bindings[4]
            , (com.gardavan.hifun.databinding.TagItemGodReplyBinding) bindings[8]
            , (com.gardavan.hifun.report.view.HomeTagLinearLayout) bindings[1]
            , (com.gardavan.hifun.databinding.TagItemFooterBinding) bindings[7]
            , (com.gardavan.hifun.databinding.NewTagItemVideoContentBinding) bindings[5]
            );
        // These views were already found by mapBindings, so their marker tags are cleared.
        this.titleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (com.gardavan.hifun.databinding.TagItemTagBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.tagLayout.setTag(null);
        // Keeps this binding on the root so a later bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        // Runs last, after every field is assigned, because it replaces the all-ones start value
        // with just bit 0x200 and schedules the first pass, which reads those fields.
        invalidateAll();
    }

    /**
     * Bit 0x200 is part of every mask in executeBindings, so the next pass rebinds everything.
     * Each of the five nested bindings is also invalidated so it redraws fully when
     * executeBindingsOn reaches it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        userItem.invalidateAll();
        videoContent.invalidateAll();
        mboundView6.invalidateAll();
        footerItem.invalidateAll();
        godReplyItem.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any flag set or any nested binding, the video content included,
     * still has work; the checks stop at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userItem.hasPendingBindings()) {
            return true;
        }
        if (videoContent.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (footerItem.hasPendingBindings()) {
            return true;
        }
        if (godReplyItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps variable ids to setters: 9 is tags, 3 the click handler, 2 the feed item, 5 page data
     * and 6 position. An unknown id returns false without side effects, and a wrong value type for
     * a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setTags((java.util.List<java.lang.String>) variable);
        }
        else if (3 == variableId) {
            setClickHandler((com.gardavan.hifun.ui.base.viewmodel.FeedViewModel) variable);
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

    /**
     * Every setter stores the value, sets its bit under the lock, notifies observers of that
     * property id and requests a rebind. The bits here sit one place higher than in the picture
     * card because the extra nested binding takes bit 0x2.
     */
    @Override
    public void setTags(@Nullable java.util.List<String> Tags) {
        this.mTags = Tags;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.gardavan.hifun.ui.base.viewmodel.FeedViewModel ClickHandler) {
        this.mClickHandler = ClickHandler;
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
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The same owner is handed to each nested binding after the parent.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        userItem.setLifecycleOwner(lifecycleOwner);
        videoContent.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        footerItem.setLifecycleOwner(lifecycleOwner);
        godReplyItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId order is 0 user item, 1 video content, 2 footer and 3 god reply; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserItem((com.gardavan.hifun.databinding.UserTagBinding) object, fieldId);
            case 1 :
                return onChangeVideoContent((com.gardavan.hifun.databinding.NewTagItemVideoContentBinding) object, fieldId);
            case 2 :
                return onChangeFooterItem((com.gardavan.hifun.databinding.TagItemFooterBinding) object, fieldId);
            case 3 :
                return onChangeGodReplyItem((com.gardavan.hifun.databinding.TagItemGodReplyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserItem(com.gardavan.hifun.databinding.UserTagBinding UserItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only fieldId 0 from the video content sets bit 0x2 and returns true, which lets the base
     * class request a rebind; other field ids are ignored.
     */
    private boolean onChangeVideoContent(com.gardavan.hifun.databinding.NewTagItemVideoContentBinding VideoContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFooterItem(com.gardavan.hifun.databinding.TagItemFooterBinding FooterItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeGodReplyItem(com.gardavan.hifun.databinding.TagItemGodReplyBinding GodReplyItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags atomically, so a change that arrives during this pass sets a
        // new bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each bindable value is read once, so the whole pass uses one snapshot even if a setter
        // runs meanwhile.
        java.util.List<java.lang.String> tags = mTags;
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel clickHandler = mClickHandler;
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;
        com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData pageData = mPageData;
        java.lang.Integer position = mPosition;
        java.lang.String feedItemTitle = null;
        int feedItemTitleViewGONEViewVISIBLE = 0;
        com.gardavan.hifun.model.GodReply feedItemGodReply = null;
        java.util.List<com.gardavan.hifun.model.TagData> feedItemTagInfos = null;
        boolean androidText = false;
        int positionInt = 0;

        // Mask 0x250 means feed item, tags or invalidate-all. For example, a lone setTags gives
        // 0x10: 0x10 & 0x250 is nonzero, so the title is read for colouring, but 0x10 & 0x240 is
        // zero, so text, visibility and the nested item values stay as they were.
        if ((dirtyFlags & 0x250L) != 0) {



                // With no feed item the title stays null, which hides the title view below.
                if (feedItem != null) {
                    // read feedItem.title
                    feedItemTitle = feedItem.title;
                }
                // Visibility is recomputed only for a feed-item change or a full rebind: a null or
                // empty title gives View.GONE, and any other title gives View.VISIBLE.
                if ((dirtyFlags & 0x240L) != 0) {


                    // read TextUtils.isEmpty(feedItem.title)
                    androidText = android.text.TextUtils.isEmpty(feedItemTitle);
                    if((dirtyFlags & 0x240L) != 0) {
                        if(androidText) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read TextUtils.isEmpty(feedItem.title) ? View.GONE : View.VISIBLE
                        feedItemTitleViewGONEViewVISIBLE = ((androidText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                if ((dirtyFlags & 0x240L) != 0) {

                        // A null feed item leaves the god reply and tag list null, and they are
                        // passed on as null.
                        if (feedItem != null) {
                            // read feedItem.godReply
                            feedItemGodReply = feedItem.godReply;
                            // read feedItem.tagInfos
                            feedItemTagInfos = feedItem.tagInfos;
                        }
                }
        }
        // Mask 0x300 means position or invalidate-all. For example, a lone setPosition gives
        // 0x100, which passes here, while 0x100 & 0x250 is zero, so the title is not touched; a
        // null position becomes 0.
        if ((dirtyFlags & 0x300L) != 0) {



                if (position != null) {
                    // read position
                    positionInt = position;
                }
        }
        // The title text is written before the search-colouring block, so the colouring applies to
        // this pass's text. The video content receives the same feed item as the other nested
        // bindings.
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, feedItemTitle);
            this.titleView.setVisibility(feedItemTitleViewGONEViewVISIBLE);
            this.userItem.setItem(feedItem);
            this.godReplyItem.setReply(feedItemGodReply);
            this.mboundView6.setTags(feedItemTagInfos);
            com.gardavan.hifun.util.DataBindingAdapters.setReportData(this.tagLayout, feedItem);
            this.footerItem.setItem(feedItem);
            this.videoContent.setFeedItem(feedItem);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setSearchPartColor(this.titleView, feedItemTitle, tags);
        }
        // The click handler, possibly null, goes to every nested binding that accepts one,
        // including the video content's callback.
        if ((dirtyFlags & 0x220L) != 0) {

            this.userItem.setPresenter(clickHandler);
            this.godReplyItem.setHandler(clickHandler);
            this.mboundView6.setHandler(clickHandler);
            this.footerItem.setHandler(clickHandler);
            this.videoContent.setCallback(clickHandler);
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {

            this.tagLayout.setOnClickListener(mCallback1);
        }
        // Page data and position reach the tag row under separate bits, so changing one does not
        // resend the other.
        if ((dirtyFlags & 0x280L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPageData(this.tagLayout, pageData);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.gardavan.hifun.util.DataBindingAdapters.setReportPosition(this.tagLayout, positionInt);
        }
        // The nested bindings run last, so everything pushed above is drawn in this same pass.
        executeBindingsOn(userItem);
        executeBindingsOn(videoContent);
        executeBindingsOn(mboundView6);
        executeBindingsOn(footerItem);
        executeBindingsOn(godReplyItem);
    }

    /**
     * Ignores the position and view arguments. It reads the current feed item and, only when a
     * click handler is set, calls openArticleDetail with it, even if that item is null.
     */
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // feedItem
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;
        // clickHandler
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        // clickHandler.openArticleDetail(feedItem)
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.openArticleDetail(feedItem);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userItem
        flag 1 (0x2L): videoContent
        flag 2 (0x4L): footerItem
        flag 3 (0x8L): godReplyItem
        flag 4 (0x10L): tags
        flag 5 (0x20L): clickHandler
        flag 6 (0x40L): feedItem
        flag 7 (0x80L): pageData
        flag 8 (0x100L): position
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
