/*
 * Binds one challenge banner: a card whose image is loaded from the challenge's topicBanner, and
 * whose tap passes the bound challenge to the handler's openChallengeDetail. The setters store the
 * challenge or the handler, set a bit in dirtyFlags and request a rebind. executeBindings later
 * takes those bits and clears them under the lock, then updates only the views that the set bits
 * cover. The click listener is attached once, on the initial bind, and reads the current handler
 * and challenge at tap time, so replacing either one never requires the listener to be reattached.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class ChallengeBannerBindingImpl extends ChallengePastItemBinding implements PositionClickListener.OnItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ImageView bannerImage;
    /**
     * Built once in the constructor with id 1; onItemClick ignores the id because this layout has
     * a single clickable view.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    // bit 0: handler, bit 1: challenge data, bit 2: initial bind
    private long dirtyFlags = -1L;

    /**
     * Finds the layout's three views by their binding tags and puts them into a 3-slot array: 0
     * the root layout, 1 the card, 2 the image. There are no included layouts and no views mapped
     * by id alone.
     */
    public ChallengeBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChallengeBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so nothing is ever registered and onFieldChange has nothing
        // to react to.
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.cardView = (CardView)bindings[1];
        this.cardView.setTag(null);
        this.bannerImage = (ImageView)bindings[2];
        this.bannerImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        // Schedules the first full bind; until that bind runs, hasPendingBindings reports true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags rather than ORing into them, so the -1 start value is replaced by
            // the initial-bind bit alone. The first executeBindings therefore sees 4, which sets
            // the listener and also loads the image (4 & 6 is non-zero).
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 3 and 2 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows this layout has no such variable.
        if (3 == variableId) {
            this.setChallengeHandler((ChallengeDetailViewModel)variable);
        } else {
            if (2 != variableId) {
                return false;
            }

            this.setChallengeData((ChallengeData)variable);
        }

        return true;
    }

    @Override
    public void setChallengeHandler(@Nullable ChallengeDetailViewModel challengeHandler) {
        this.mChallengeHandler = challengeHandler;
        synchronized(this) {
            // executeBindings tests only bits 1 and 2; the handler matters only when a tap arrives
            // and is read then.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setChallengeData(@Nullable ChallengeData challengeData) {
        this.challengeData = challengeData;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ChallengeDetailViewModel challengeHandler = this.mChallengeHandler;
        ChallengeData challengeData = this.challengeData;
        Integer bannerSize = null;
        String topicBanner = null;
        // Mask 6 means the challenge changed or this is the initial bind. Example:
        // setChallengeData on an already bound view leaves flags of 2; 2 & 6 = 2, so the image
        // reloads, while 2 & 4 = 0 leaves the listener alone.
        long challengeDataDirty = 6L & dirtyFlags;
        // A null challenge leaves topicBanner null, and that null is still passed to
        // setImageUrlCorner below.
        if (challengeDataDirty != 0L && challengeData != null) {
            topicBanner = challengeData.topicBanner;
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Done only on the initial bind; the listener object never changes afterwards.
            this.cardView.setOnClickListener(this.clickListener);
        }

        if (challengeDataDirty != 0L) {
            // getDimension returns pixels as a float, and the cast truncates it; for example,
            // 720.5f becomes 720.
            bannerSize = (int)this.bannerImage.getResources().getDimension(R.dimen.view_dimen_480);
            DataBindingAdapters.setImageUrlCorner(this.bannerImage, topicBanner, bannerSize, (Integer) null);
        }

    }

    @Override
    public final void onItemClick(int position, View v) {
        // Both values are read at tap time, so the tap uses whatever the setters last stored. A
        // null challenge is still passed on whenever a handler exists.
        ChallengeData challengeData = this.challengeData;
        ChallengeDetailViewModel challengeHandler = this.mChallengeHandler;
        boolean hasHandler = challengeHandler != null;
        if (hasHandler) {
            challengeHandler.openChallengeDetail(challengeData);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
