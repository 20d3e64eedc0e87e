/*
 * Adapter for ChallengeData rows backed by FeedViewModel; getLayoutId ignores its position, so
 * every row inflates recommend_challenge_item.
 */
package com.gardavan.hifun.ui.home.recommend;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public class RecommendChallengeAdapter extends BaseRecyclerAdapter<ChallengeData, FeedViewModel> {
    public RecommendChallengeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.recommend_challenge_item;
    }
}
