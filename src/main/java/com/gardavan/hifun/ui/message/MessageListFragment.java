package com.gardavan.hifun.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.MessageListFragmentBinding;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.message2.MessageListViewModel;
import com.gardavan.hifun.ui.message2.UnreadCountViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * The messages of one type, newest first.
 */
public class MessageListFragment extends BaseViewModelFragment<MessageListFragmentBinding, MessageListViewModel> {

    private static final String ARG_MSG_TYPE = "msgType";

    private MessageListAdapter adapter;

    public static MessageListFragment newInstance(int msgType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MSG_TYPE, msgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected MessageListViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MessageListViewModel.class);
    }

    @Override
    protected void initView(@NonNull View view) {
        mBinding.setViewModel(ViewModelProviders.of(requireActivity()).get(UnreadCountViewModel.class));
        adapter = new MessageListAdapter(getContext(), mViewModel);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        mBinding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                if (newState == RefreshState.Refreshing) {
                    loadData();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        mBinding.loadingRetryLayout.showLoading();
        mViewModel.getMessages(requireArguments().getInt(ARG_MSG_TYPE)).observe(getViewLifecycleOwner(), list -> {
            adapter.submitList(list);
            mBinding.refreshLayout.finishRefresh();
        });
    }

    @Override
    protected void showContent() {
        mBinding.loadingRetryLayout.hideAll();
    }

    @Override
    protected void showEmptyView() {
        mBinding.loadingRetryLayout.showEmptyRes(R.string.message_empty);
    }

    @Override
    protected void showRetryView(Throwable throwable) {
        mBinding.loadingRetryLayout.showLoadFailed();
        mBinding.loadingRetryLayout.setOnClickReteryListener(this::loadData);
    }
}
