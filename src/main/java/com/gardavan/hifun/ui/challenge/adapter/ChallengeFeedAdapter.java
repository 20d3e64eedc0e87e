package com.gardavan.hifun.ui.challenge.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public class ChallengeFeedAdapter extends BasePagedAdapter<FeedItem, ChallengeDetailViewModel> {
    public ChallengeFeedAdapter(Context context) {
        // areItemsTheSame compares only articleId, and a null articleId on the old item throws.
        // FeedItem does not override equals, so areContentsTheSame holds only for the same object
        // and a refreshed item is always rebound.
        super(context, new DiffUtil.ItemCallback<FeedItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull FeedItem oldItem,
                                           @NonNull FeedItem newItem) {
                return oldItem.articleId.equals(newItem.articleId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull FeedItem oldItem,
                                              @NonNull FeedItem newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    /**
     * proto is ignored, and every row uses the same layout.
     */
    @Override
    protected int getLayoutId(int proto) {
        return R.layout.challenge_detail_item;
    }

    /**
     * Always returns 0, so every row is one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
