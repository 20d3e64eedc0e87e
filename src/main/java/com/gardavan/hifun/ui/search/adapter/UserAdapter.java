/*
 * Shows each user of a paged search result with one layout, binding the user, the lifecycle owner
 * and the highlight keywords, and forwards taps and long presses to the base adapter's listeners.
 */
package com.gardavan.hifun.ui.search.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;

import java.util.List;

public class UserAdapter extends BasePagedAdapter {


    private List<String> keywords;

    public UserAdapter(Context context) {
        super(context);
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.search_user_item_view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so the single layout from getLayoutId serves all rows.
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        // The cast assumes each item is a UserItemData; keywords set after a row is bound show
        // only when that row is bound again.
        UserItemData item = (UserItemData) getItem(position);
        // binding variable ids: item, lifecycle owner, keywords
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        holder.getBinding().setVariable(9, keywords);
        holder.getBinding().executePendingBindings();
        holder.bind(item, mLifecycleOwner);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, for example after
                // its item was removed, and the tap is dropped.
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The click and a long click both look the position up when they fire.
                    mItemClickListener.onItemClick(mRecyclerView, view, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(v));
    }

    private boolean handleItemLongClick(View v) {
        if (mItemLongClickListener != null && v != null && mRecyclerView != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            // Unlike the related-words adapter, this long-click callback gets no holder; returning
            // true consumes the press.
            mItemLongClickListener.onItemLongClick(mRecyclerView, v, position);
            return true;
        }
        return false;
    }
}
