/*
 * Maps feed view types to view holders and layouts for the tag page. Types 1 and 2 (picture and
 * video) get holders wired to the shared itemListener. Types 14–16 (recommended article, reply and
 * challenge) get holders without a listener. Any other type takes its holder from FeedAdapter but
 * the picture layout from getLayoutId.
 */
package com.gardavan.hifun.ui.tagdetail.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.home.viewholder.TagItemMixPictureVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendArticleVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendChallengeVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendReplyVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemVideoVH;

/**
 * Feed adapter for the tag detail page: picture, video and recommended article, reply and challenge items.
 */
public class TagDetailAdapter extends FeedAdapter {


    public TagDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        // The view type numbers here must match the cases in getLayoutId, so each holder is bound
        // to the layout built for it.
        switch (viewType) {
            case 1:
                return new TagItemMixPictureVH(binding, itemListener);
            case 2:
                return new TagItemVideoVH(binding, itemListener);
            case 14:
                // Recommended items are built without itemListener, so clicks on them are not
                // passed to the shared listener.
                return new TagItemRecommendArticleVH(binding);
            case 15:
                return new TagItemRecommendReplyVH(binding);
            case 16:
                return new TagItemRecommendChallengeVH(binding);
            default:
                return super.createViewHolder(viewType, binding);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.new_tag_feed_picture;
            case 2:
                return R.layout.new_tag_feed_video;
            case 14:
                return R.layout.tag_recommend_article;
            case 15:
                return R.layout.tag_recommend_reply;
            case 16:
                return R.layout.tag_recommend_challenge;
            default:
                // Unknown types fall back to the picture layout, while createViewHolder sends them
                // to the superclass.
                return R.layout.new_tag_feed_picture;
        }
    }

    @Override
    protected void onBindBinding(ViewDataBinding binding) {
    }
}
