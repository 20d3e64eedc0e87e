/*
 * Shows a paged list of FeedItem rows, where each row's articleType picks both its layout and its
 * holder. Types 1 and 4 use the picture item with ImmersiveItemPictureVH, and types 2 and 5 use
 * the video item with ImmersiveItemVideoVH. Binding sets two data-binding variables and then
 * passes the item, the lifecycle owner cast to ImmersiveViewModel, the position and the pageData
 * from setPageData to the typed holder. DiffUtil matches rows by articleId.
 */
package com.gardavan.hifun.ui.immersive.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.BaseFeedData;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.immersive.viewholder.ImmersiveItemPictureVH;
import com.gardavan.hifun.ui.immersive.viewholder.ImmersiveItemVideoVH;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含视频和图片的数据 Adapter
 */
public class ImmersiveFeedAdapter extends BasePagedAdapter {

    /**
     * Passed as is to both the picture and the video holder's bind; it stays null until
     * setPageData is called.
     */
    private PageData pageData;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerHolder) holder, position);
    }

    public ImmersiveFeedAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<FeedItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
                // Expects a non-null articleId on the old item, since equals is called on it.
                return oldItem.articleId.equals(newItem.articleId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull FeedItem oldItem, @NonNull FeedItem newItem) {
                // Always reports changed content, so a row whose articleId matches is still
                // rebound on each list update.
                return false;
            }
        });
    }

    /**
     * Copies the current paged list into a new list, so callers get a snapshot that later
     * submissions do not change. The raw List type is what lets FeedItem elements be returned as
     * List<BaseFeedData>.
     */
    public List<BaseFeedData> getFeedItems() {
        List feedItems = new ArrayList<>();
        for (int index = 0; index < getCurrentList().size(); index++) {
            feedItems.add(getCurrentList().get(index));
        }
        return feedItems;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    @Override
    protected BaseRecyclerHolder createViewHolder(int type, ViewDataBinding binding) {
        // 1、4 为图片类型，2、5 为视频类型
        switch (type) {
            case 1:
            case 4:
                return new ImmersiveItemPictureVH(binding);
            case 2:
            case 5:
                return new ImmersiveItemVideoVH(binding);
            default:
                // Any other type gets the base class holder, although getLayoutId still gives it
                // the picture layout.
                return super.createViewHolder(type, binding);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
            case 4:
                return R.layout.immersive_picture_item;
            case 2:
            case 5:
                return R.layout.immersive_video_item;
            default:
                return R.layout.immersive_picture_item;
        }
    }

    @Override
    public void bindItem(@NonNull BaseRecyclerHolder holder, int position) {
        FeedItem feedItem = (FeedItem) getItem(position);
        holder.getBinding().setVariable(2, feedItem);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        // Runs the bindings now instead of on the next frame, so the views already show this item
        // when the typed holder's bind runs.
        holder.getBinding().executePendingBindings();
        if (holder instanceof ImmersiveItemVideoVH) {
            ((ImmersiveItemVideoVH) holder).bind(feedItem, (ImmersiveViewModel) mLifecycleOwner, position, pageData);
        } else if (holder instanceof ImmersiveItemPictureVH) {
            ((ImmersiveItemPictureVH) holder).bind(feedItem, (ImmersiveViewModel) mLifecycleOwner, position, pageData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The raw articleType is used as the view type; the follow feed in ImmersiveDataSource
        // remaps 1 and 2 to 4 and 5, and each pair shares a layout and holder here.
        return ((FeedItem) getItem(position)).articleType;
    }
}
