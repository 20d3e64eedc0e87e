/*
 * Paged RecyclerView adapter for the detail list, where each item's articleType picks its row.
 * getItemViewType turns an item into a view type, getLayoutId maps that view type to a layout, and
 * createViewHolder builds custom holders for a few types and leaves the rest to the base adapter.
 * The DiffUtil callback passed to the base class decides which rows survive a list update and
 * which are rebound.
 */
package com.gardavan.hifun.ui.detail.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagItemBinding;
import com.gardavan.hifun.databinding.VideoContentBinding;
import com.gardavan.hifun.databinding.MixPictureViewBinding;
import com.gardavan.hifun.databinding.DetailVideoExpandTitleBinding;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.detail.viewholder.DetailItemVideoContentVH;
import com.gardavan.hifun.ui.detail.viewholder.DetailItemVideoVH;
import com.gardavan.hifun.ui.detail.viewholder.MixPictureVH;
import com.gardavan.hifun.ui.detail.viewholder.TagVH;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

/**
 * 详情页列表 Adapter
 */

public class DetailAdapter extends BasePagedAdapter<BaseDetailData, DetailViewModel> {

    /**
     * Two items count as the same only when their articleType matches and is neither 3 nor 13, so
     * rows of those two types are always replaced. Among matching types, contents count as equal
     * only for 6, 7, 11 and 12. For example, two type 4 items are the same item with changed
     * contents, so that row is rebound in place, while two type 7 items are left untouched.
     */
    public DetailAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<BaseDetailData>() {
            @Override
            public boolean areItemsTheSame(@NonNull BaseDetailData oldItem, @NonNull BaseDetailData newItem) {
                return (oldItem.articleType == newItem.articleType) && (oldItem.articleType != 3) && (oldItem.articleType != 13);
            }

            @Override
            public boolean areContentsTheSame(@NonNull BaseDetailData oldItem, @NonNull BaseDetailData newItem) {
                if (oldItem.articleType == newItem.articleType) {
                    switch (oldItem.articleType) {
                        case 6:
                        case 7:
                        case 11:
                        case 12:
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Marks the result nullable, since a paged list can hold placeholders that have no item.
     */
    @Override
    @Nullable
    public BaseDetailData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding dataBinding) {
        // View types 7, 2, 12 and 15 get dedicated holders, each cast to its own binding class;
        // any other type falls to the base adapter's createViewHolder.
        switch (viewType) {
            case 7://视频
                return new DetailItemVideoVH((VideoContentBinding) dataBinding);
            case 2://混合图片
                return new MixPictureVH((MixPictureViewBinding) dataBinding);
            case 12://视频展开标题
                return new DetailItemVideoContentVH((DetailVideoExpandTitleBinding) dataBinding);
            case 15://标签
                return new TagVH((TagItemBinding) dataBinding);
        }
        return super.createViewHolder(viewType, dataBinding);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 6 items take their view type from getContentType, so they share the layout and
        // holder of whatever type that returns; every other item uses its articleType directly.
        if (getItem(position).articleType == 6) {
            return getItem(position).getContentType();
        }
        return getItem(position).articleType;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any view type without a case here, such as 6, yields layout id 0.
        int layout = 0;
        switch (viewType) {
            case 4:
                layout = R.layout.detail_pic_header_view;
                break;
            case 10:
                layout = R.layout.detail_item_user;
                break;
            case 9:
                layout = R.layout.detail_comment_view;
                break;
            case 3:
                layout = R.layout.detail_reply_view;
                break;
            case 14:
                layout = R.layout.detail_item_challenge;
                break;
            case 8:
                layout = R.layout.detail_item_god_reply;
                break;
            case 5:
                layout = R.layout.detail_item_footer;
                break;
            case 13:
                layout = R.layout.detail_reply_empty;
                break;

            case 7:
                layout = R.layout.detail_item_video_content;
                break;
            case 11:
                layout = R.layout.detail_video_title;
                break;
            case 12:
                layout = R.layout.detail_video_expand_title;
                break;
            case 1:
                layout = R.layout.detail_mix_text_view;
                break;
            case 2// 混合图片
                 :
                layout = R.layout.detail_mix_picture_view;
                break;
            case 15://标签
                layout = R.layout.detail_item_tag;
                break;
        }
        return layout;
    }

}
