/*
 * Binds related-word suggestions into a single row layout, giving each row its item, the lifecycle
 * owner and the current highlight keywords, and forwards taps and long presses to the base
 * adapter's listeners.
 */
package com.gardavan.hifun.ui.search.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.RelatedWordsData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;

import java.util.List;

public class RelatedWordsAdapter extends BaseRecyclerAdapter {
    private List<String> keywords;

    public RelatedWordsAdapter(Context context) {
        super(context);
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.search_item_related;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {

        // The cast assumes every item is a RelatedWordsData.RelatedWords; keywords are read at
        // bind time, so rows bound before setKeywords keep the old value until rebound.
        RelatedWordsData.RelatedWords item = (RelatedWordsData.RelatedWords)getItem(position);
        // binding variable ids: item, lifecycle owner, keywords
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        holder.getBinding().setVariable(9, keywords);
        // Pending bindings run at once so the row shows the new item before it is laid out,
        // instead of on the next frame.
        holder.getBinding().executePendingBindings();
        holder.bind(item, mLifecycleOwner);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // The bound position parameter is not used because it can go stale once items
                // move; NO_POSITION means the holder has no current adapter position, and the tap
                // is dropped.
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The click and a long click both look the position up when they fire.
                    mItemClickListener.onItemClick(mRecyclerView, view, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(holder, v));
    }

    private boolean handleItemLongClick(BaseRecyclerHolder holder, View v) {
        if (mItemLongClickListener != null && v != null && mRecyclerView != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            mItemLongClickListener.onItemLongClick(mRecyclerView, v, holder, position);
            // Returning true consumes the long press; with no listener or no attached RecyclerView
            // it returns false and the press is left to the system.
            return true;
        }
        return false;
    }
}
