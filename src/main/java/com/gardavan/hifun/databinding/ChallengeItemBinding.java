/*
 * Binds one challenge row: it shows the topic title and formats the rank and disparity into the
 * challenge_rank and challenge_distance strings. Taps on the title go to the view model's
 * openChallenge. Setting either variable sets a dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and rewrites the three texts when new data or a
 * full rebind is flagged. Nothing observable is registered, so the texts change only through
 * setChallengeData or invalidateAll.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class ChallengeItemBinding extends DetailChallengeItemBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvRank;
    @NonNull
    private final TextView tvDistance;
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bits: 0x1 viewModel, 0x2 challengeData, 0x4 full rebind. The value is -1 until the
     * constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ChallengeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views, indices 0 to 3, with index 0 being the root layout handed to the base
        // class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChallengeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is ever registered, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
        );
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvRank = (TextView) bindings[2];
        this.tvRank.setTag(null);
        this.tvDistance = (TextView) bindings[3];
        this.tvDistance.setTag(null);
        this.challengeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks of executeBindings, so a full pass sets the listener and all
            // three texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        // Id 3 maps to viewModel and id 2 to challengeData; any other id returns false.
        if (3 == variableId) {
            setViewModel((DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setChallengeData((ChallengeData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No mask in executeBindings tests 0x1 alone, as the view model is read only on a
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setChallengeData(@Nullable ChallengeData challengeData) {
        this.challengeData = challengeData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel viewModel = this.viewModel;
        ChallengeData challengeData = this.challengeData;
        int challengeDataRank = 0;
        String challengeDataTopicTitle = null;
        int challengeDataDisparity = 0;
        String rankStrChallengeRankChallengeDataRank = null;
        String rankStrChallengeDistanceChallengeDataDisparity = null;

        // 0x6 means new data or a full rebind. With null data the rank and disparity stay 0 and
        // the title stays null, so both strings are still formatted with 0 and the title text is
        // set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (challengeData != null) {
                // read challengeData.rank
                challengeDataRank = challengeData.rank;
                // read challengeData.topicTitle
                challengeDataTopicTitle = challengeData.topicTitle;
                // read challengeData.disparity
                challengeDataDisparity = challengeData.disparity;
            }

            // The int is the only format argument, so the resource string decides how the rank
            // appears. String.format here uses the default locale.
            rankStrChallengeRankChallengeDataRank = String.format(
                    this.tvRank.getResources().getString(R.string.challenge_rank),
                    challengeDataRank);
            rankStrChallengeDistanceChallengeDataDisparity =
                    String.format(this.tvDistance.getResources()
                                                 .getString(R.string.challenge_distance),
                            challengeDataDisparity);
        }
        // The listener is attached only on a full rebind, since the same object serves for the
        // binding's lifetime.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvTitle.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, challengeDataTopicTitle);
            TextViewBindingAdapter.setText(this.tvRank, rankStrChallengeRankChallengeDataRank);
            TextViewBindingAdapter.setText(this.tvDistance, rankStrChallengeDistanceChallengeDataDisparity);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // challengeData
        ChallengeData challengeData = this.challengeData;
        // viewModel
        DetailViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // A tap before a view model is set does nothing, and challengeData is passed even when it
        // is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.openChallenge(challengeData);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for change callbacks, so no field change can arrive.
        return false;
    }
}
