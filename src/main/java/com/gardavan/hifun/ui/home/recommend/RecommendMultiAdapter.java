/*
 * Builds mixed feed rows, choosing a layout and a view holder from the same integer view type
 * codes. Codes 1 and 2 give picture and video rows that receive the inherited itemListener. Codes
 * 14, 15 and 16 give recommendation rows built from the binding alone. The second constructor
 * passes an item diff callback on to FeedAdapter.
 */
package com.gardavan.hifun.ui.home.recommend;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.home.viewholder.TagItemMixPictureVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendArticleVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendChallengeVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendReplyVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemVideoVH;

public class RecommendMultiAdapter extends FeedAdapter {

    public RecommendMultiAdapter(Context context) {
        super(context);
    }

    public RecommendMultiAdapter(Context context, @NonNull DiffUtil.ItemCallback<BaseFeedData> diffCallback) {
        super(context, diffCallback);
    }

    @Override
    protected int getLayoutId(int itemView) {
        // Codes not listed fall back to the picture layout, although createViewHolder hands those
        // same codes to FeedAdapter.
        switch (itemView) {
            case 1:
                return R.layout.tag_feed_picture;

            case 2:
                return R.layout.tag_feed_video;

            case 15:
                return R.layout.tag_recommend_reply;

            case 14:
                return R.layout.tag_recommend_article;

            case 16:
                return R.layout.tag_recommend_challenge;

            default:
                return R.layout.tag_feed_picture;
        }
    }


    /**
     * Left empty, so bindings get no adapter-specific setup here.
     */
    @Override
    protected void onBindBinding(ViewDataBinding binding) {
    }


    @Override
    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        switch (viewType) {
            case 1:
                return new TagItemMixPictureVH(binding, itemListener);
            case 2:
                return new TagItemVideoVH(binding, itemListener);
            case 14:
                return new TagItemRecommendArticleVH(binding);

            case 15:
                return new TagItemRecommendReplyVH(binding);

            case 16:
                return new TagItemRecommendChallengeVH(binding);
        }
        // Any code not matched above, including those that fell back to the picture layout, gets
        // FeedAdapter's default holder.
        return super.createViewHolder(viewType, binding);
    }
}
