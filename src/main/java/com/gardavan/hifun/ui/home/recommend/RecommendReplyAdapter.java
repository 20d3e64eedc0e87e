/*
 * Adapter for ReplyWrapperData rows backed by FeedViewModel; getLayoutId ignores its position, so
 * every row inflates recommend_reply_item.
 */
package com.gardavan.hifun.ui.home.recommend;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.ReplyWrapperData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public class RecommendReplyAdapter extends BaseRecyclerAdapter<ReplyWrapperData, FeedViewModel> {
    public RecommendReplyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.recommend_reply_item;
    }
}
