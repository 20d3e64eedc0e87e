/*
 * Binds a challenge detail screen. It fills the topic title, banner, time range and description,
 * plus the like, reply and browse counts, from a ChallengeDetailData into the views found in the
 * inflated layout. setChallengeDetail, invalidateAll and the three observed ObservableInt counters
 * set bits in mDirtyFlags. executeBindings takes and clears that mask under the object's lock,
 * then refreshes only the views whose bits are set. The count listeners are re-registered on each
 * pass that touches them, so replacing the counter object moves the listeners to its new
 * ObservableInts.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.view.FoldTextView;

public class ChallengeDetailBinding2 extends ChallengeDetailBinding {

    /**
     * No included layouts feed a binding here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 17 of the bindings array; slots 0 to 7 are not listed and are
     * located by mapBindings from the layout's binding tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView browseCountView;
    @NonNull
    private final TextView replyCountView;
    @NonNull
    private final TextView likeCountView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final FoldTextView descriptionView;
    /**
     * Stale-input mask: 0x1 like count, 0x2 reply count, 0x4 browse count, 0x10 challenge detail,
     * 0x20 everything. It starts as -1 but the constructor's invalidateAll resets it to 0x20;
     * every read and write holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_toolbar, 8);
        sViewsWithIds.put(R.id.content_ll, 9);
        sViewsWithIds.put(R.id.ll_move, 10);
        sViewsWithIds.put(R.id.ll_detail, 11);
        sViewsWithIds.put(R.id.ll_content_real, 12);
        sViewsWithIds.put(R.id.content_tl, 13);
        sViewsWithIds.put(R.id.content_vp, 14);
        sViewsWithIds.put(R.id.btn_challenge, 15);
        sViewsWithIds.put(R.id.publish_view, 16);
        sViewsWithIds.put(R.id.loadingRetry, 17);
    }

    public ChallengeDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 18 slots, one for each view index 0 to 17 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ChallengeDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields: the like, reply and browse
        // ObservableInts, registered as ids 0, 1 and 2 in executeBindings. The ViewStub in slot 16
        // is wrapped in a ViewStubProxy so its layout is inflated only when needed.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[15]
                , (com.gardavan.hifun.ui.view.ElasticHeadScrollView) bindings[9]
                , (com.gardavan.hifun.ui.widget.ViewPagerScrollTabBar) bindings[13]
                , (androidx.viewpager.widget.ViewPager) bindings[14]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (com.gardavan.hifun.ui.widget.LoadingAndRetryLayout) bindings[17]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[16])
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.browseCountView = (android.widget.TextView) bindings[3];
        this.browseCountView.setTag(null);
        this.replyCountView = (android.widget.TextView) bindings[4];
        this.replyCountView.setTag(null);
        this.likeCountView = (android.widget.TextView) bindings[5];
        this.likeCountView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[6];
        this.timeView.setTag(null);
        this.descriptionView = (com.gardavan.hifun.ui.view.FoldTextView) bindings[7];
        this.descriptionView.setTag(null);
        // Ties a binding created when the footer stub inflates to this one; executeBindings then
        // runs that binding too.
        this.includedFooter.setContainingBinding(this);
        this.titleView.setTag(null);
        // Tags the root view with this binding so a lookup from the view returns this instance.
        setRootTag(root);
        // Sets 0x20 and schedules a pass, so the first pass fills every view even before a detail
        // is set.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions. This will schedule a new pass on the
     * next animation frame.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x20 is in every mask tested in executeBindings, so any
            // smaller pending bits are already covered.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * @return true if {@link #invalidateAll()} has been called since the last
     * call to {@link #executePendingBindings()} or if {@link #invalidateAll()}
     * has never been called.  If this returns true, {@link #executePendingBindings()}
     * will likely resolve the binding to the current state.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 2 select presenter and challenge detail; any other id returns false so the
        // caller knows this layout has no such variable.
        if (3 == variableId) {
            setPresenter((ChallengeDetailViewModel) variable);
        } else if (2 == variableId) {
            setChallengeDetail((ChallengeDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ChallengeDetailViewModel Presenter) {
        // Only stores the presenter: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mPresenter = Presenter;
    }

    @Override
    public void setChallengeDetail(@Nullable ChallengeDetailData ChallengeDetail) {
        // Stored before the flag is set so the scheduled pass reads the new value.
        this.mChallengeDetail = ChallengeDetail;
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so a new detail refreshes the counts
            // and the topic views alike.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that property id 2, the id setVariable maps to the
        // detail, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 like, 1 reply, 2 browse. A true
        // result makes the base class request a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLikeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeReplyCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeBrowseCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLikeCount(androidx.databinding.ObservableInt LikeCount, int fieldId) {
        // ObservableInt reports a change of its value with field id 0; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReplyCount(androidx.databinding.ObservableInt ReplyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBrowseCount(androidx.databinding.ObservableInt BrowseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String challengeDetailCounterLikeCountGetString = null;
        java.lang.String challengeDetailCounterReplyCountGetString = null;
        java.lang.String challengeDetailCounterBrowseCountGetString = null;
        com.gardavan.hifun.model.ChallengeDetailData challengeDetail = this.mChallengeDetail;
        com.gardavan.hifun.model.OperationCount challengeDetailCounter = null;
        com.gardavan.hifun.model.ChallengeData challengeDetailTopicInfo = null;
        java.lang.String challengeDetailTopicInfoTopicTitle = null;
        long challengeDetailTopicInfoEndTime = 0;
        java.lang.String challengeDetailTopicInfoTopicBanner = null;
        long challengeDetailTopicInfoStartTime = 0;
        androidx.databinding.ObservableInt challengeDetailCounterLikeCount = null;
        androidx.databinding.ObservableInt challengeDetailCounterReplyCount = null;
        androidx.databinding.ObservableInt challengeDetailCounterBrowseCount = null;
        int challengeDetailCounterBrowseCountGet = 0;
        int challengeDetailCounterReplyCountGet = 0;
        int challengeDetailCounterLikeCountGet = 0;

        // 0x37 covers every bit in use, so the counter is read whenever anything is dirty.
        // Example: only the like count changed, flags 0x1; 0x1 & 0x31 is non-zero but 0x1 & 0x32,
        // 0x34 and 0x30 are zero, so only likeCountView is rewritten.
        if ((dirtyFlags & 0x37) != 0) {
            if (challengeDetail != null) {
                // With a null detail the counter stays null, and each count below falls back to 0.
                challengeDetailCounter = challengeDetail.counter;
            }
            if ((dirtyFlags & 0x31) != 0) {
                if (challengeDetailCounter != null) {
                    challengeDetailCounterLikeCount = challengeDetailCounter.likeCount;
                }
                // Called even with null so the listener on a previous counter's ObservableInt is
                // dropped and that old counter no longer triggers rebinds.
                updateRegistration(0, challengeDetailCounterLikeCount);
                if (challengeDetailCounterLikeCount != null) {
                    challengeDetailCounterLikeCountGet = challengeDetailCounterLikeCount.get();
                }
                // A missing counter or ObservableInt gives the text "0", not an empty view.
                challengeDetailCounterLikeCountGetString = java.lang.String.valueOf(challengeDetailCounterLikeCountGet);
            }
            if ((dirtyFlags & 0x32) != 0) {
                if (challengeDetailCounter != null) {
                    challengeDetailCounterReplyCount = challengeDetailCounter.replyCount;
                }
                updateRegistration(1, challengeDetailCounterReplyCount);
                if (challengeDetailCounterReplyCount != null) {
                    challengeDetailCounterReplyCountGet = challengeDetailCounterReplyCount.get();
                }
                challengeDetailCounterReplyCountGetString = java.lang.String.valueOf(challengeDetailCounterReplyCountGet);
            }
            if ((dirtyFlags & 0x34) != 0) {
                if (challengeDetailCounter != null) {
                    challengeDetailCounterBrowseCount = challengeDetailCounter.browseCount;
                }
                updateRegistration(2, challengeDetailCounterBrowseCount);
                if (challengeDetailCounterBrowseCount != null) {
                    challengeDetailCounterBrowseCountGet = challengeDetailCounterBrowseCount.get();
                }
                challengeDetailCounterBrowseCountGetString = java.lang.String.valueOf(challengeDetailCounterBrowseCountGet);
            }
            // Topic info is not observable, so it is reread only on a new detail (0x10) or full
            // invalidation (0x20); count changes leave the topic views untouched.
            if ((dirtyFlags & 0x30) != 0) {
                if (challengeDetail != null) {
                    challengeDetailTopicInfo = challengeDetail.topicInfo;
                }
                // With no topic info, title and banner stay null and both times stay 0, and these
                // values are passed on to the adapters as they are.
                if (challengeDetailTopicInfo != null) {
                    challengeDetailTopicInfoTopicTitle = challengeDetailTopicInfo.topicTitle;
                    challengeDetailTopicInfoEndTime = challengeDetailTopicInfo.endTime;
                    challengeDetailTopicInfoTopicBanner = challengeDetailTopicInfo.topicBanner;
                    challengeDetailTopicInfoStartTime = challengeDetailTopicInfo.startTime;
                }
            }
        }
        if ((0x30 & dirtyFlags) != 0) {
            com.gardavan.hifun.util.DataBindingAdapters.setImageUrlCorner(this.imageView, challengeDetailTopicInfoTopicBanner, (java.lang.Integer)null, (java.lang.Integer)null);
            com.gardavan.hifun.util.DataBindingAdapters.setChallengeTime(this.timeView, challengeDetailTopicInfoStartTime, challengeDetailTopicInfoEndTime);
            // setFoldText receives the whole topic object, possibly null, rather than a single
            // field.
            com.gardavan.hifun.util.DataBindingAdapters.setFoldText(this.descriptionView, challengeDetailTopicInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, challengeDetailTopicInfoTopicTitle);
        }
        if ((0x34 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.browseCountView, challengeDetailCounterBrowseCountGetString);
        }
        if ((0x32 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyCountView, challengeDetailCounterReplyCountGetString);
        }
        if ((0x31 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, challengeDetailCounterLikeCountGetString);
        }
        // The footer binding exists only after the stub has been inflated; until then there is
        // nothing to run.
        if (this.includedFooter.getBinding() != null) {
            executeBindingsOn(this.includedFooter.getBinding());
        }
    }
}
