/*
 * Adapter for FeedItem rows backed by FeedViewModel; getLayoutId ignores its position, so every
 * row inflates recommend_article_item.
 */
package com.gardavan.hifun.ui.home.recommend;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

public class RecommendArticleAdapter extends BaseRecyclerAdapter<FeedItem, FeedViewModel> {
    public RecommendArticleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.recommend_article_item;
    }
}
