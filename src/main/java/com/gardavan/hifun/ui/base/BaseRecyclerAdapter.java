/*
 * Base for list-backed RecyclerView adapters whose rows are inflated through data binding. The
 * adapter owns a single ArrayList in mData. setData copies the caller's items into it and
 * clearData empties it, and each is followed by a full notifyDataSetChanged. Row creation and
 * binding follow the same path as in the paged adapter, except that onBindBinding also receives
 * the position and the listeners report the RecyclerView, plus the holder for long clicks.
 */
package com.gardavan.hifun.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, L extends ViewModel> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListItemClickListener mItemClickListener;
    protected ListItemLongClickListener mItemLongClickListener;
    protected L mLifecycleOwner;
    protected RecyclerView mRecyclerView;

    /**
     * Returns null only if mData has been set to null; a position out of range still throws from
     * List.get.
     */
    public T getItem(int position) {
        if (mData != null) {
            return mData.get(position);
        }
        return null;
    }

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        // The list is created once here and refilled in place, so a list obtained from getData
        // reflects later setData and clearData calls.
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    public void setLifecycleOwner(L lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    protected abstract int getLayoutId(int viewType);

    public BaseRecyclerHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, getLayoutId(viewType), parent, false);
        return createViewHolder(viewType, binding);
    }

    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        return new BaseRecyclerHolder(binding);
    }

    /**
     * Binding order: the item and the owner go into binding ids 2 and 3, then the subclass hook
     * runs with the position, then executePendingBindings runs before holder.bind.
     */
    public void bindItem(BaseRecyclerHolder holder, final int position) {
        final T item = getItem(position);
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        onBindBinding(holder.getBinding(), position);
        holder.getBinding().executePendingBindings();
        holder.bind(item, mLifecycleOwner);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // Passes the holder's current adapter position, looked up at click time.
                    mItemClickListener.onItemClick(mRecyclerView, v, pos);
                }
            }
        });
        // The holder is captured so that the long-click listener receives it along with the
        // position resolved when the press happens.
        holder.itemView.setOnLongClickListener(view -> handleItemLongClick(holder, view));
    }

    private boolean handleItemLongClick(BaseRecyclerHolder holder, View view) {
        if (mItemLongClickListener != null && view != null && mRecyclerView != null) {
            int position = mRecyclerView.getChildAdapterPosition(view);
            // Consumes the press whenever a listener is set, whatever onItemLongClick returns, and
            // the position is not checked against NO_POSITION.
            mItemLongClickListener.onItemLongClick(mRecyclerView, view, holder, position);
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setItemClickListener(ListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ListItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    public void setData(List<T> data) {
        // Skips the copy when the caller passes mData itself, because clearing first would also
        // empty the source. data must not be null, since addAll reads it. Example: passing a
        // 3-item list to an adapter holding 5 leaves exactly those 3, copied.
        if (data != this.mData) {
            this.mData.clear();
            this.mData.addAll(data);
        }
        // Notifies even when the same list is passed back, so in-place edits to the list from
        // getData can be shown with setData(getData()).
        this.notifyDataSetChanged();
    }

    public List<T> getData() {
        return this.mData;
    }

    public void clearData() {
        // Returns without notifying when AppUtils reports the list empty.
        if (AppUtils.isListEmpty(mData)) {
            return;
        }
        mData.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Subclass hook that receives the row position as well as its binding; the default does
     * nothing.
     */
    protected void onBindBinding(ViewDataBinding binding, int position) {
    }

    public interface ListItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface ListItemDoubleClickListener {
        void onItemDoubleClick(RecyclerView recyclerView, View itemView, int position, MotionEvent event);
    }

    public interface ListItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, RecyclerView.ViewHolder holder, int position);
    }

}
