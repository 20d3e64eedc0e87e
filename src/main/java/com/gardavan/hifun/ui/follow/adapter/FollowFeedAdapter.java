package com.gardavan.hifun.ui.follow.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.feed.FeedAdapter;
import com.gardavan.hifun.ui.home.viewholder.TagItemMixPictureVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemVideoVH;

/**
 * Follow feed rows: type 4 is a picture article, 5 a video article (FollowPagedDataSource maps the
 * server's 1 and 2 to them).
 */
public class FollowFeedAdapter extends FeedAdapter {

    public FollowFeedAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 5:
                return R.layout.new_follow_feed_video;
            default:
                return R.layout.new_follow_feed_picture;
        }
    }

    @Override
    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        switch (viewType) {
            case 4:
                return new TagItemMixPictureVH(binding, itemListener);
            case 5:
                return new TagItemVideoVH(binding, itemListener);
        }
        return super.createViewHolder(viewType, binding);
    }
}
