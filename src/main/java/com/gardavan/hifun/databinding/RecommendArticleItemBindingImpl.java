/*
 * Binds a recommended article card: a picture and the feed item's title are shown, and card clicks
 * go to the FeedViewModel. The setters set dirty bit 0x1 (callback) or 0x2 (feed item), notify
 * observers and request a rebind. executeBindings consumes the bits and, under mask 0x6, picks the
 * image URL from the first video cover or the first picture. The click listener is attached only
 * under the invalidate-all bit 0x4. onItemClick reads the fields at click time, so a callback
 * change needs no view update.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.List;

public class RecommendArticleItemBindingImpl extends RecommendArticleItemBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are found by id; mapBindings fills four slots from binding tags, and the
        // constructor casts them to the root, card, image and title views.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final CardView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public RecommendArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Built with this binding as the item-click listener and the id 1, after the views are
        // assigned and before invalidateAll schedules the first pass.
        mCallback1 = new com.gardavan.hifun.f.click.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCallback((FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setFeedItem((FeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable FeedViewModel Callback) {
        this.mCallback = Callback;
        // Bit 0x1 lies outside the 0x6 and 0x4 masks in executeBindings, so a callback change
        // alone updates no view.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFeedItem(@Nullable FeedItem FeedItem) {
        this.mFeedItem = FeedItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so bits set during this pass wait for
            // the next one; 0x8 and 0x10 exist only in the local copy.
            mDirtyFlags = 0;
        }
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel callback = mCallback;
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;

        java.lang.String feedItemSummaryPicListOffset0 = null;
        java.lang.String feedItemSummaryVideoListOffset0Cover = null;
        java.lang.String feedItemTitle = null;
        java.lang.String imageUrl = null;
        SummaryInfo feedItemSummary = null;
        int feedItemSummaryVideoCountInt = 0;

        // Runs when the item changed or everything is invalid. A null item leaves title and
        // summary null, so the count is 0 and the picture branch is taken.
        if ((dirtyFlags & 0x6L) != 0) {
                if (feedItem != null) {
                    // read feedItem.title
                    feedItemTitle = feedItem.title;
                    // read feedItem.summary
                    feedItemSummary = feedItem.summary;
                }

                // read feedItem.summary.videoCount > 0 ? 1 : 0
                feedItemSummaryVideoCountInt = (((feedItemSummary != null) ? (feedItemSummary.videoCount) : (0)) > 0) ? (1) : (0);
                // 0x10: the first video's cover is shown, 0x8: the first picture is shown
                if(feedItemSummaryVideoCountInt != 0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }
        // Picture branch: a null summary, a null list or an empty list leaves the URL null; for
        // picList ["a.jpg", "b.jpg"] it takes "a.jpg".
        if ((dirtyFlags & 0x8L) != 0) {
            List<String> feedItemSummaryPicList = null;
            if (feedItemSummary != null) {
                // read feedItem.summary.picList
                feedItemSummaryPicList = feedItemSummary.picList;
            }
            if (feedItemSummaryPicList != null && !feedItemSummaryPicList.isEmpty()) {
                // read feedItem.summary.picList.get(0)
                feedItemSummaryPicListOffset0 = feedItemSummaryPicList.get(0);
            }
        }
        // Video branch: for videoCount 2 it takes the cover of the first VideoInfo, or null if the
        // summary, the list or that entry is null.
        if ((dirtyFlags & 0x10L) != 0) {
            List<VideoInfo> feedItemSummaryVideoList = null;
            if (feedItemSummary != null) {
                // read feedItem.summary.videoList
                feedItemSummaryVideoList = feedItemSummary.videoList;
            }
            VideoInfo feedItemSummaryVideoListOffset0 = null;
            if (feedItemSummaryVideoList != null) {
                feedItemSummaryVideoListOffset0 = feedItemSummaryVideoList.get(0);
            }
            if (feedItemSummaryVideoListOffset0 != null) {
                // read feedItem.summary.videoList.get(0).cover
                feedItemSummaryVideoListOffset0Cover = feedItemSummaryVideoListOffset0.cover;
            }
        }
        // The same count test chose the branch above, so the candidate picked here is always the
        // one just computed.
        if ((dirtyFlags & 0x6L) != 0) {
            // read feedItem.summary.videoCount > 0 ? feedItem.summary.videoList.get(0).cover : feedItem.summary.picList.get(0)
            imageUrl = ((feedItemSummaryVideoCountInt != 0) ? (feedItemSummaryVideoListOffset0Cover) : (feedItemSummaryPicListOffset0));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // getDimension gives pixels as a float, truncated to int here; null URL or title
            // values are passed through as they are.
            com.gardavan.hifun.util.DataBindingAdapters.setImageUrlCorner(this.mboundView2, imageUrl, (int) this.mboundView2.getResources().getDimension(R.dimen.view_dimen_342), null);
            TextViewBindingAdapter.setText(this.mboundView3, feedItemTitle);
        }
    }
    // callback implementation for click
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Read at click time, so the latest item and callback are used even if no rebind has run
        // since they were set.
        com.gardavan.hifun.model.FeedItem feedItem = mFeedItem;
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel callback = mCallback;
        // callback != null
        boolean CallbackNotNull7 = false;



        CallbackNotNull7 = (callback) != (null);
        // A click with no callback does nothing; a null feed item is still passed to
        // openArticleDetail.
        if (CallbackNotNull7) {


            callback.openArticleDetail(feedItem);
        }
    }
}
