package com.gardavan.hifun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.view.DetailBottomCommentBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

/**
 * A paged list with a loading and retry cover. The layout from getLayoutResId() holds the list as
 * content_rv and the cover as loadingRetry; the list shows the view model's paged data.
 */
public abstract class BaseListContainer extends FrameLayout {

    protected RecyclerView recyclerView;
    protected LoadingAndRetryLayout loadingLayout;
    protected BasePagedAdapter adapter;
    protected DetailBottomCommentBar bottomCommentBar;
    protected boolean showReply;

    public BaseListContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        recyclerView = findViewById(R.id.content_rv);
        loadingLayout = findViewById(R.id.loadingRetry);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected abstract int getLayoutResId();

    public abstract BasePagedAdapter getAdapter();

    public void observeData(LifecycleOwner owner, RouteViewModel viewModel) {
        if (viewModel == null || viewModel.getPagedData() == null) {
            return;
        }
        viewModel.getPagedData().observe(owner, list -> adapter.submitList(list));
    }

    public void setBottomCommentBar(DetailBottomCommentBar bar) {
        bottomCommentBar = bar;
    }

    public void setShowReply(boolean showReply) {
        this.showReply = showReply;
    }

    public void showLoading() {
        loadingLayout.showLoading();
    }

    public void hideLoading() {
        loadingLayout.hideAll();
    }

    public void showContent() {
        loadingLayout.showContent();
    }

    public void showLoadError() {
        loadingLayout.showLoadFailed();
    }

    public void showErrorMessage(String message) {
        loadingLayout.showError(message);
    }
}
