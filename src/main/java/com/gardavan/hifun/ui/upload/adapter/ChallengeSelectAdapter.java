/*
 * Lists ChallengeData items through the shared recycler base adapter with a
 * ChallengeDetailViewModel, inflating challenge_select_item for each one; getItemViewType returns
 * 0 for every position, so all rows share that layout.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public class ChallengeSelectAdapter extends BaseRecyclerAdapter<ChallengeData, ChallengeDetailViewModel> {
    public ChallengeSelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.challenge_select_item;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
