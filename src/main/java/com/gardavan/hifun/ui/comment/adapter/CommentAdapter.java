/*
 * Paged RecyclerView adapter for the comment screen. Position 0 is drawn with comment_item_main
 * and every other position with comment_item_reply. Each bind pushes the row item, the lifecycle
 * owner, the main comment and the source id into the row's data binding, then routes click and
 * long-click to the listeners kept by BasePagedAdapter. The activity sets the main comment and
 * source id before submitting a list, and rows read them only when bound.
 */
package com.gardavan.hifun.ui.comment.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.BasePagedAdapter;

public class CommentAdapter extends BasePagedAdapter {
    private CommentData mainComment;
    private String sourceId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerHolder) holder, position);
    }

    public CommentAdapter(Context context) {
        // Only items with dataType 1 can ever match, and they match by replyId. Items of any other
        // type never count as the same, so DiffUtil treats them as removed and re-inserted. For
        // example, two dataType 2 replies with equal ids still compare false.
        super(context, new DiffUtil.ItemCallback<ReplyData>() {
            @Override
            public boolean areItemsTheSame(@NonNull ReplyData oldItem, @NonNull ReplyData newItem) {
                if (oldItem.dataType != newItem.dataType) {
                    return false;
                }
                if (oldItem.dataType == 1) {
                    return oldItem.replyId.equals(newItem.replyId);
                } else {
                    return false;
                }
            }

            @Override
            public boolean areContentsTheSame(@NonNull ReplyData oldItem, @NonNull ReplyData newItem) {
                if (oldItem.dataType != newItem.dataType) {
                    return false;
                }
                // dataType 1 items are cast to CommentData, so anything tagged 1 must be a
                // CommentData. Rows with unchanged text but a new like or reply count differ and
                // get rebound.
                if (oldItem.dataType == 1) {
                    CommentData oldComment = (CommentData) oldItem;
                    CommentData newComment = (CommentData) newItem;
                    return oldComment.content.equals(newComment.content)
                            && oldComment.likeCnt == newComment.likeCnt
                            && oldComment.replyCnt == newComment.replyCnt;
                } else {
                    return false;
                }
            }
        });
    }

    public void setSourceId(String replyId) {
        this.sourceId = replyId;
    }

    @Override
    public void bindItem(BaseRecyclerHolder holder, final int position) {
        final ReplyData item = (ReplyData) this.getItem(position);
        // data binding variable ids
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        holder.getBinding().setVariable(1, mainComment);
        holder.getBinding().setVariable(8, sourceId);
        // Applies the bound variables immediately rather than on the next frame, so the row shows
        // this item before holder.bind runs.
        holder.getBinding().executePendingBindings();
        holder.bind(item, mLifecycleOwner);
        // The click listener looks up the holder's position when it is clicked. Long-press looks up
        // the position from the view when it is pressed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Positions read during a layout pass or after removal come back as NO_POSITION,
                // and those clicks are dropped.
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(item, v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(CommentAdapter.this::handleItemLongClick);
    }


    private boolean handleItemLongClick(View view) {
        // Returns true whenever a listener, the view and the RecyclerView are all present,
        // consuming the press whatever the listener returns.
        if (mItemLongClickListener != null && view != null && mRecyclerView != null) {
            int pos = mRecyclerView.getChildAdapterPosition(view);
            mItemLongClickListener.onItemLongClick(mRecyclerView, view, pos);
            return true;
        }
        return false;
    }


    public void setMainComment(CommentData data) {
        mainComment = data;
    }

    public CommentData getMainComment() {
        return mainComment;
    }

    @Override
    protected int getLayoutId(int position) {
        // Position 0 is always the main-comment layout, so the first item of every submitted list
        // must be the main comment.
        switch (position) {
            case 0:
                return R.layout.comment_item_main;
            default:
                return R.layout.comment_item_reply;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the recycled-view pool
        // never gives a holder built for one position to another.
        return position;
    }
}
