/*
 * Concrete binding for a challenge feed item that shows one rounded cover image and a like count.
 * The like count is an ObservableInt registered as local field 0, so a change to it raises dirty
 * bit 0x1 through onFieldChange without the FeedItem being set again. executeBindings takes and
 * clears the flags, then reads feedItem.count.likeCount and feedItem.summary. It takes the cover
 * from the first video when videoCount is above 0, and otherwise from the first picture. The
 * handler setter only stores its value.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

import java.util.List;

public class ChallengeDetailItemBindingImpl extends ChallengeDetailItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final ImageView mboundView1;

  @NonNull
  private final TextView mboundView2;

  // 0x1: likeCount, 0x4: feedItem, 0x8: invalidate all; 0x10/0x20 select picture or video cover
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ChallengeDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the image and the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ChallengeDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, the like count, which executeBindings registers as local field 0.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8 selects both the image block and the like-count block.
        mDirtyFlags = 0x8L;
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
    // Id 3 is the handler and id 2 the feed item; other ids return false.
    if (3 == variableId) {
      setChallengeHandler((ChallengeDetailViewModel) variable);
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
  public void setChallengeHandler(@Nullable ChallengeDetailViewModel ChallengeHandler) {
    // No dirty bit is set, so a handler change does not redraw.
    this.mChallengeHandler = ChallengeHandler;
  }

  @Override
  public void setFeedItem(@Nullable FeedItem FeedItem) {
    this.feedItem = FeedItem;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Notifies listeners of property 2 before scheduling executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is whatever ObservableInt the last pass registered; there are no other ids.
    switch (localFieldId) {
      case 0 :
        return onChangeFeedItemCountLikeCount((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFeedItemCountLikeCount(ObservableInt feedItemCountLikeCount, int fieldId) {
    // A plain set() on the ObservableInt reports fieldId 0, which marks the like count dirty and
    // returns true so a rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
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
    ObservableInt feedItemCountLikeCount = null;
    FeedItem feedItem = this.feedItem;
    java.lang.String feedItemSummaryVideoListCover = null;
    int feedItemSummaryVideoCount = 0;
    boolean feedItemSummaryVideoCountInt0 = false;
    List<java.lang.String> feedItemSummaryPicList = null;
    SummaryInfo feedItemSummary = null;
    List<VideoInfo> feedItemSummaryVideoList = null;
    VideoInfo feedItemSummaryVideoList0 = null;
    OperationCount feedItemCount = null;
    java.lang.String feedItemSummaryPicListSummaryInfo0 = null;

    // 0xd is likeCount 0x1, feedItem 0x4 and invalidate 0x8. Example: only the like count changed
    // gives 0x1, so the count is re-read, but 0x1 & 0xc is 0 and the image is left alone.
    if ((dirtyFlags & 0xdL) != 0) {

        if (feedItem != null) {
          // read feedItem.count
          feedItemCount = feedItem.count;
        }
        if (feedItemCount != null) {
          // read feedItem.count.likeCount
          feedItemCountLikeCount = feedItemCount.likeCount;
        }
        // Moves the listener to the current ObservableInt, or drops it when null, so a replaced
        // feed item stops reporting the old count.
        updateRegistration(0, feedItemCountLikeCount);
        if (feedItemCountLikeCount != null) {
          // read feedItem.count.likeCount.get()
          feedItemCountLikeCount.get();
        }

      // 0xc is feedItem 0x4 plus invalidate 0x8; a like-count-only change skips the image.
      if((dirtyFlags & 0xcL) != 0) {
        if (feedItem != null) {
          // read feedItem.summary
          feedItemSummary = feedItem.summary;
        }
        if (feedItemSummary != null) {
          // read feedItem.summary.videoCount
          feedItemSummaryVideoCount = feedItemSummary.videoCount;
        }

        // read feedItem.summary.videoCount > 0
        feedItemSummaryVideoCountInt0 = (feedItemSummaryVideoCount) > (0);
        // These bits go only into the local copy and choose which cover branch runs. Example:
        // videoCount 3 sets 0x20, while videoCount 0 or a null summary sets 0x10.
        if(feedItemSummaryVideoCountInt0) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
    }
    // Picture branch, taken when there are no videos.
    if ((dirtyFlags & 0x10L) != 0) {

        if (feedItemSummary != null) {
          // read feedItem.summary.picList
          feedItemSummaryPicList = feedItemSummary.picList;
        }
        // An empty picList leaves the picture null, because get(0) on an empty list throws.
        if (feedItemSummaryPicList != null && !feedItemSummaryPicList.isEmpty()) {
          // read feedItem.summary.picList.get(0)
          feedItemSummaryPicListSummaryInfo0 = feedItemSummaryPicList.get(0);
        }
    }
    // Video branch, taken only when videoCount is above 0.
    if ((dirtyFlags & 0x20L) != 0) {

        if (feedItemSummary != null) {
          // read feedItem.summary.videoList
          feedItemSummaryVideoList = feedItemSummary.videoList;
        }
        if (feedItemSummaryVideoList != null) {
          // read feedItem.summary.videoList.get(0)
          feedItemSummaryVideoList0 = feedItemSummaryVideoList.get(0);
        }
        if (feedItemSummaryVideoList0 != null) {
          // read feedItem.summary.videoList.get(0).cover
          feedItemSummaryVideoListCover = feedItemSummaryVideoList0.cover;
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // The chosen URL matches the branch above. The dimension view_dimen_342 is read as float
        // pixels and truncated to int, and the second Integer is passed as null.
        DataBindingAdapters.setImageUrlCorner(this.mboundView1, feedItemSummaryVideoCountInt0 ? feedItemSummaryVideoListCover : feedItemSummaryPicListSummaryInfo0, Integer.valueOf((int) this.mboundView1.getResources().getDimension(R.dimen.view_dimen_342)), (Integer) null);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // The ObservableInt itself is passed, and it is null when the feed item or its count is
        // missing.
        DataBindingAdapters.setLikeCount(this.mboundView2, feedItemCountLikeCount);
    }
  }
}
