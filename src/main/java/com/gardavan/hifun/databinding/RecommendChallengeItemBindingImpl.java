/*
 * Binds a recommended challenge card: the topic banner image and the topic title come from
 * ChallengeData, and card clicks open the challenge through the FeedViewModel. The setters set
 * dirty bit 0x1 (callback) or 0x2 (challenge), notify observers and request a rebind.
 * executeBindings consumes the bits: it refreshes banner and title under mask 0x6 and attaches the
 * click listener only under the invalidate-all bit 0x4. onItemClick reads the fields at click
 * time.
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
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public class RecommendChallengeItemBindingImpl extends RecommendChallengeItemBinding implements com.gardavan.hifun.f.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id map: the four tagged views fill slots 0 to 3, which the constructor casts to the
        // root, card, banner image and title views.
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

    public RecommendChallengeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecommendChallengeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Variable id 3 is the callback and 2 the challenge; other ids return false.
        if (3 == variableId) {
            setCallback((FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setChallenge((ChallengeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable FeedViewModel Callback) {
        this.mCallback = Callback;
        // Bit 0x1 falls outside the 0x6 and 0x4 masks, so a callback change alone updates no view;
        // the callback is read only on click.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setChallenge(@Nullable ChallengeData Challenge) {
        this.mChallenge = Challenge;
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
            // Flags are copied and cleared under the lock, so changes made during binding are kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel callback = mCallback;
        com.gardavan.hifun.model.ChallengeData challenge = mChallenge;

        java.lang.String challengeTopicTitle = null;
        java.lang.String challengeTopicBanner = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // A null challenge leaves banner and title null, and those nulls are passed on to
                // the image and text adapters.
                if (challenge != null) {
                    // read challenge.topicTitle
                    challengeTopicTitle = challenge.topicTitle;
                    // read challenge.topicBanner
                    challengeTopicBanner = challenge.topicBanner;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The dimension is read in pixels as a float and truncated to int.
            com.gardavan.hifun.util.DataBindingAdapters.setImageUrlCorner(this.mboundView2, challengeTopicBanner, (int) this.mboundView2.getResources().getDimension(R.dimen.view_dimen_450), null);
            TextViewBindingAdapter.setText(this.mboundView3, challengeTopicTitle);
        }
    }
    // callback implementation for click
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Read at click time, so the latest challenge and callback are used even without a rebind.
        com.gardavan.hifun.model.ChallengeData challenge = mChallenge;
        com.gardavan.hifun.ui.base.viewmodel.FeedViewModel callback = mCallback;
        // callback != null
        boolean CallbackNotNull7 = false;



        CallbackNotNull7 = (callback) != (null);
        // Nothing happens without a callback; a null challenge is still passed to
        // openChallengeDetail.
        if (CallbackNotNull7) {


            callback.openChallengeDetail(challenge);
        }
    }
}
