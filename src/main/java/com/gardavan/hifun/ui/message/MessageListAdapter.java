package com.gardavan.hifun.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.databinding.MessageItemFansViewBinding;
import com.gardavan.hifun.databinding.MessageItemLikeViewBinding;
import com.gardavan.hifun.databinding.MessageItemReplyViewBinding;
import com.gardavan.hifun.databinding.MessageItemSystemViewBinding;
import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.ui.message2.MessageListViewModel;

/**
 * One row per message, laid out by its type: like, reply, fans, and system for any other type.
 */
public class MessageListAdapter extends PagedListAdapter<MessageItemData, MessageListAdapter.Holder> {

    private static final int TYPE_LIKE = 1;
    private static final int TYPE_REPLY = 2;
    private static final int TYPE_FANS = 3;

    private final LayoutInflater inflater;
    private final MessageListViewModel handler;

    public MessageListAdapter(Context context, MessageListViewModel handler) {
        super(new DiffUtil.ItemCallback<MessageItemData>() {
            @Override
            public boolean areItemsTheSame(@NonNull MessageItemData oldItem, @NonNull MessageItemData newItem) {
                return oldItem.msgId != null && oldItem.msgId.equals(newItem.msgId);
            }

            @Override
            public boolean areContentsTheSame(@NonNull MessageItemData oldItem, @NonNull MessageItemData newItem) {
                return oldItem == newItem;
            }
        });
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        MessageItemData item = getItem(position);
        return item == null ? 0 : item.msgType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LIKE:
                return new Holder(MessageItemLikeViewBinding.inflate(inflater, parent, false));
            case TYPE_REPLY:
                return new Holder(MessageItemReplyViewBinding.inflate(inflater, parent, false));
            case TYPE_FANS:
                return new Holder(MessageItemFansViewBinding.inflate(inflater, parent, false));
            default:
                return new Holder(MessageItemSystemViewBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageItemData item = getItem(position);
        ViewDataBinding binding = holder.binding;
        if (binding instanceof MessageItemLikeViewBinding) {
            ((MessageItemLikeViewBinding) binding).setData(item);
            ((MessageItemLikeViewBinding) binding).setHandler(handler);
        } else if (binding instanceof MessageItemReplyViewBinding) {
            ((MessageItemReplyViewBinding) binding).setMessageItem(item);
            ((MessageItemReplyViewBinding) binding).setPresenter(handler);
        } else if (binding instanceof MessageItemFansViewBinding) {
            ((MessageItemFansViewBinding) binding).setData(item);
            ((MessageItemFansViewBinding) binding).setHandler(handler);
        } else {
            ((MessageItemSystemViewBinding) binding).setMessageItem(item);
            ((MessageItemSystemViewBinding) binding).setPresenter(handler);
        }
        binding.executePendingBindings();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
