/*
 * Binds paged past-challenge items through BasePagedAdapter, always with the challenge_past_item
 * layout and the single view type 0, so the proto argument is ignored.
 */
package com.gardavan.hifun.ui.challenge.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public class PastChallengeAdapter extends BasePagedAdapter<ChallengeData, ChallengeDetailViewModel> {

    public PastChallengeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int proto) {
        return R.layout.challenge_past_item;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
