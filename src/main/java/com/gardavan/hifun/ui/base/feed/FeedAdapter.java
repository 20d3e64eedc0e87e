/*
 * Turns a paged list of feed entries into RecyclerView rows, using each entry's articleType both
 * as the view type and to pick the row layout and holder. Binding a row sets the entry, the
 * lifecycle owner, the shared PageData and the position as data-binding variables, runs the
 * subclass hook, flushes the bindings and then calls the holder's own bind method. The item
 * listener is handed to holders when they are created and PageData is read at each bind, so both
 * setters should run before rows appear.
 */
package com.gardavan.hifun.ui.base.feed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.RecommendArticleData;
import com.gardavan.hifun.model.RecommendChallengeData;
import com.gardavan.hifun.model.RecommendReplyData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.ui.home.viewholder.TagItemMixPictureVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendArticleVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendChallengeVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemRecommendReplyVH;
import com.gardavan.hifun.ui.home.viewholder.TagItemVideoVH;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

public abstract class FeedAdapter extends BasePagedAdapter {

    /**
     * Shared by every row and bound into each holder as it binds, so a later set only reaches rows
     * bound afterwards.
     */
    private PageData pageData;

    /**
     * Picture and video holders take this listener when they are constructed, so replacing it does
     * not reach holders already created.
     */
    protected OnFeedItemActionListener itemListener;

    public FeedAdapter(Context context) {
        super(context);
    }

    public FeedAdapter(Context context, @NonNull DiffUtil.ItemCallback<BaseFeedData> diffCallback) {
        super(context, diffCallback);
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public void setItemListener(OnFeedItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * viewType is the articleType from getItemViewType; types other than 1 and 2 are built by the
     * base class from a binding inflated with the layout chosen in getLayoutId.
     */
    @Override
    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        switch (viewType) {
            case 1:
                return new TagItemMixPictureVH(binding, itemListener);
            case 2:
                return new TagItemVideoVH(binding, itemListener);
            default:
                return super.createViewHolder(viewType, binding);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.tag_feed_picture;
            case 2:
                return R.layout.tag_feed_video;
            // Unknown types reuse the picture layout.
            default:
                return R.layout.tag_feed_picture;
        }
    }

    /**
     * Every item in the list must be a BaseFeedData, or this cast throws.
     */
    @Override
    public int getItemViewType(int position) {
        return ((BaseFeedData) getItem(position)).articleType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerHolder) holder, position);
    }

    @Override
    public void bindItem(@NonNull BaseRecyclerHolder holder, int position) {
        final BaseFeedData item = (BaseFeedData) getItem(position);
        // All four variables are set before onBindBinding and the flush, so the hook sees a fully
        // populated binding.
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        holder.getBinding().setVariable(5, pageData); //绑定PageData
        holder.getBinding().setVariable(6, Integer.valueOf(position)); //绑定position
        //当需要对itemView进行修改时，重写该方法
        onBindBinding(holder.getBinding());
        //刷新绑定
        holder.getBinding().executePendingBindings();
        // These bind methods receive mLifecycleOwner cast to FeedViewModel, so these rows need a
        // FeedViewModel as owner; the item cast must also match the holder, e.g. a TagItemVideoVH
        // row must hold a FeedItem.
        if (holder instanceof TagItemMixPictureVH) {
            ((TagItemMixPictureVH) holder).bindPictures((FeedItem) item, (FeedViewModel) mLifecycleOwner, position);
        } else if (holder instanceof TagItemVideoVH) {
            ((TagItemVideoVH) holder).bindVideo((FeedItem) item, (FeedViewModel) mLifecycleOwner, position);
        } else if (holder instanceof TagItemRecommendArticleVH) {
            ((TagItemRecommendArticleVH) holder).bind((RecommendArticleData) item, (FeedViewModel) mLifecycleOwner);
        } else if (holder instanceof TagItemRecommendReplyVH) {
            ((TagItemRecommendReplyVH) holder).bind((RecommendReplyData) item, (FeedViewModel) mLifecycleOwner);
        } else if (holder instanceof TagItemRecommendChallengeVH) {
            ((TagItemRecommendChallengeVH) holder).bind((RecommendChallengeData) item, (FeedViewModel) mLifecycleOwner);
        }
        // The click and the long click below both look up the adapter position when they fire.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item was captured at bind time, while pos is read at click time; the NO_POSITION
                // check drops clicks on a holder no longer tied to an adapter position.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(item, v, pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(FeedAdapter.this::handleItemLongClick);
    }

    /**
     * Returns false, leaving the long click unconsumed, when no listener or RecyclerView is
     * attached; otherwise it resolves the position through the RecyclerView and consumes the
     * event.
     */
    private boolean handleItemLongClick(View view) {
        if (mItemLongClickListener == null || view == null || mRecyclerView == null) {
            return false;
        }
        int pos = mRecyclerView.getChildAdapterPosition(view);
        mItemLongClickListener.onItemLongClick(mRecyclerView, view, pos);
        return true;
    }

    /**
     * Given to the picture and video holders for their own actions, separate from the base click
     * listeners set in bindItem.
     */
    public interface OnFeedItemActionListener {
        void onItemClick(FeedItem item, String source, View view, int group);

        void onItemLongClick(FeedItem item, String source, View view, View overflowView, int type, int group, int position);
    }
}
