/*
 * Concrete binding for the video feed card. It maps the tag_feed_video hierarchy into fields,
 * keeps a bit mask of changed inputs, and in executeBindings pushes only the affected values into
 * the title, the report container and five nested bindings. Setters and child change callbacks
 * only set bits and request a rebind; executeBindings takes and clears the mask under the object
 * lock, derives title visibility, then runs each child's pending bindings. invalidateAll sets the
 * full-rebind bit, which every block tests, and the constructor calls it so the first pass binds
 * everything. A click on the tag container reaches onItemClick, which passes the current feed item
 * to the handler.
 */
package com.gardavan.hifun.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.GodReply;
import com.gardavan.hifun.report.view.HomeTagLinearLayout;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;

public class FeedVideoBindingImpl extends FeedVideoBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: 0 root, 1 tag container, 2 title, 3 picture body, 4 user row, 5 video
        // content, 6 tag row, 7 footer, 8 godReply row. Each setIncludes call gives the parent
        // slot and the slots its included layouts fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[]{"tag_item_user", "tag_item_video_content", "tag_item_god_reply"}
                , new int[]{4, 5, 8}
                , new int[]{R.layout.tag_item_user, R.layout.tag_item_video_content, R.layout.tag_item_god_reply});
        sIncludes.setIncludes(3
                , new String[]{"tag_item_tag", "tag_item_footer"}
                , new int[]{6, 7}
                , new int[]{R.layout.tag_item_tag, R.layout.tag_item_footer});
        // No views are looked up by id, so all nine slots come from tags and includes.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout picBody;
    /**
     * The tag row binding lives only here and is not among the observed fields in onFieldChange,
     * yet it is contained, invalidated and executed with the others.
     */
    @Nullable
    private final TagItemTagBinding tagItem;
    // listeners
    @Nullable
    private final View.OnClickListener tagLayoutClickListener;
    // 0x1-0x8: included bindings, 0x10-0x100: variables, 0x200: rebind everything
    private long mDirtyFlags = -1L;

    public FeedVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-slot array in one walk of root; the private constructor then
        // casts each slot to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FeedVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (TextView) bindings[2]
                , (UserTagBinding) bindings[4]
                , (TagItemGodReplyBinding) bindings[8]
                , (HomeTagLinearLayout) bindings[1]
                , (TagItemFooterBinding) bindings[7]
                , (TagItemVideoContentBinding) bindings[5]
        );
        // init view fields
        this.titleView.setTag(null);
        // Tags are cleared on each mapped view after mapping has located it; setRootTag then links
        // root to this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picBody = (RelativeLayout) bindings[3];
        this.picBody.setTag(null);
        this.tagItem = (TagItemTagBinding) bindings[6];
        setContainedBinding(tagItem);
        this.tagLayout.setTag(null);
        setRootTag(root);
        // Built once with this binding as its callback, so tag container clicks come back to
        // onItemClick.
        tagLayoutClickListener = new PositionClickListener(this, 1);
        // init view bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces all pending bits with the full-rebind bit 0x200, which every
            // mask in executeBindings includes.
            mDirtyFlags = 0x200L;
        }
        // Children are invalidated too, so their bindings rerun when executeBindingsOn reaches
        // them.
        this.userItem.invalidateAll();
        this.videoContentItem.invalidateAll();
        this.tagItem.invalidateAll();
        this.footerItem.invalidateAll();
        this.godReplyItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This card's own bits are checked first, and the five children are asked only if
            // nothing is pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userItem.hasPendingBindings()) {
            return true;
        }
        if (videoContentItem.hasPendingBindings()) {
            return true;
        }
        if (tagItem.hasPendingBindings()) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged. Unknown ids return
        // false, and a value of the wrong type fails at the cast.
        if (9 == variableId) {
            setTagNames((List<String>) variable);
        } else if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        } else if (2 == variableId) {
            setFeedItem((FeedItem) variable);
        } else if (5 == variableId) {
            setPageData((PageData) variable);
        } else if (6 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTagNames(@Nullable List<String> TagNames) {
        // Bit 0x10 lies only inside mask 0x250. A new tag list therefore re-reads the title and
        // reruns setSearchPartColor without touching text, visibility or the children.
        this.mTagNames = TagNames;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable FeedViewModel handler) {
        // Bit 0x20 reaches only the 0x220 block, which hands the handler to all five children.
        // onItemClick reads mHandler directly, so clicks see it before any rebind.
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFeedItem(@Nullable FeedItem FeedItem) {
        // Bit 0x40 lies in both 0x240 and 0x250, so a new item resets the title, its visibility,
        // the report data, the item-driven child setters and setSearchPartColor.
        this.mFeedItem = FeedItem;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPageData(@Nullable PageData PageData) {
        // Bit 0x80 reaches only the setReportPageData call.
        this.mPageData = PageData;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        // Bit 0x100 drives safeUnbox and setReportPosition; a null index becomes position 0.
        this.mIndex = Index;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed on so all five children observe with the same lifecycle owner as this card.
        super.setLifecycleOwner(lifecycleOwner);
        userItem.setLifecycleOwner(lifecycleOwner);
        videoContentItem.setLifecycleOwner(lifecycleOwner);
        tagItem.setLifecycleOwner(lifecycleOwner);
        footerItem.setLifecycleOwner(lifecycleOwner);
        godReplyItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order of the observed children: 0 user row, 1 video content,
        // 2 footer, 3 godReply row. Returning false means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserItem((UserTagBinding) object, fieldId);
            case 1 :
                return onChangeVideoContentItem((TagItemVideoContentBinding) object, fieldId);
            case 2 :
                return onChangeFooterItem((TagItemFooterBinding) object, fieldId);
            case 3 :
                return onChangeGodReplyItem((TagItemGodReplyBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserItem(UserTagBinding UserItem, int fieldId) {
        // Only fieldId 0 marks the card dirty; other property ids from the child are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoContentItem(TagItemVideoContentBinding VideoContentItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooterItem(TagItemFooterBinding FooterItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGodReplyItem(TagItemGodReplyBinding GodReplyItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is snapshotted and cleared under the lock, so setters running during this
            // pass set bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int indexValue = 0;
        String feedItemTitle = null;
        // Fields are read once into locals so the pass works from one consistent set of values.
        List<String> tagNames = mTagNames;
        int titleVisibility = 0;
        GodReply feedItemGodReply = null;
        FeedViewModel handler = mHandler;
        FeedItem feedItem = mFeedItem;
        boolean titleEmpty = false;
        PageData pageData = mPageData;
        List<com.gardavan.hifun.model.TagData> feedItemTagInfos = null;
        Integer index = mIndex;

        // 0x250 covers full rebind, feedItem and tagNames, because the title feeds both the text
        // block and setSearchPartColor. For example, a pending mask of only 0x10 enters here but
        // skips the 0x240 blocks.
        if ((dirtyFlags & 0x250L) != 0) {
            if (feedItem != null) {
                // read feedItem.title
                feedItemTitle = feedItem.title;
            }
            if ((dirtyFlags & 0x240L) != 0) {
                // TextUtils.isEmpty is true for null or zero-length text, so a null item or
                // missing title hides the title with View.GONE.
                titleEmpty = TextUtils.isEmpty(feedItemTitle);
                // remember which visibility branch was taken
                if (titleEmpty) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
                titleVisibility = ((titleEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x240L) != 0) {
                // With a null feedItem, godReply and tagInfos stay null and reach the children as
                // null.
                if (feedItem != null) {
                    // read feedItem.godReply
                    feedItemGodReply = feedItem.godReply;
                    // read feedItem.tagInfos
                    feedItemTagInfos = feedItem.tagInfos;
                }
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // safeUnbox turns a null Integer into 0, so mIndex null reports position 0.
            indexValue = ViewDataBinding.safeUnbox(index);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, feedItemTitle);
            this.titleView.setVisibility(titleVisibility);
            this.userItem.setItem(feedItem);
            this.godReplyItem.setReply(feedItemGodReply);
            this.tagItem.setTags(feedItemTagInfos);
            DataBindingAdapters.setReportData(this.tagLayout, feedItem);
            this.footerItem.setItem(feedItem);
            // The video content row gets the whole item, the same as the user and footer rows.
            this.videoContentItem.setFeedItem(feedItem);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            // Runs after setText in the same pass, so when both fire the title text is already
            // current.
            DataBindingAdapters.setSearchPartColor(this.titleView, feedItemTitle, tagNames);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.userItem.setPresenter(handler);
            this.godReplyItem.setHandler(handler);
            this.tagItem.setHandler(handler);
            this.footerItem.setHandler(handler);
            this.videoContentItem.setHandler(handler);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The listener never changes, so attaching it only on a full rebind is enough.
            this.tagLayout.setOnClickListener(this.tagLayoutClickListener);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            DataBindingAdapters.setReportPageData(this.tagLayout, pageData);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            DataBindingAdapters.setReportPosition(this.tagLayout, indexValue);
        }

        // Children run last, so the values handed to them above are applied in this same pass.
        executeBindingsOn(this.userItem);
        executeBindingsOn(this.videoContentItem);
        executeBindingsOn(this.tagItem);
        executeBindingsOn(this.footerItem);
        executeBindingsOn(this.godReplyItem);
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Reads the fields at click time. Without a handler the click does nothing, and a null
        // feedItem is passed on unchanged.
        FeedItem feedItem = mFeedItem;
        FeedViewModel handler = mHandler;
        boolean hasHandler = false;

        if (handler != null) {
            hasHandler = true;
        }
        if (hasHandler) {
            handler.openArticleDetail(feedItem);
        }
    }
}
