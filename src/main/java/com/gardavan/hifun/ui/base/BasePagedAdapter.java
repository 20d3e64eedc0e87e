/*
 * Base for paged RecyclerView adapters that inflate each row through data binding and pass click
 * events on to listeners. PagedListAdapter diffs each new page with the given DiffUtil callback.
 * onCreateViewHolder inflates the layout chosen by getLayoutId and wraps it through
 * createViewHolder, and onBindViewHolder hands off to bindItem, which fills the binding, flushes
 * it and wires the click listeners. The attached RecyclerView is held in mRecyclerView between
 * attach and detach so that long clicks can resolve positions. The lifecycle owner and the
 * listeners are set separately and read at bind or click time.
 */
package com.gardavan.hifun.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePagedAdapter<T, L extends ViewModel> extends PagedListAdapter<T, BaseRecyclerHolder> {

    protected final String mClassName = getClass().getSimpleName();
    protected LayoutInflater mInflater;
    /**
     * Set on binding variable id 3 and passed to holder.bind on every bind. It is null until
     * setLifecycleOwner is called, and rows bound earlier keep the old value until they are
     * rebound.
     */
    protected L mLifecycleOwner;
    protected PagedItemClickListener mItemClickListener;
    protected PagedItemLongClickListener mItemLongClickListener;
    /**
     * Non-null only while the adapter is attached; handleItemLongClick does nothing while it is
     * null.
     */
    protected RecyclerView mRecyclerView;

    public void setLifecycleOwner(L lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    protected BasePagedAdapter(Context context, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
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

    protected BasePagedAdapter(Context context) {
        // With this callback every pair of items compares unequal, so for a new list DiffUtil
        // reports each old row as removed and each new row as inserted instead of updating rows in
        // place.
        this(context, new DiffUtil.ItemCallback<T>() {

            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }
        });
    }

    protected abstract int getLayoutId(int viewType);

    @NonNull
    public BaseRecyclerHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, getLayoutId(viewType), parent, false);
        return createViewHolder(viewType, binding);
    }

    protected BaseRecyclerHolder createViewHolder(int viewType, ViewDataBinding binding) {
        return new BaseRecyclerHolder(binding);
    }

    public void bindItem(@NonNull BaseRecyclerHolder holder, final int position) {
        final T item = getItem(position);
        // The item and the lifecycle owner go into fixed binding variable ids 2 and 3.
        // onBindBinding runs before executePendingBindings, so subclass settings are applied in
        // the same pass.
        holder.getBinding().setVariable(2, item);
        holder.getBinding().setVariable(3, mLifecycleOwner);
        onBindBinding(holder.getBinding());
        holder.getBinding().executePendingBindings();
        // holder.bind runs after the binding has been flushed, so it sees views that are already
        // updated.
        holder.bind(item, mLifecycleOwner);

        // The click listener captures the item at bind time and looks up the adapter position when
        // it fires. It is replaced on every bind, so a stale item lasts only until the next rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(item, v, pos);
                }
            }
        });
        // Like the click, a long click resolves the adapter position when the press happens.
        holder.itemView.setOnLongClickListener(view -> handleItemLongClick(view));
    }

    private boolean handleItemLongClick(View view) {
        // Returning false when no listener is set leaves the long press unconsumed.
        if (mItemLongClickListener != null && view != null && mRecyclerView != null) {
            int position = mRecyclerView.getChildAdapterPosition(view);
            // The listener's own boolean result is ignored, and the press counts as consumed
            // whenever a listener is set. The position is passed on without a NO_POSITION check.
            mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    @NonNull
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull BaseRecyclerHolder holder) {
        // Recycling is delegated through unbindViewHolder to the holder's onRecycled, and
        // subclasses can override that step.
        unbindViewHolder(holder);
    }

    public void unbindViewHolder(@NonNull BaseRecyclerHolder holder) {
        holder.onRecycled();
    }

    @Override
    public abstract int getItemViewType(int position);

    public void setItemClickListener(PagedItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(PagedItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    /**
     * Hook for subclasses to set extra binding variables before the flush; the default does
     * nothing.
     */
    protected void onBindBinding(ViewDataBinding binding) {

    }

    public interface PagedItemClickListener {
        <T> void onItemClick(T item, View view, int position);
    }

    public interface PagedItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View view, int position);
    }
}
